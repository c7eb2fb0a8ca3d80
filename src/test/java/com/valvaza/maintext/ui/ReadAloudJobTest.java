/*
 * Opens a book from MainActivity through the detail screen, or through the reader for the reader
 * variant, then taps a listen button and works the dialog that PlayDialogController shows.
 * ServiceHost delivers the services the app starts during each idle or play call, so
 * DolphinPlayService runs between steps. The assertions read the service's foreground
 * notification, SpeechPlayer's static state, and the synthesizer's flags and parameters.
 */
package com.valvaza.maintext.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.iflytek.cloud.SpeechSynthesizer;
import com.valvaza.maintext.AppHost;
import com.valvaza.maintext.activity.DolphinBewriteActivity;
import com.valvaza.maintext.activity.MainActivity;
import com.valvaza.maintext.service.DolphinPlayService;
import com.valvaza.maintext.service.ServiceHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.audio.AudioPlayer;
import app.dialog.ChapterListDialog;
import app.dialog.ConfirmDialog;
import app.dialog.DolphinPlayDialog;
import app.dialog.DolphinPlayerDialog;
import app.dialog.PlaybackDialog;
import app.dialog.SpeedDialog;
import app.dialog.TimerDialog;
import app.network.BookServerRule;
import app.playback.PlayDialogController;
import app.playback.SpeechPlayer;
import app.reader.store.ChapterCache;
import app.util.DolphinUtils;

/** The book read aloud. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ReadAloudJobTest {
    @Rule
    public BookServerRule server = new BookServerRule();

    private final AppHost host = new AppHost();
    /**
     * JUnit makes a new instance for each test, so each test gets a new ServiceHost, which resets
     * SpeechPlayer's statics and the other player singletons.
     */
    private final ServiceHost services = new ServiceHost();
    /**
     * Each test sets this from open, and tap uses it.
     */
    private DolphinPlayerLayout player;

    /**
     * Waits 1.5 s of real time after each step so the pages can load from the book server before
     * the listen button is clicked. That covers the detail page and, when listenId is the reader's
     * button, the reader too.
     */
    private DolphinPlayerLayout open(String bookId, int listenId) throws Exception {
        DolphinBewriteActivity.openBook(host.launch(MainActivity.class), bookId);
        host.follow();
        services.idle(host, 1500);
        if (listenId == R.id.tvMainListen) {
            host.click(R.id.tvStudyBk);
            host.follow();
            services.idle(host, 1500);
        }
        host.click(listenId);
        services.idle(host, 1500);
        assertTrue(PlayDialogController.getInstance().dialog.isShowing());
        return PlayDialogController.getInstance().dialog.playerLayout;
    }

    /**
     * Inflates the service's last foreground notification and joins its content and time texts
     * with a space, for example a chapter title followed by a countdown.
     */
    private String notice() {
        View view = shadowOf(services.get(DolphinPlayService.class)).getLastForegroundNotification()
                .contentView.apply(RuntimeEnvironment.getApplication(), null);
        return ((TextView) view.findViewById(R.id.tvSpeakerContent)).getText() + " "
                + ((TextView) view.findViewById(R.id.tvSpeakerTime)).getText();
    }

    /**
     * Clicks inside the player, then runs 300 ms and delivers any service intent the click
     * started.
     */
    private void tap(int id) throws Exception {
        player.findViewById(id).performClick();
        services.idle(host, 300);
    }

    /**
     * A list in a dialog has no child rows until it is measured and laid out. The 4000 px box
     * gives room for the rows, and with nothing scrolled the child index equals the adapter
     * position.
     */
    private static void tapRow(RecyclerView list, int position) {
        list.measure(1080, 4000);
        list.layout(0, 0, 1080, 4000);
        list.getChildAt(position).performClick();
    }

    // Detail page "listen": the service speaks the chapter in the foreground, the spoken position
    // turns the player's page, and the chapter's end goes on to the next chapter.
    @Test
    public void listenSpeaksTurnsPagesAndGoesOnToTheNextChapter() throws Exception {
        player = open("bk1001", R.id.tvSpeakingBk);
        assertTrue(SpeechPlayer.hasText);
        assertTrue(notice().startsWith("第一章 斷劍"));
        assertEquals(0, player.pageController.pageIndex);

        // Bounded at 60 s of looper time, the loop leaves as soon as the page turns. The asserts
        // then require that the chapter is still the first.
        for (int n = 0; n < 60 && player.pageController.pageIndex == 0; n++) services.play(1);
        assertEquals(0, player.pageController.chapterIndex);
        assertEquals(1, player.pageController.pageIndex);

        for (int n = 0; n < 120 && player.pageController.chapterIndex == 0; n++) services.play(1);
        assertEquals(1, player.pageController.chapterIndex);
        // The player's title is in simplified characters, while the notification check expects
        // 青雲宗.
        assertEquals("第二章 青云宗", player.playerView.nowChapterText.getText().toString());
        assertTrue(SpeechPlayer.text.startsWith("第二章"));
        assertTrue(notice().startsWith("第二章 青雲宗"));
    }

    // A closed player no longer reacts to the service's broadcasts; shown again, it does.
    @Test
    public void aClosedPlayerHearsTheServiceOnlyWhenShownAgain() throws Exception {
        player = open("bk1001", R.id.tvSpeakingBk);
        DolphinPlayDialog dialog = PlayDialogController.getInstance().dialog;
        dialog.dismiss();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("dolphin_tellfailed"));
        services.idle(host, 300);
        // While the dialog is dismissed, the failure broadcast must open no error dialog.
        assertNull(player.errorDialog);

        // Showing the dialog again must let the same broadcast open one.
        dialog.show();
        services.idle(host, 300);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("dolphin_tellfailed"));
        services.idle(host, 300);
        assertTrue(player.errorDialog.isShowing());
    }

    // Reader "listen" on a 7-chapter book: pause, next/previous chapter, chapter list, sleep timer,
    // speed, voice, background music, shelf and download all reach the speech service or storage.
    @Test
    public void playerControls() throws Exception {
        // ShadowMediaPlayer needs media info for each data source it is given, so each background
        // track gets a 60000 ms duration with no preparation delay.
        for (String url : AudioPlayer.getInstance().urls) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        player = open("bk2005", R.id.tvMainListen);
        services.play(2);

        tap(R.id.tvDolphinPlayResume);
        assertTrue(SpeechPlayer.paused);
        // Pause must reach both the player's static flag and the synthesizer itself.
        assertTrue(SpeechSynthesizer.synthesizer.paused);
        tap(R.id.tvDolphinPlayResume);
        assertFalse(SpeechSynthesizer.synthesizer.paused);

        tap(R.id.ivDolphinPlayNext);
        assertEquals(1, player.pageController.chapterIndex);
        tap(R.id.ivDolphinPlayPrevious);
        assertEquals(0, player.pageController.chapterIndex);
        tap(R.id.layoutDolphinPlayChars);
        // Row 2 is the third chapter, index 2, whose text begins with 第三章.
        tapRow(((ChapterListDialog) ShadowDialog.getLatestDialog()).chapterList, 2);
        services.idle(host, 500);
        assertEquals(2, player.pageController.chapterIndex);
        assertTrue(SpeechPlayer.text.startsWith("第三章"));

        tap(R.id.layoutDolphinPlayTime);
        tapRow(((TimerDialog) ShadowDialog.getLatestDialog()).timerList, 1);
        services.idle(host, 1500);
        // The notification's time and the player's time text must both read 14:5x, which allows
        // for the seconds that pass while idling.
        assertTrue(notice(), notice().matches("第三章 .* 14:5\\d"));
        assertTrue(player.playerView.timeText.getText().toString().startsWith("14:5"));
        tap(R.id.layoutDolphinPlayTime);
        tapRow(((TimerDialog) ShadowDialog.getLatestDialog()).timerList, 0);
        // Row 0 switches the timer off. deliver runs the service intent that results, after which
        // totalTime is -1.
        services.deliver();
        assertEquals(Long.valueOf(-1), services.get(DolphinPlayService.class).totalTime);

        tap(R.id.layoutDolphinPlaySpeed);
        SeekBar speed = ((SpeedDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.sbPlayerSpeed);
        speed.setProgress(90);
        // setProgress does not end a touch, so the test calls the listener's onStopTrackingTouch
        // itself to commit the speed.
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        services.deliver();
        assertEquals("90", SpeechSynthesizer.synthesizer.params.get("speed"));

        tap(R.id.layoutDolphinPlayBack);
        tapRow(((DolphinPlayerDialog) ShadowDialog.getLatestDialog()).playerList, 2);
        services.deliver();
        // The third voice row sets the synthesizer's voice_name.
        assertEquals("x2_xiaofang", SpeechSynthesizer.synthesizer.params.get("voice_name"));

        tap(R.id.tvDolphinPlayBack);
        tapRow(((PlaybackDialog) ShadowDialog.getLatestDialog()).playbackList, 1);
        services.idle(host, 500);
        MediaPlayer music = AudioPlayer.getInstance().mediaPlayer;
        // Row 1 of the background list plays the second registered track.
        assertEquals(DataSource.toDataSource(AudioPlayer.getInstance().urls.get(1)), shadowOf(music).getDataSource());
        assertTrue(music.isPlaying());

        tap(R.id.layoutDolphinPlayCollect);
        assertTrue(DolphinUtils.containsBook("bk2005"));

        tap(R.id.tvDolphinPlaySave);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        services.idle(host, 3000);
        // Index 6 is the last of the book's seven chapters.
        assertTrue(ChapterCache.isChapterCached(ChapterCache.queryChapters("bk2005").get(6)));
    }
}
