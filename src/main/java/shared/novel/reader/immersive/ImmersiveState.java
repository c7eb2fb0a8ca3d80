package shared.novel.reader.immersive;

import android.app.Activity;
import android.content.res.Resources;

/**
 * Whether the device shows a navigation bar, and its height in pixels, which the reader's
 * bottom panel keeps clear when the bar comes back over it.
 */
public class ImmersiveState {
    public boolean hasNavigationBar;
    public int navigationBarHeight;

    public ImmersiveState(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        navigationBarHeight = id > 0 ? resources.getDimensionPixelSize(id) : 0;
        hasNavigationBar = navigationBarHeight > 0;
    }
}
