/*
 * A vertical pair centred horizontally: a 24dp square icon on top and small dark text below, each
 * filled through its own setter.
 */
package com.valvaza.maintext.ui.localviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An icon over a line of text (chapter count, play count on the book page).
 */
public class PlayInfoView extends LinearLayout {
    public final ImageView upIcon;
    public final TextView downText;

    public PlayInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 24dp converted to pixels. Density 3, for example, gives a 72 px square.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        upIcon = new ImageView(context);
        addView(upIcon, new LayoutParams(size, size));
        downText = new TextView(context);
        downText.setTextColor(0xFF333333);
        downText.setTextSize(12);
        addView(downText);
    }

    /**
     * Takes a drawable resource id and loads the image from it.
     */
    public void setUpInfo(int iconRes) {
        upIcon.setImageResource(iconRes);
    }

    public void setDownInfo(String text) {
        downText.setText(text);
    }
}
