/*
 * Handles the reader menus' hide animation. At its start the background tap handler is removed, so
 * a tap during the hide does nothing. At its end the setting bar, bar view and setting panel are
 * made invisible. The status bar style is reapplied at both points.
 */
package app.ui.dolphin;

import android.view.View;
import android.view.animation.Animation;

import com.valvaza.maintext.activity.DolphinActivity;

public class HideBarAnimationListener implements Animation.AnimationListener {
    public final DolphinActivity activity;

    public HideBarAnimationListener(DolphinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.dolphinBg.setOnClickListener(null);
        activity.applyStatusBarStyle();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps these views' space in the layout, unlike GONE.
        activity.dolphinBarSetting.setVisibility(View.INVISIBLE);
        activity.dolphinBarView.setVisibility(View.INVISIBLE);
        activity.dolphinSetting.setVisibility(View.INVISIBLE);
        activity.applyStatusBarStyle();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
