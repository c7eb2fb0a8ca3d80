package com.valvaza.maintext.ui.localviews.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One choice of the first-run picker (the layout's android:text): blue when checked, grey when not.
 */
public class ItemSplashView extends TextView {

    public ItemSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setWelcomChecked(false);
    }

    public void setWelcomChecked(boolean checked) {
        setSelected(checked);
        setBackgroundColor(checked ? 0xFF2088E7 : 0xFFE5E5E5);
        setTextColor(checked ? 0xFFFFFFFF : 0xFF333333);
    }
}
