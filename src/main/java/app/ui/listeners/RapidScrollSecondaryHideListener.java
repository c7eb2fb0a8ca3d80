/*
 * Hides RapidScroll's secondary view and sets secondaryAnimator to null when the animation ends or
 * is cancelled, so the view is gone either way. Each callback first calls the adapter's own empty
 * method.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.valvaza.maintext.ui.RapidScroll;

public class RapidScrollSecondaryHideListener extends AnimatorListenerAdapter {
    public final RapidScroll scroll;

    public RapidScrollSecondaryHideListener(RapidScroll rapidScroll) {
        this.scroll = rapidScroll;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        scroll.secondaryView.setVisibility(View.GONE);
        scroll.secondaryAnimator = null;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        scroll.secondaryView.setVisibility(View.GONE);
        scroll.secondaryAnimator = null;
    }
}
