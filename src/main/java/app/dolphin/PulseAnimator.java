/*
 * Gives a view a short pulse: a shared instance, created when Holder is first used, starts a scale
 * animation from 1.3 to 0.8 times size over 300 ms, then plays it once more in reverse, 600 ms in
 * all.
 */
package app.dolphin;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

public class PulseAnimator{
    public static class Holder{
        public static PulseAnimator instance = new PulseAnimator();
    }

    private PulseAnimator() {
    }

    public void pulseView(View view) {
        if(view == null){
            return;
        }
        final Animation pulseAnimation = new ScaleAnimation(1.3f, 0.8f, 1.3f, 0.8f);
        pulseAnimation.setDuration(300L);
        pulseAnimation.setInterpolator(new LinearInterpolator());
        pulseAnimation.setRepeatCount(1);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(pulseAnimation);
    }
}
