package com.valvaza.maintext.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dolphin.DolphinPrefs;

/**
 * Coming back to the app from the background: DolphinApplication's lifecycle callbacks start
 * the splash on top of the task, which shows an interstitial (the ads stand-in) and finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnSplashJobTest {

    @Test
    public void aReturnShowsTheSplashInterstitialOnceTheAdIsLoadedAndTheIntervalHasPassed() {
        AppHost host = new AppHost();
        host.launch(SplashActivity.class);
        host.click(R.id.tvWentToMajor);
        host.follow();

        // the first return only starts loading the interstitial
        host.background();
        host.foreground();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        host.background();
        host.foreground();
        Activity splash = host.follow();
        assertTrue(splash instanceof SplashActivity);
        assertFalse(host.texts().contains("进入书城"));
        host.idle(1200);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        long shown = DolphinPrefs.getCyLastShowTime();
        assertTrue(shown > 0);

        // within CY_INTERVAL (1 minute) of that show, a return shows nothing
        assertTrue(host.current instanceof MainActivity);
        host.background();
        host.foreground();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(shown, DolphinPrefs.getCyLastShowTime());
    }
}
