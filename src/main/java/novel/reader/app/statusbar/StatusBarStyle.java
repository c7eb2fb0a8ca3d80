/*
 * Keeps one style object per activity in a weak map and collects bar settings in a Params object.
 * apply() turns those settings into window flags, bar colours and a system UI visibility mask.
 * Callers get the style through from(), change it with the setters in any order, then call
 * apply(). The constructor only reads the window and the setters only write params, so nothing
 * reaches the window before apply().
 */
package novel.reader.app.statusbar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valvaza.maintext.immersives.DolphinBarMode;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The status and navigation bars of one activity: their colours, icon styles and which of them
 * are hidden. Setters only record; apply() puts them on the window. The alpha arguments are for
 * systems without dark bar icons and are not used.
 */
public class StatusBarStyle {
    /**
     * Weak keys let a finished activity be collected together with its style; the map is not
     * synchronized.
     */
    public static final Map<Activity, StatusBarStyle> styles = new WeakHashMap<>();

    public final Activity activity;
    public final Context context;
    public final Params params = new Params();

    public StatusBarStyle(Activity activity) {
        this.activity = activity;
        this.context = activity;
        // Seeding from the window's current colours means apply() keeps them unless a setter
        // changes them.
        params.statusBarColor = activity.getWindow().getStatusBarColor();
        params.navigationBarColor = activity.getWindow().getNavigationBarColor();
    }

    /**
     * One style per activity, so a later call finds the settings made before.
     */
    public static StatusBarStyle from(Activity activity) {
        StatusBarStyle style = styles.get(activity);
        if (style == null) {
            style = new StatusBarStyle(activity);
            styles.put(activity, style);
        }
        return style;
    }

    /**
     * Dark navigation bar icons need API 26.
     */
    public static boolean isDarkModeSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public void setBarMode(DolphinBarMode barMode) {
        params.barMode = barMode;
    }

    public void setStatusBarColor(int color) {
        params.statusBarColor = color;
    }

    public void setStatusBarDarkFont(boolean dark, float alpha) {
        params.darkStatusFont = dark;
    }

    public void setNavBarColor(int color) {
        params.navigationBarColor = color;
    }

    public void setNavigationBarDarkIcon(boolean dark, float alpha) {
        params.darkNavigationIcon = dark;
    }

    public void apply() {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect with translucent status cleared and system bar
        // backgrounds drawn, so both flag changes must come first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(params.statusBarColor);
        window.setNavigationBarColor(params.navigationBarColor);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // INVISIBLE_STATUS_BAR hides only the status bar. Every mode other than it and VISIBLE_ALL
        // hides both bars with sticky immersive, so bars swiped into view hide again by
        // themselves.
        if (params.barMode == DolphinBarMode.INVISIBLE_STATUS_BAR) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        } else if (params.barMode != DolphinBarMode.VISIBLE_ALL) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        // The light status bar flag, which gives dark icons, exists from API 23; below that the
        // request is dropped.
        if (params.darkStatusFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (params.darkNavigationIcon && isDarkModeSupported()) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        // The mask replaces the previous one rather than adding to it, so any flag left out here
        // is cleared.
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public static class Params {
        public boolean autoNavigation;
        public boolean darkStatusFont;
        public boolean darkNavigationIcon;
        public int statusBarColor;
        public int navigationBarColor;
        /**
         * VISIBLE_ALL by default keeps both bars shown when setBarMode is never called.
         */
        public DolphinBarMode barMode = DolphinBarMode.VISIBLE_ALL;
    }
}
