/*
 * Adds and removes full-screen coloured views on an activity's window: a warm tint and a dim black
 * layer. Each add method builds the same window layout, sized taller than the screen, and returns
 * the view. The caller keeps that view and later passes it to the matching remove method. Because
 * of the not-touchable and not-focusable flags, touches and focus still reach the activity under
 * the overlay.
 */
package app.dolphin;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.util.DolphinUtils;
import kotlin.Unit;

public final class WindowOverlays {
    /**
     * A full-screen overlay that takes neither focus nor touches.
     */
    private static final int OVERLAY_FLAGS = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN
            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;

    /**
     * Tint colour from a fixed strength of 30 out of 80, giving ratio 0.375. That traces to ARGB
     * (67, 128, 116, 37), a semi-transparent brown-orange layer.
     */
    public static final View addCircleEyeOverlay(Activity activity) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION, OVERLAY_FLAGS, PixelFormat.TRANSPARENT);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int screenHeight = DolphinUtils.getScreenHeight(activity.getWindowManager());
        int overhang = DolphinUtils.dipToPx(148);
        // Screen height plus 148 dp, so the view reaches past the measured screen height as well
        // as covering it.
        layoutParams.height = screenHeight + overhang;
        layoutParams.gravity = Gravity.CENTER;
        View view = new View(activity);
        int alpha = 30;
        float ratio = alpha / 80f;
        view.setBackgroundColor(Color.argb((int) (180 * ratio), (int) (200 - 190 * ratio), (int) (180 - 170 * ratio), (int) (60 - ratio * 60)));
        activity.getWindowManager().addView(view, layoutParams);
        return view;
    }

    public static final View addBlackOverlay(Activity activity) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION, OVERLAY_FLAGS, PixelFormat.TRANSPARENT);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int screenHeight = DolphinUtils.getScreenHeight(activity.getWindowManager());
        int overhang = DolphinUtils.dipToPx(148);
        layoutParams.height = screenHeight + overhang;
        layoutParams.gravity = Gravity.CENTER;
        View view = new View(activity);
        // 0x99 alpha is about 60% opaque black.
        view.setBackgroundColor(0x99000000);
        activity.getWindowManager().addView(view, layoutParams);
        return view;
    }

    /**
     * Removes the view at once rather than on a later layout pass; a null view is ignored.
     */
    public static final Unit removeBlackOverlay(Activity activity, View view) {
        if (view != null) {
            activity.getWindowManager().removeViewImmediate(view);
            return Unit.INSTANCE;
        }
        // Returns Unit.INSTANCE when a view was removed and null when there was nothing to remove.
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
