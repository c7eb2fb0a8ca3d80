/*
 * A horizontal settings row. The title text comes from the android:text attribute on the layout
 * tag and takes all spare width, and a greyer value text sits at the end, filled later through
 * setDolphinSetEnd.
 */
package com.valvaza.maintext.ui.localviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: its title (the layout's android:text) on the left, a value on the right.
 */
public class DolphinSet extends LinearLayout {
    public final TextView endText;

    public DolphinSet(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Only android:text is requested, so index 0 of the result is that attribute. The array is
        // recycled right after use.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView title = new TextView(context);
        title.setText(a.getText(0));
        a.recycle();
        title.setTextColor(0xFF333333);
        title.setTextSize(15);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        endText = new TextView(context);
        endText.setTextColor(0xFF999999);
        endText.setTextSize(14);
        addView(endText);
    }

    public void setDolphinSetEnd(String text) {
        endText.setText(text);
    }
}
