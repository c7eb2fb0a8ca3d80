/*
 * Drives the rating prompt through AppHost. The set-up registers a store activity and backdates
 * the first start. Each test then launches MainActivity through prompt(), sets the dialog's rating
 * bar and clicks a button by its text. It checks the intent the shadow application recorded and
 * the flag left in PrefsStore. The prompt's dates live in PrefsStore, so a test moves time by
 * rewriting a stored timestamp, not the clock.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.valvaza.maintext.AppHost;
import com.valvaza.maintext.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import app.dolphin.PrefsStore;

/**
 * The rating prompt on the main screen: shown on a device with an app store, from the second day
 * after the first start, at most every three days, until the user rated; five stars go to the store,
 * fewer to a feedback mail.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingJobTest {
    /**
     * One day in milliseconds, 24 × 3,600,000 = 86,400,000, used to backdate stored timestamps.
     */
    private static final long DAY = 24 * 3600_000L;
    private AppHost host;
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    private PrefsStore prefs;

    /** A device with a store app for market: links; the app first started two days ago. */
    @Before
    public void storeAndFirstStart() {
        host = new AppHost();
        prefs = PrefsStore.getInstance();
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Details");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Without an activity whose filter takes VIEW intents on market: URIs, the device counts
        // as having no store and the prompt stays away.
        pm.addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        pm.addIntentFilterForActivity(store, filter);
        prefs.editor.putLong("FIRST_ENTER_DOLPHIN", System.currentTimeMillis() - 2 * DAY).commit();
    }

    private RatingDialog prompt() {
        host.launch(MainActivity.class);
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        // Null when no dialog was made or the latest one is no longer showing, so a test can
        // assert the prompt stayed away.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void fiveStarsGoToTheStoreAndAClosedPromptWaitsThreeDays() {
        prompt().closeButton.performClick();
        // Forgets the closed dialog so the next prompt() sees only what the new launch shows.
        ShadowDialog.reset();
        assertNull(prompt());

        // Three days and one second ago is just past the three-day wait after the close, so the
        // prompt comes back.
        prefs.editor.putLong("GOOGLO_PLAY_DATE", System.currentTimeMillis() - 3 * DAY - 1000).commit();
        RatingDialog dialog = prompt();
        dialog.ratingBar.setRating(5);
        // Gives the dialog time to act on the new rating before its button is looked up by its
        // text.
        host.idle(100);
        host.clickText("感谢支持！去商店给个五星好评吧");
        Intent market = app.getNextStartedActivity();
        assertEquals("market://details?id=com.dolphinbook.haitun", market.getDataString());
        assertTrue(prefs.prefs.getBoolean("HAS_GOOGLPLAY", false));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fewerStarsOpenTheFeedbackMail() {
        prompt().ratingBar.setRating(3);
        host.idle(100);
        host.clickText("有什么不满意？告诉我们");
        // The started activity wraps the mail intent under EXTRA_INTENT, as a chooser does, so the
        // user picks the mail app.
        Intent mail = app.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertNull("any mail app takes it", mail.getComponent());
        assertEquals("feedback@reader.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The flag is set by a low rating too, so any rating ends the prompt, not only five stars.
        assertTrue(prefs.prefs.getBoolean("HAS_GOOGLPLAY", false));
    }
}
