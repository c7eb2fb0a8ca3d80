/*
 * Draws a loading spinner of twelve rounded bars 30 degrees apart around the centre with rising
 * opacity, and animates it by turning the whole set in 30-degree steps. start() runs a
 * ValueAnimator and stop() cancels it; each update snaps the value to a multiple of 30, stores it
 * in rotation and invalidates, and draw() applies that rotation.
 */
package app.ui.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public class SpinnerDrawable extends PaintDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    public int lastWidth = 0;
    public int lastHeight = 0;
    public Path dotPath = new Path();
    public ValueAnimator animator;
    public int rotation = 0;

    public SpinnerDrawable() {
        // Values 30 to 3600 over 10 s with a linear timing (null interpolator), restarting
        // forever: ten full turns per cycle, a 30-degree step roughly every 84 ms.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        int width= rect.width();
        int height = rect.height();
        // Bar radius is width/22 but at least 1; width 220 gives 10, so each bar runs from the
        // right edge 60 px inward at mid-height.
        float stableSize = Math.max(1f, width / 22f);
        if (lastWidth != width || lastHeight != height) {
            dotPath.reset();
            dotPath.addCircle(width - stableSize, height / 2f, stableSize, Path.Direction.CW);
            dotPath.addRect(width - stableSize * 5, height / 2f - stableSize, width - stableSize, height / 2f + stableSize, Path.Direction.CW);
            dotPath.addCircle(width - stableSize * 5, height / 2f, stableSize, Path.Direction.CW);
            lastWidth = width;
            lastHeight = height;
        }

        canvas.save();
        canvas.rotate(rotation, width / 2f, height / 2f);
        // The drawable's own alpha (setAlpha) scales every dot and is put back after the loop.
        int alpha = paint.getAlpha();
        for (int i = 0; i < 12; i++) {
            // Alpha grows with i: 85 for the first dot, 170 for the sixth, 255 from the eleventh.
            paint.setAlpha(Math.min(255, (i + 5) * 17) * alpha / 255);
            // Rotating before drawing puts the first bar 30 degrees past rotation.
            canvas.rotate(30, width / 2f, height / 2f);
            canvas.drawPath(dotPath, paint);
        }
        paint.setAlpha(alpha);
        canvas.restore();
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            // stop() removes all listeners, so this one is added again each time running begins.
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division snaps the value down to a multiple of 30; 95 becomes 90.
        rotation = 30 * ((int) animation.getAnimatedValue() / 30);
        invalidateSelf();
    }
}
