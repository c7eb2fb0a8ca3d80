/*
 * Handles a menu show animation like ShowBarAnimationListener. It installs the background
 * tap-to-hide handler at the end, and it reapplies the status bar style both when the animation
 * starts and after it finishes.
 */
package app.ui.dolphin;

import android.view.animation.Animation;

import com.valvaza.maintext.activity.DolphinActivity;

public class ShowBarEndAnimationListener implements Animation.AnimationListener {
    public final DolphinActivity activity;

    public ShowBarEndAnimationListener(DolphinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.applyStatusBarStyle();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.dolphinBg.setOnClickListener(view -> activity.hideMenus());
        activity.applyStatusBarStyle();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
