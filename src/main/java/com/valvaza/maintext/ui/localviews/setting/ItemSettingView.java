package com.valvaza.maintext.ui.localviews.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tappable row of the "me" page: the layout's android:text, with an arrow at the end.
 */
public class ItemSettingView extends TextView {

    public ItemSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        append("  ›");
    }
}
