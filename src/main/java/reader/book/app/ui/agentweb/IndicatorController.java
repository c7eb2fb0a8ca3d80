/*
 * Owns a single horizontal progress bar built in the constructor and returned by offerIndicator;
 * progress() sets its value and its visibility together.
 */
package reader.book.app.ui.agentweb;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The web page's progress line: shown while the page loads, gone once it has loaded.
 */
public class IndicatorController {
    public final Indicator indicator;

    public IndicatorController(Context context) {
        indicator = new Indicator(context);
    }

    public Indicator offerIndicator() {
        return indicator;
    }

    public void progress(int newProgress) {
        indicator.setProgress(newProgress);
        // At 99 the bar stays visible; at 100 or above it becomes GONE and takes no layout space.
        indicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }

    public static class Indicator extends ProgressBar {

        public Indicator(Context context) {
            super(context, null, android.R.attr.progressBarStyleHorizontal);
            // A max of 100 matches the 100 threshold used in progress().
            setMax(100);
        }

        public void show() {
            setVisibility(VISIBLE);
        }
    }
}
