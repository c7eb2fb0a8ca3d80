/*
 * A single shared touch listener that always returns false, so it never consumes a touch and the
 * view's normal handling still runs.
 */
package app.ui.dolphin;

import android.view.MotionEvent;
import android.view.View;

public final class ActivityTouchListener implements View.OnTouchListener {
    public static final ActivityTouchListener INSTANCE = new ActivityTouchListener();

    private ActivityTouchListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
