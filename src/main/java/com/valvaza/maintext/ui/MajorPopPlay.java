/*
 * A RelativeLayout that inflates the pop player layout and hands touches on its shadow view to a
 * PopPlayTouchListener built with this layout. animateLayout slides a view sideways by laying it
 * out again on each animation frame, keeping its top, bottom and width.
 */
package com.valvaza.maintext.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dolphinbook.haitun.R;

import app.ui.listeners.PopPlayTouchListener;

public class MajorPopPlay extends RelativeLayout {

    public MajorPopPlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.layout_major_pop, this);

        shadowView = findViewById(R.id.shadowVoice);

        // shadowWidth starts as -6 dp and becomes pixels here. At density 2.0 this gives -12 + 0.5 =
        // -11.5, which the cast truncates to -11.
        shadowWidth = dpToPx(context, shadowWidth);


        // The listener gets this layout, so its public touch fields and animateLayout are open to
        // it.
        shadowView.setOnTouchListener(new PopPlayTouchListener(this));
    }

    public MajorPopPlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public MajorPopPlay(Context context) {
        this(context, null);
    }

    public int lastTouchX;

    public int lastTouchY;

    /**
     * Field initializers run after super() and before the rest of the constructor, so this -6 is
     * in place when the constructor converts it to pixels.
     */
    public int shadowWidth = -6;

    /**
     * Adding 0.5 before the cast rounds positive results half up: 10 dp at density 1.5 gives 15 +
     * 0.5 = 15.5, which truncates to 15.
     */
    public int dpToPx(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public View shadowView;

    public boolean dragging;

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    /**
     * right is the final left edge, not a right edge: the animated value sets the left edge and
     * the width is kept. A negative duration is clamped to 0 because ValueAnimator.setDuration
     * rejects negative values.
     */
    public final void animateLayout(final View target, final int left, final int right,
                                    int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(left, right);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int val = (Integer) animator.getAnimatedValue();
                target.layout(val, target.getTop(), val + target.getWidth(),
                        target.getBottom());
            }
        });

        if (duration < 0) {
            duration = 0;
        }
        animator.setDuration(duration);
        animator.start();
    }
}
