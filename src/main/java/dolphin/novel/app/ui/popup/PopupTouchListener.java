package dolphin.novel.app.ui.popup;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch interceptor of the shelf's long-press popup. It consumes nothing, so the popup handles
 * every touch itself (taps on its items, dismiss on an outside touch).
 */
public final class PopupTouchListener implements View.OnTouchListener {
    public static final PopupTouchListener INSTANCE = new PopupTouchListener();

    private PopupTouchListener() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
