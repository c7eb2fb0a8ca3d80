package com.valvaza.maintext.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dolphin.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class DolphinApplicationTest {

    // Startup: the remote config (defaults from R.xml.dolphin_posts) is fetched, activated and copied into the
    // prefs: no update prompt, the reward unlock on with its page count.
    @Test
    public void remoteConfigReachesPrefs() {
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = PrefsStore.getInstance().prefs;
        assertTrue(prefs.contains("POST_TYPE"));
        assertEquals(-1, prefs.getInt("POST_TYPE", 0));
        assertEquals(35, prefs.getInt("REWARDED_SIZE", 0));
        assertTrue(prefs.getBoolean("REWARDED_FLAG", false));
        assertEquals(1, prefs.getInt("CY_INTERVAL", 0));
    }
}
