package com.valvaza.maintext.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;
import com.valvaza.maintext.bookgrapha.loader.TxtChapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.ad.AdManager;
import app.dolphin.DolphinPrefs;
import app.dolphin.PrefsStore;
import app.network.BookServerRule;
import app.reader.store.ChapterCache;
import app.presenter.BookReadPresenter;
import app.reader.store.ReaderSettings;
import app.util.DolphinUtils;

/**
 * J11: reading a book opened from its detail page, against the book server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ReadBookJobTest {
    @Rule
    public BookServerRule server = new BookServerRule();
    AppHost host;

    @Before
    public void freshDevice() {
        host = new AppHost();
        ReaderSettings.instance = null;
        AdManager.instance = null;
        ChapterCache.deleteBookCache("bk1001");
    }

    static void await(AppHost host, BooleanSupplier condition) {
        for (int n = 0; n < 100 && !condition.getAsBoolean(); n++) {
            long t = System.currentTimeMillis();
            host.idle(100);
            System.out.println("TIME idle " + (System.currentTimeMillis() - t));
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The book's detail page, then the reader from "开始阅读" (chapter -1) or from that row of the
     * catalog tab; the reader is started from the app's intent as the host would, keeping its
     * controller so the test can leave it.
     */
    static ActivityController<DolphinActivity> openReader(AppHost host, String bookId, int chapter) {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("TIME start " + System.currentTimeMillis());
        System.out.println("TIME launching " + System.currentTimeMillis());
        Robolectric.buildActivity(DolphinBewriteActivity.class, new Intent(app, DolphinBewriteActivity.class).putExtra("KEY_BK_ID", bookId)).setup();
        System.out.println("TIME bare setup " + System.currentTimeMillis());
        Robolectric.buildActivity(DolphinBewriteActivity.class, new Intent(app, DolphinBewriteActivity.class).putExtra("KEY_BK_ID", bookId)).setup();
        System.out.println("TIME bare setup2 " + System.currentTimeMillis());
        DolphinBewriteActivity detail = host.launch(DolphinBewriteActivity.class,
                new Intent(app, DolphinBewriteActivity.class).putExtra("KEY_BK_ID", bookId));
        await(host, () -> detail.chapterList.getAdapter() != null && detail.chapterList.getAdapter().getItemCount() > 0);
        System.out.println("TIME detail " + System.currentTimeMillis());
        if (chapter < 0) {
            host.click(R.id.tvStudyBk);
        } else {
            detail.viewPager.setCurrentItem(1);
            host.idle(300);
            detail.chapterList.findViewHolderForAdapterPosition(chapter).itemView.findViewById(R.id.itemLayout).performClick();
        }
        ActivityController<DolphinActivity> controller = Robolectric.buildActivity(DolphinActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        DolphinActivity reader = controller.get();
        System.out.println("TIME setup " + System.currentTimeMillis());
        host.current = reader;
        await(host, () -> reader.pageView != null && reader.pageView.getChapterStatus() == TxtChapter.Status.FINISH);
        return controller;
    }

    /** A finger tap on the screen at this share of its width. */
    static void tap(AppHost host, float share) {
        View root = host.current.getWindow().getDecorView();
        float x = root.getWidth() * share;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, root.getHeight() / 2f, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, root.getHeight() / 2f, 0));
        host.idle(400);
    }

    // The reader opens at the chapter tapped, behind the first-run guide; taps turn pages forward
    // (right) and back (left), across chapters, fetching bodies from the server into the chapter
    // cache; progress of a shelved book is stored; leaving adds to the reading time.
    @Test
    public void readsFromTheChapterTappedAndKeepsProgress() throws Exception {
        long t0 = System.currentTimeMillis();
        ActivityController<DolphinActivity> controller = openReader(host, "bk1001", 1);
        System.out.println("TIME open " + (System.currentTimeMillis() - t0));
        DolphinActivity reader = controller.get();
        assertEquals(1, reader.pageView.chapterIndex);
        assertTrue(reader.dolphinPaper.getContentDescription().toString(), reader.dolphinPaper.getContentDescription().toString().startsWith("第二章"));
        assertEquals(View.VISIBLE, reader.dolphinGuiding.getVisibility());
        tap(host, 0.9f);
        assertEquals(View.GONE, reader.dolphinGuiding.getVisibility());
        assertEquals(0, reader.pageView.pageIndex);
        assertFalse(PrefsStore.getInstance().prefs.getBoolean("START_GUIDE", true));

        tap(host, 0.5f);
        host.click(R.id.viewCollectBook);
        host.idle(500);
        assertTrue(DolphinUtils.containsBook("bk1001"));

        int pages = reader.pageView.getCurrentSlot().chapter.getPageSize();
        for (int i = 0; i < pages; i++) {
            tap(host, 0.9f);
        }
        System.out.println("TIME turned " + (System.currentTimeMillis() - t0) + " pages " + pages);
        assertEquals(2, reader.pageView.chapterIndex);
        assertEquals(0, reader.pageView.pageIndex);
        assertTrue(reader.dolphinPaper.getContentDescription().toString().startsWith("第三章"));
        assertTrue(ChapterCache.isChapterCached(((BookReadPresenter) reader.presenter).chapters.get(2)));
        assertEquals(2, PrefsStore.getInstance().prefs.getInt("bk1001DOLPHIN_PROGRESS", -1));

        tap(host, 0.1f);
        assertEquals(1, reader.pageView.chapterIndex);
        assertEquals(pages - 1, reader.pageView.pageIndex);

        System.out.println("TIME back " + (System.currentTimeMillis() - t0));
        host.idle(1000);
        reader.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(reader.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(DolphinPrefs.getHoleTime() > 0);
        assertEquals(DolphinPrefs.getHoleTime(), DolphinPrefs.getDayTime());
    }

    // Leaving a book not on the shelf asks to shelve it only after a page was turned; confirming
    // puts it on the shelf.
    @Test
    public void leavingAnUnshelvedBookAfterATurnOffersTheShelf() {
        DolphinActivity reader = openReader(host, "bk1002", -1).get();
        reader.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(reader.isFinishing());

        reader = openReader(host, "bk1002", -1).get();
        tap(host, 0.9f);
        reader.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvConform).performClick();
        host.idle(500);
        assertTrue(DolphinUtils.containsBook("bk1002"));
        assertTrue(reader.isFinishing());
    }
}
