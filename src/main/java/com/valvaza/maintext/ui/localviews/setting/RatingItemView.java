/*
 * Shows a score as orange text followed by a small five-star bar. The text and the stars are set
 * separately, so the caller must keep them in agreement.
 */
package com.valvaza.maintext.ui.localviews.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * A book's score: the number, then five small stars.
 */
public class RatingItemView extends LinearLayout {
    public final TextView scoreText;
    public final RatingBar scoreStars;

    public RatingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        scoreText = new TextView(context);
        scoreText.setTextColor(0xFFFF6201);
        scoreText.setTextSize(18);
        addView(scoreText);
        // The small rating bar style is applied through the style attribute. As an indicator the
        // bar ignores touches, and with half-star steps a rating of 3.7 rounds to 7 of 10 progress
        // units and shows as 3.5 stars.
        scoreStars = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        scoreStars.setNumStars(5);
        scoreStars.setStepSize(0.5f);
        scoreStars.setIsIndicator(true);
        addView(scoreStars, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTextScore(String score) {
        scoreText.setText(score);
    }

    public void setRateScoreStar(float stars) {
        scoreStars.setRating(stars);
    }
}
