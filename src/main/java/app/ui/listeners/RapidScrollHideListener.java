/*
 * Hides RapidScroll's primary view and sets primaryAnimator to null when the animation ends or is
 * cancelled, so the view is gone either way. Each callback first calls the adapter's own empty
 * method.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.valvaza.maintext.ui.RapidScroll;

public class RapidScrollHideListener extends AnimatorListenerAdapter {
    public final RapidScroll scroll;

    public RapidScrollHideListener(RapidScroll rapidScroll) {
        scroll = rapidScroll;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        scroll.primaryView.setVisibility(View.GONE);
        scroll.primaryAnimator = null;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        scroll.primaryView.setVisibility(View.GONE);
        scroll.primaryAnimator = null;
    }
}
