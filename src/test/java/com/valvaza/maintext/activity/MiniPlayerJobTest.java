/*
 * Follows speech playback from the main screen's mini player. `AppHost` drives activities while
 * `ServiceHost` runs the services they start, and `idle(host, ms)` advances both together. The
 * test shelves a book from its detail page, starts playback from its shelf row and closes the
 * player dialog. It then checks the mini player's title and the pause button toggling the speech
 * service. Reopening the player from the cover and from the notification's saved intent is checked
 * next, and the mini player must hide once playback exits.
 */
package com.valvaza.maintext.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;
import com.valvaza.maintext.service.DolphinPlayService;
import com.valvaza.maintext.service.ServiceHost;
import com.valvaza.maintext.ui.DolphinPlayerLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.dialog.DolphinPlayDialog;
import app.network.BookServerRule;
import app.playback.PlayDialogController;
import app.playback.SpeechPlayer;

/** The main screen's mini player, following the playback started from a shelf row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MiniPlayerJobTest {
    @Rule
    public BookServerRule server = new BookServerRule();

    /**
     * Set at the start of the test and shared with `tap` and the other helpers.
     */
    private AppHost host;
    private ServiceHost services;

    /**
     * Clicks, then gives the services 500 ms to react and post their state back to the views.
     */
    private void tap(View view) {
        view.performClick();
        services.idle(host, 500);
    }

    /**
     * Returns the resource id the button's drawable was created from, which tells the play and
     * pause icons apart.
     */
    private int pauseIcon(MainActivity main) {
        return shadowOf(main.majorBookPause.getDrawable()).getCreatedFromResId();
    }

    // A shelved book's row starts the player; closed, it plays on in the mini player, whose pause
    // button pauses and resumes the speech service, whose cover and the notification open the
    // player again, and which goes away when the player exits.
    @Test
    public void miniPlayerFollowsThePlaybackAndOpensThePlayer() throws Exception {
        host = new AppHost();
        services = new ServiceHost();
        MainActivity main = host.launch(MainActivity.class);
        // `openBook` starts the detail page, and `follow` moves the host onto it.
        DolphinBewriteActivity.openBook(main, "bk1003");
        host.follow();
        services.idle(host, 1500);
        // Shelves the book, then goes back to the main screen.
        host.click(R.id.collectItem);
        host.current.onBackPressed();
        main.selectTab(2);
        services.idle(host, 1000);
        RecyclerView shelf = main.findViewById(R.id.dolphinCollectList);
        // Tapping the first shelf row's content starts playback and opens the player dialog.
        shelf.getChildAt(0).findViewById(R.id.contentLayout).performClick();
        services.idle(host, 1500);
        DolphinPlayDialog player = PlayDialogController.getInstance().dialog;
        assertTrue(player.isShowing());
        services.play(3);

        player.findViewById(R.id.ivtvDolphinPlayClose).performClick();
        services.play(3);
        assertFalse(player.isShowing());
        assertEquals(View.VISIBLE, main.majorPlayer.getVisibility());
        assertEquals("山海問道", main.majorBookTitle.getText().toString());
        // While speech plays, the button shows the pause icon. Each tap below flips
        // `SpeechPlayer.paused` and the icon together.
        assertEquals(R.mipmap.ic_major_icon_pause, pauseIcon(main));

        tap(main.majorBookPause);
        assertTrue(SpeechPlayer.paused);
        assertEquals(R.mipmap.ic_major_icon_play, pauseIcon(main));
        tap(main.majorBookPause);
        assertFalse(SpeechPlayer.paused);
        assertEquals(R.mipmap.ic_major_icon_pause, pauseIcon(main));

        // Kept to check that reopening the player from the cover leaves the spoken text unchanged.
        String spoken = SpeechPlayer.text;
        tap(main.majorBookCover);
        DolphinPlayerLayout again = PlayDialogController.getInstance().dialog.playerLayout;
        assertTrue(PlayDialogController.getInstance().dialog.isShowing());
        assertEquals(spoken, SpeechPlayer.text);
        again.findViewById(R.id.ivtvDolphinPlayClose).performClick();

        // The foreground notification's content intent is a pending intent. Its saved intent is
        // launched into `MainActivity` the way a tap on the notification would.
        Intent tapped = shadowOf(shadowOf(services.get(DolphinPlayService.class))
                .getLastForegroundNotification().contentIntent).getSavedIntent();
        host.launch(MainActivity.class, tapped);
        services.idle(host, 500);
        assertTrue(PlayDialogController.getInstance().dialog.isShowing());

        // Exiting playback hides the mini player.
        again.findViewById(R.id.tvDolphinPlayExit).performClick();
        services.idle(host, 500);
        assertEquals(View.GONE, main.majorPlayer.getVisibility());
    }
}
