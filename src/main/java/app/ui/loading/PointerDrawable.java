/*
 * Builds a filled down-pointing arrow Path scaled to the bounds and caches it, rebuilding only
 * when width or height changes, then fills it with the inherited paint.
 */
package app.ui.loading;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * 向下的箭头图形
 */
public class PointerDrawable extends PaintDrawable {
    /**
     * K is about √2/2, used to project the shaft width onto the 45-degree wing edges.
     */
    private final static float K = 0.70710677f;
    public int lastWidth = 0;
    public int lastHeight = 0;
    public final Path path = new Path();

    @Override
    public void draw(@NonNull Canvas canvas) {
        final Rect rect = getBounds();
        int width = rect.width();
        int height = rect.height();
        if (lastWidth != width || lastHeight != height) {
            // Shaft width is 30/225 of the bounds width; width 225 gives 30, so leg is about 21.2
            // and diagonal about 42.4.
            int stableWidth = 30 * width / 225;
            path.reset();
            float leg = stableWidth * K;
            float diagonal = stableWidth / K;
            // The outline starts at the tip at bottom centre, runs out along the left wing to
            // mid-height, up the shaft to the top edge, and back down the right wing.
            path.moveTo(width / 2f, height);
            path.lineTo(0, height / 2f);
            path.lineTo(leg, height / 2f - leg);
            path.lineTo(width / 2f - stableWidth / 2f, height - diagonal - stableWidth / 2f);
            path.lineTo(width / 2f - stableWidth / 2f, 0);
            path.lineTo(width / 2f + stableWidth / 2f, 0);
            path.lineTo(width / 2f + stableWidth / 2f, height - diagonal - stableWidth / 2f);
            path.lineTo(width - leg, height / 2f - leg);
            path.lineTo(width, height / 2f);
            path.close();

            // Recording the size makes later draws at the same bounds reuse the path.
            lastWidth = width;
            lastHeight = height;
        }
        canvas.drawPath(path, paint);
    }
}
