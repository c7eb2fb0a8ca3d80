package com.valvaza.maintext.ui.localviews.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The book city's title box over a grid of books.
 */
public class MajorRetrangle extends TextView {

    public MajorRetrangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(0xFF333333);
        setTextSize(17);
    }

    public void setMajorCubeTitle(String title) {
        setText(title);
    }
}
