package app.dolphin;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import app.util.DolphinUtils;
import kotlin.Unit;

public final class WindowOverlaysKt {
    public static final View addCircleEyeOverlay(Activity activity) {
        // These layout params are identical in both overlays.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(2, 134219544, -2);
        layoutParams.width = -1;
        int statusBarHeight = DolphinUtils.getScreenHeight(activity.getWindowManager());
        int statusBarHeight2 = DolphinUtils.dipToPx(148);
        // Screen height plus 148 dp, centred, so the overlay reaches 74 dp past the top and the
        // bottom edge.
        layoutParams.height = statusBarHeight + statusBarHeight2;
        // 17 is Gravity.CENTER.
        layoutParams.gravity = 17;
        View view = new View(activity);
        int alpha = 30;
        // ratio = 30 / 80 = 0.375, giving alpha 67, red 128, green 116, blue 37 after truncation.
        float ratio = (float) alpha / (float) 80;
        view.setBackgroundColor(Color.argb((int) ((float) 180 * ratio), (int) ((float) 200 - (float) 190 * ratio), (int) ((float) 180 - (float) 170 * ratio), (int) ((float) 60 - ratio * (float) 60)));
        activity.getWindowManager().addView(view, layoutParams);
        return view;
    }

    public static final View addBlackOverlay(Activity activity) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(2, 134219544, -2);
        layoutParams.width = -1;
        int statusBarHeight = DolphinUtils.getScreenHeight(activity.getWindowManager());
        int statusBarHeight2 = DolphinUtils.dipToPx(148);
        layoutParams.height = statusBarHeight + statusBarHeight2;
        layoutParams.gravity = 17;
        View view = new View(activity);
        // Alpha 0x99 is 153 of 255, about 60% opaque black.
        view.setBackgroundColor(0x99000000);
        activity.getWindowManager().addView(view, layoutParams);
        return view;
    }

    /**
     * Returns null when view is null. The view must have been added through this activity's
     * WindowManager.
     */
    public static final Unit removeBlackOverlay(Activity activity, View view) {
        if (view != null) {
            activity.getWindowManager().removeViewImmediate(view);
            return Unit.INSTANCE;
        }
        return null;
    }

    public static final Unit removeCircleEyeOverlay(Activity activity, View view) {
        if (view != null) {
            activity.getWindowManager().removeViewImmediate(view);
            return Unit.INSTANCE;
        }
        return null;
    }
}
