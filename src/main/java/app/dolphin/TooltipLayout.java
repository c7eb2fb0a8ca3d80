/*
 * Computes screen coordinates for a tooltip next to a source view: below it when the space under
 * the view fits the tooltip's measured height, otherwise above it. Screen size comes from the
 * static fields, or from DolphinUtils.dipToPx of 1920 and 1080 while they are still -1.
 */
package app.dolphin;

import android.view.View;

import app.util.DolphinUtils;

public class TooltipLayout{
    public static int screenWidth = -1;
    public static int screenHeight = -1;
    public static int[] computeTooltipPosition(View srcView, View toolTipView){
        int[] result = new int[2];
        int[] location = new int[2];
        srcView.getLocationOnScreen(location);
        int srcViewHeight = srcView.getHeight();
        int screenHeight = TooltipLayout.screenHeight == -1 ? DolphinUtils.dipToPx(1920) : TooltipLayout.screenHeight;
        int screenWidth = TooltipLayout.screenWidth == -1 ? DolphinUtils.dipToPx(1080) : TooltipLayout.screenWidth;
        boolean isAbove = false;
        // Unspecified specs, so the tooltip reports its natural size before layout.
        toolTipView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int toolTipViewHeight = toolTipView.getMeasuredHeight();
        int toolTipViewWidth = toolTipView.getMeasuredWidth();
        // 下方空间不足时显示在目标视图上方
        if (screenHeight - location[1] - srcViewHeight < toolTipViewHeight) {
            isAbove = true;
        }
        // Example: screen height 1920, view top 1700 and view height 100 leave 120 px, less than a
        // 200 px tooltip, so y is 1500; with width 1080, view left 300 and tooltip width 200, x is
        // 1080 - 300 - 100 = 680.
        if(isAbove){
            result[0] = screenWidth - location[0] - toolTipViewWidth / 2;
            result[1] = location[1] - toolTipViewHeight;
        }else {
            result[0] = screenWidth - location[0] - toolTipViewWidth / 2;
            result[1] = location[1] + srcViewHeight;
        }
        return result;
    }
}
