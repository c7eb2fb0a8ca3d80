package shared.novel.reader.util;

import android.view.View;

/**
 * Places a popup under its anchor, right edges aligned.
 */
public class PopupUtils {

    /**
     * Offsets for showAtLocation(anchor, Gravity.TOP | Gravity.END, x, y): x from the screen's
     * right edge, y from its top.
     */
    public static int[] calculatePopupPosition(View anchor, View popup) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        popup.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int screenWidth = anchor.getResources().getDisplayMetrics().widthPixels;
        return new int[]{screenWidth - location[0] - anchor.getWidth(), location[1] + anchor.getHeight()};
    }
}
