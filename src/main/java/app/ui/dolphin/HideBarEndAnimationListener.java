package app.ui.dolphin;

import android.view.View;
import android.view.animation.Animation;

import com.valvaza.maintext.activity.DolphinActivity;

public class HideBarEndAnimationListener implements Animation.AnimationListener {
    public final DolphinActivity activity;

    public HideBarEndAnimationListener(DolphinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Clearing the background tap first keeps taps during the hide from reaching hideMenus
        // again.
        activity.dolphinBg.setOnClickListener(null);
        activity.applyStatusBarStyle();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The views become INVISIBLE rather than GONE, so the layout does not shift when they
        // return.
        activity.dolphinBarSetting.setVisibility(View.INVISIBLE);
        activity.dolphinBarView.setVisibility(View.INVISIBLE);
        activity.dolphinSetting.setVisibility(View.INVISIBLE);
        activity.applyStatusBarStyle();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
