package com.valvaza.maintext.ui.localviews.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A cell of the book city's row of buttons (styled by its layout, like its neighbours); the
 * fragment gives it its title.
 */
public class MajorRetrangle extends TextView {

    public MajorRetrangle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMajorCubeTitle(String title) {
        setText(title);
    }
}
