/*
 * Walks through the first-run picker on the splash screen. It checks that the privacy link starts
 * the web page, picks the woman and simplified options and continues into `MainActivity`. It then
 * reads the stored choices from `PrefsStore`'s preferences. The first visible text of the book
 * city shows which page leads.
 */
package com.valvaza.maintext.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.dolphin.PrefsStore;

/** The first-run picker on the splash screen (gender, script, privacy link), then the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PickerJobTest {

    private final AppHost host = new AppHost();

    @Test
    public void theGirlAndSimplifiedPicksAreStoredAndTheBookCityOpensOnThem() {
        host.launch(SplashActivity.class);
        // The started web activity is only recorded here, not followed, so the host stays on the
        // splash screen.
        host.click(R.id.tvWebAgent);
        assertEquals(AgentWebActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        host.click(R.id.firstEnterWoman);
        // Selecting one script clears the other, as the two checks below assert.
        host.click(R.id.firstEnterCn);
        assertTrue(host.current.findViewById(R.id.firstEnterCn).isSelected());
        assertFalse(host.current.findViewById(R.id.firstEnterTw).isSelected());
        host.click(R.id.tvWentToMajor);

        assertTrue(host.follow() instanceof MainActivity);
        host.idle(1000);
        SharedPreferences prefs = PrefsStore.getInstance().prefs;
        // Each default is the opposite of the expected value, so a key that was never written
        // fails the assertion.
        assertFalse(prefs.getBoolean("DOLPHIN_SEX", true));
        assertEquals("zh_cn", prefs.getString("DOLPHIN_LANGUAGE", null));
        assertFalse(prefs.getBoolean("ENTER_ONCE", true));
        // the girls' page comes first, in Simplified script (hot_tags_woman.json)
        assertEquals("女生", host.texts().get(0));
        assertTrue(host.texts().toString(), host.texts().contains("凤栖梧桐"));
    }
}
