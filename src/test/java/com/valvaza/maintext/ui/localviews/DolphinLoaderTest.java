/*
 * Drives a DolphinLoader through its error, retry, empty and hidden states, checking which child
 * view is visible after each step. The retry listener counts its calls and calls reset() itself,
 * so a single click must lead back to the loading view.
 */
package com.valvaza.maintext.ui.localviews;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dolphinbook.haitun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DolphinLoaderTest {

    // Error shows the retry button; retry (as TagBookFragment's) goes back to loading; content hides it.
    @Test
    public void errorRetriesIntoLoadingAndContentHidesTheLoader() {
        DolphinLoader loader = new DolphinLoader(RuntimeEnvironment.getApplication(), null);
        // A one-element array lets the lambda change the count.
        int[] retries = {0};
        loader.setRetryListener(v -> {
            retries[0]++;
            loader.reset();
        });
        loader.showError();
        assertEquals(View.VISIBLE, loader.errorView.getVisibility());
        assertEquals(View.GONE, loader.loadingView.getVisibility());

        // The retry button is found by its id and clicked, so the test covers the loader's own
        // wiring of the listener to that view.
        loader.findViewById(R.id.tvRetry).performClick();
        assertEquals(1, retries[0]);
        assertEquals(View.VISIBLE, loader.loadingView.getVisibility());
        assertEquals(View.GONE, loader.errorView.getVisibility());

        loader.showEmpty("没有书");
        assertEquals(View.VISIBLE, loader.emptyView.getVisibility());
        assertEquals("没有书", loader.emptyView.getText().toString());

        // After hide(), reset() must not make the loader itself visible again.
        loader.hide();
        loader.reset();
        assertEquals(View.GONE, loader.getVisibility());
    }
}
