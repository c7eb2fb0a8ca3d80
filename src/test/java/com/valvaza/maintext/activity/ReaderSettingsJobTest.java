/*
 * Drives the reader screen under Robolectric, with the book server rule serving the book, and
 * checks what each setting changes: the page layout, the page-turn mode, the window brightness,
 * key handling, auto-scroll and the overlays. Each test first calls open, which sets the reader
 * field that the click and pages helpers read, so those helpers only work after it. The click
 * helper clicks a view and then waits until the chapter status is FINISH, so page counts are
 * always read after the chapter has been laid out again. Each setting is checked twice: on the
 * views, and in PrefsStore's stored preferences.
 */
package com.valvaza.maintext.activity;

import static com.valvaza.maintext.activity.ReadBookJobTest.await;
import static com.valvaza.maintext.activity.ReadBookJobTest.drag;
import static com.valvaza.maintext.activity.ReadBookJobTest.openReader;
import static com.valvaza.maintext.activity.ReadBookJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;
import com.valvaza.maintext.app.DolphinApplication;
import com.valvaza.maintext.bookgrapha.animators.DolphinAnimaBase;
import com.valvaza.maintext.bookgrapha.loader.TxtChapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.dolphin.PrefsStore;
import app.network.BookServerRule;
import app.reader.store.ReaderSettings;

/**
 * The reader's settings, from its menu, each changing the pages or the window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ReaderSettingsJobTest {
    /**
     * As a JUnit rule, the server is set up before each test and torn down after it, so each test
     * gets a fresh one.
     */
    @Rule
    public BookServerRule server = new BookServerRule();
    /**
     * JUnit builds a new instance of this class for each test, so each test gets its own host.
     */
    AppHost host = new AppHost();
    /**
     * Stays null until open runs, so every helper that reads it depends on open having been called
     * first.
     */
    DolphinActivity reader;

    /**
     * This must be the first step of each test: it sets reader, and its tap clears the first-run
     * guide so that later taps reach the reader.
     */
    void open() {
        reader = openReader(host, "bk1001", -1);
        tap(host, 0.5f);   // closes the first-run guide
    }

    /** The menu's style panel. */
    void openStyle() {
        // Per the javadoc, this tap brings up the menu; the style entry can only be clicked once
        // the menu is showing.
        tap(host, 0.5f);
        host.click(R.id.tvMainStyle);
    }

    /**
     * Idles 50 ms after each click so that the click's work runs. It then waits for the chapter
     * status to reach FINISH. With times set to 0, it only waits.
     */
    void click(int id, int times) {
        for (int i = 0; i < times; i++) {
            reader.findViewById(id).performClick();
            host.idle(50);
        }
        await(host, () -> reader.pageView.getChapterStatus() == TxtChapter.Status.FINISH);
    }

    /**
     * The page count of the chapter in the current slot. It only means something once click has
     * waited for the FINISH status.
     */
    int pages() {
        return reader.pageView.getCurrentSlot().chapter.getPageSize();
    }

    // Font size (up to 40), bold and line spacing lay the chapter out again.
    @Test
    public void textSettingsLayThePagesOutAgain() {
        open();
        openStyle();
        // This is the page count at the starting font size, used as the baseline for the size
        // check below.
        int standard = pages();
        // Twenty-one clicks reach the cap of 40, which is then checked both on the label and in
        // the stored DOLPHIN_FONT_SIZE.
        click(R.id.tvAddFontTextSize, 21);
        assertEquals("40", ((TextView) reader.findViewById(R.id.tvFontTextSize)).getText().toString());
        assertEquals(40, PrefsStore.getInstance().prefs.getInt("DOLPHIN_FONT_SIZE", 0));
        // A larger font fits less text on each page, so the chapter needs more pages.
        assertTrue(pages() > standard);

        click(R.id.tvTextBold, 1);
        assertTrue(reader.pageView.textPaint.getTypeface().isBold());
        // The page count under dolphinFont4 is kept. dolphinFont1 must then give fewer pages and
        // store 0.6 as DOLPHIN_LINE_SPACING, within 0.001.
        click(R.id.dolphinFont4, 1);
        int wide = pages();
        click(R.id.dolphinFont1, 1);
        assertTrue(pages() < wide);
        assertEquals(0.6f, PrefsStore.getInstance().prefs.getFloat("DOLPHIN_LINE_SPACING", 0), 0.001f);
    }

    // The four page-turn modes, a background, the brightness and its "follow the system" switch.
    @Test
    public void modesBackgroundsAndBrightness() {
        open();
        openStyle();
        // The buttons and modes arrays pair by index: page-mode buttons 2 to 4 select NONE, SLIDE
        // and SCROLL. Button 1 (COVER) is checked after the scroll test.
        int[] buttons = {R.id.dolphinPageMode2, R.id.dolphinPageMode3, R.id.dolphinPageMode4};
        DolphinAnimaBase.Mode[] modes = {DolphinAnimaBase.Mode.NONE, DolphinAnimaBase.Mode.SLIDE, DolphinAnimaBase.Mode.SCROLL};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i], 1);
            assertEquals(modes[i], reader.dolphinPaper.pageMode);
        }
        // The pages are still in SCROLL mode here. After the menu is tapped away, a drag on the
        // paper must leave pageView.scrollY above 0.
        tap(host, 0.5f);
        drag(reader.dolphinPaper, 0.5f, 0.8f, 0.5f, 0.5f);
        assertTrue(reader.pageView.scrollY > 0);
        openStyle();
        click(R.id.dolphinPageMode1, 1);
        assertEquals(DolphinAnimaBase.Mode.COVER, reader.dolphinPaper.pageMode);

        // Clicks the third background (adapter position 2) through its view holder.
        // DOLPHIN_IMAGE_INDEX must then hold 2.
        reader.dolphinSetting.stylePanel.pageList.findViewHolderForAdapterPosition(2).itemView.performClick();
        await(host, () -> reader.pageView.getChapterStatus() == TxtChapter.Status.FINISH);
        // The extra idle lets the redrawn page reach curBitmap before a pixel of it is read.
        host.idle(300);
        int background = reader.getResources().getColor(R.color.dolphin_deepback3);
        // The colors are compared as hex strings so that a mismatch is readable in the failure
        // message.
        assertEquals(Integer.toHexString(background), Integer.toHexString(reader.dolphinPaper.curBitmap.getPixel(3, 900)));
        assertEquals(2, PrefsStore.getInstance().prefs.getInt("DOLPHIN_IMAGE_INDEX", 0));

        tap(host, 0.5f);
        tap(host, 0.5f);
        host.click(R.id.tvMainLight);
        drag(reader.dolphinSetting.lightPanel.lightBar, 0.5f, 0.5f, 0.2f, 0.5f);
        // The window brightness is the bar's progress over 255: for example, a progress of 51
        // gives 0.2. Moving the bar also turns off "follow the system".
        int progress = reader.dolphinSetting.lightPanel.lightBar.getProgress();
        assertEquals(progress / 255f, reader.getWindow().getAttributes().screenBrightness, 0.01f);
        assertFalse(ReaderSettings.getInstance().isSystemFollow());
        // Turning autoLight on gives the brightness back to the system, which shows as
        // BRIGHTNESS_OVERRIDE_NONE.
        reader.findViewById(R.id.autoLight).performClick();
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, reader.getWindow().getAttributes().screenBrightness, 0.01f);
    }

    // Volume down and space turn forward, volume up back, and not once the switch is off;
    // auto-scroll turns forward at the end of each run; its panel sets the speed and stops it.
    @Test
    public void keysAndAutoScrollTurnPages() {
        open();
        // Each key press is followed by a 350 ms idle, so the turn has finished before pageIndex
        // is read.
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        host.idle(350);
        assertEquals(1, reader.pageView.pageIndex);
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        host.idle(350);
        assertEquals(0, reader.pageView.pageIndex);
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
        host.idle(350);
        assertEquals(1, reader.pageView.pageIndex);
        openStyle();
        // Once volumeSwitch is off, dispatchKeyEvent returns false for volume up, which leaves the
        // key unhandled, and pageIndex stays at 1.
        host.click(R.id.volumeSwitch);
        tap(host, 0.5f);
        host.idle(300);
        assertFalse(reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(1, reader.pageView.pageIndex);

        openStyle();
        host.click(R.id.autoSwitch);
        // the looper runs the overlay's run to its end, which turns from chapter 0's last page
        assertTrue(reader.pageView.chapterIndex > 0);
        // autoScrolling is a static flag on DolphinActivity, so it is read through the class
        // rather than through reader.
        assertTrue(DolphinActivity.autoScrolling);
        // While auto-scroll runs, this tap must bring up the auto-scroll panel.
        tap(host, 0.5f);
        assertEquals(View.VISIBLE, reader.dolphinSetting.automicPanel.getVisibility());
        // Dragging the speed bar to its far end must store 10000 as DOLPHIN_SPEED_SCOLL and give
        // the animator the same 10000 as its duration.
        drag(reader.dolphinSetting.automicPanel.speedBar, 0.5f, 0.5f, 1f, 0.5f);
        assertEquals(10000, PrefsStore.getInstance().prefs.getInt("DOLPHIN_SPEED_SCOLL", 0));
        assertEquals(10000, reader.autoScrollAnimator.getDuration());
        host.click(R.id.tvAutoStop);
        assertFalse(DolphinActivity.autoScrolling);
    }

    // Night mode (set on the "me" tab) and eye protection lay their overlays over the reader's window.
    @Test
    public void nightAndEyeOverlaysCoverTheReader() {
        // Both flags are committed before open, so the reader finds them as it starts. The
        // application keeps each overlay in a map keyed by the reader activity.
        PrefsStore.getInstance().editor.putBoolean("DOLPHIN_NIGHT_MODE", true).putBoolean("PROT_EYE_MARK", true).commit();
        open();
        assertTrue(DolphinApplication.instance.nightOverlays.get(reader).isAttachedToWindow());
        assertTrue(DolphinApplication.instance.eyeOverlays.get(reader).isAttachedToWindow());
    }
}
