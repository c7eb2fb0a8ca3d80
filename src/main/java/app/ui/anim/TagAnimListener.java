/*
 * Copies each frame of a float ValueAnimator into a TagView's animValue and asks the view to
 * redraw.
 */
package app.ui.anim;

import android.animation.ValueAnimator;

import com.valvaza.maintext.ui.layouttags.TagView;

public class TagAnimListener implements ValueAnimator.AnimatorUpdateListener {

    public final TagView tagView;
    public final float threshold;

    public TagAnimListener(TagView tagView, float threshold) {
        this.tagView = tagView;
        this.threshold = threshold;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        // Values at or above threshold snap to 0; with threshold 1, a final frame of 1.0 becomes
        // 0.
        tagView.animValue = value >= threshold ? 0 : value;
        tagView.postInvalidate();
    }
}
