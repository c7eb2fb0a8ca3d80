/*
 * Listener with only the adapter's empty callbacks; the RapidScroll argument is ignored.
 */
package app.ui.listeners;

import android.animation.AnimatorListenerAdapter;

import com.valvaza.maintext.ui.RapidScroll;

public class RapidScrollNoopListener extends AnimatorListenerAdapter {
    public RapidScrollNoopListener(RapidScroll rapidScroll) {
    }
}
