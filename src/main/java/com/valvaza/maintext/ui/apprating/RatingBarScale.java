/*
 * Adds nothing to BaseRatingBar; layouts use this name and get its five-star, whole-step setup.
 */
package com.valvaza.maintext.ui.apprating;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The rating dialog's star bar.
 */
public class RatingBarScale extends BaseRatingBar {

    public RatingBarScale(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
