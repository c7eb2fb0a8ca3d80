/*
 * Runs with the menu show animation. The status bar style is reapplied when it starts. The
 * background tap-to-hide handler is installed only when it ends, so a tap during the animation
 * does not hide the menus.
 */
package app.ui.dolphin;

import android.view.animation.Animation;

import com.valvaza.maintext.activity.DolphinActivity;

public class ShowBarAnimationListener implements Animation.AnimationListener {
    public final DolphinActivity activity;

    public ShowBarAnimationListener(DolphinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.applyStatusBarStyle();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.dolphinBg.setOnClickListener(view -> {
            activity.hideMenus();
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
