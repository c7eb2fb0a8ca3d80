/*
 * A switch drawn by hand. Its checked state is the View's selected state, and its knob position is
 * a separate float from 0 to 1. setChecked updates both, optionally animating the knob over 200
 * ms. A click flips the state and then notifies the listener, and onDraw reads both values on
 * every frame.
 */
package com.valvaza.maintext.ui.switchbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track (blue when on, grey when off) with a white knob. A tap flips
 * it and then tells the OnClickCheckedListener. The checked state is the view's selected state.
 */
public class SwitchView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Knob position, 0 = off (left) to 1 = on (right).
     */
    public float knob;
    public OnClickCheckedListener onClickCheckedListener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setChecked(boolean checked, boolean animate) {
        setSelected(checked);
        float target = checked ? 1 : 0;
        if (animate) {
            // Animates from the knob's current position rather than from an end, so the knob moves
            // from wherever it is.
            ValueAnimator animator = ValueAnimator.ofFloat(knob, target).setDuration(200);
            animator.addUpdateListener(a -> {
                knob = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            knob = target;
            invalidate();
        }
    }

    public void setOnClickCheckedListener(OnClickCheckedListener listener) {
        onClickCheckedListener = listener;
    }

    @Override
    public boolean performClick() {
        // The state is flipped before the listener runs, so the listener already sees the new
        // value through isSelected.
        setChecked(!isSelected(), true);
        if (onClickCheckedListener != null) onClickCheckedListener.onClickChecked();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 44 by 24 dp. resolveSize keeps an exact size from the parent or caps the
        // request at an AT_MOST limit.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        paint.setColor(isSelected() ? 0xFF2088E7 : 0xFFD8D8D8);
        canvas.drawRoundRect(0, 0, w, h, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob's centre moves from h/2 to w - h/2 as knob goes from 0 to 1, with a radius 3 px
        // under half the height. For example, w 88, h 48 and knob 0.5 put the centre at 44.
        canvas.drawCircle(h / 2 + knob * (w - h), h / 2, h / 2 - 3, paint);
    }

    public interface OnClickCheckedListener {
        void onClickChecked();
    }
}
