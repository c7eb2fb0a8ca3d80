package com.valvaza.maintext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.activity.MainActivity;
import com.valvaza.maintext.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dolphin.PrefsStore;

/**
 * The app's start: the first start shows the picker on the splash screen, and "enter" lands on
 * the main screen's book city tab, filled from the bundled data; the next start skips the picker.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartShowsThePickerAndEnterLandsOnTheBookCity() {
        AppHost host = new AppHost();
        host.launch(SplashActivity.class);
        assertTrue(host.texts().contains("进入书城"));

        host.click(R.id.tvWentToMajor);
        assertTrue(host.follow() instanceof MainActivity);
        host.idle(1500);
        // the book city's grid holds the books of bundled major_man.json
        assertTrue(host.texts().toString(), host.texts().contains("精选好书"));
        assertTrue(host.texts().toString(), host.texts().contains("萬古龍帝"));
        assertFalse(PrefsStore.getInstance().prefs.getBoolean("ENTER_ONCE", true));

        host.launch(SplashActivity.class);
        assertFalse(host.texts().contains("进入书城"));
        host.idle(1600);
        assertEquals(MainActivity.class, host.follow().getClass());

        // Back on the splash before its delay runs out: the main screen is not opened after all
        host.launch(SplashActivity.class).onBackPressed();
        host.idle(1600);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
