/*
 * Wraps the platform RatingBar so callers get a listener typed to this class. The constructor
 * fixes the bar at five stars with whole steps, and setOnRatingChangeListener adapts the platform
 * callback to it.
 */
package com.valvaza.maintext.ui.apprating;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Five whole stars to pick a rating from; each change goes to the OnRatingChangeListener.
 */
public class BaseRatingBar extends RatingBar {

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumStars(5);
        setStepSize(1);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        // A new call replaces the previous listener, and the callback passes this bar in place of
        // the platform's RatingBar argument.
        setOnRatingBarChangeListener((bar, rating, fromUser) -> listener.onRatingChange(this, rating, fromUser));
    }

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }
}
