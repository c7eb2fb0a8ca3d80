package com.valvaza.maintext.ui;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Fast-scroller: primaryView and secondaryView are its two parts, each hidden by its own animator
 * (see app.ui.listeners.RapidScroll*Listener, which clear the animator when it ends).
 */
public class RapidScroll extends FrameLayout {
    public View primaryView;
    public View secondaryView;
    public Animator primaryAnimator;
    public Animator secondaryAnimator;

    public RapidScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
