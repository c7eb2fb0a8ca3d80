// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BezierPagerIndicator):
// two dots at the bottom, under the selected title, joined by a band; as the pager scrolls the leading dot runs
// ahead to the next title and the trailing one follows.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class BezierPagerIndicator extends View implements IPagerIndicator {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float radius;
    public float leadingX;
    public float trailingX;
    public List<PositionData> positions;

    public BezierPagerIndicator(Context context) {
        super(context);
        radius = 3.5f * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Only the first colour is used here; the library blends between per-position colours as the
     * pager scrolls.
     */
    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        float from = positions.get(Math.min(position, positions.size() - 1)).horizontalCenter();
        float to = positions.get(Math.min(position + 1, positions.size() - 1)).horizontalCenter();
        leadingX = from + (to - from) * Math.min(1f, positionOffset * 2);
        trailingX = from + (to - from) * Math.max(0f, positionOffset * 2 - 1);
        invalidate();
    }

    /**
     * Both dots have equal radii and are joined by a straight band here; the library joins dots
     * whose radii change with the scroll using a Bezier curve.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - radius * 2;
        canvas.drawCircle(leadingX, y, radius, paint);
        canvas.drawCircle(trailingX, y, radius, paint);
        canvas.drawRect(Math.min(leadingX, trailingX), y - radius / 2, Math.max(leadingX, trailingX), y + radius / 2, paint);
    }
}
