package com.valvaza.maintext.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;
import com.valvaza.maintext.bookgrapha.loader.TxtChapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.dolphin.DolphinPrefs;
import app.dolphin.PrefsStore;
import app.network.BookServerRule;
import app.presenter.BookReadPresenter;
import app.reader.store.ChapterCache;
import app.util.DolphinUtils;

/**
 * Reading a book opened from its detail page, against the book server stand-in.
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
        ChapterCache.deleteBookCache("bk1001");
    }

    static void await(AppHost host, BooleanSupplier condition) {
        for (int n = 0; n < 100 && !condition.getAsBoolean(); n++) {
            host.idle(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The book's detail page, then the reader from "开始阅读" (chapter -1) or from that row of the
     * catalog tab, with its first chapter laid out.
     */
    static DolphinActivity openReader(AppHost host, String bookId, int chapter) {
        // the intent DolphinBewriteActivity.openBook makes
        DolphinBewriteActivity detail = host.launch(DolphinBewriteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DolphinBewriteActivity.class).putExtra("KEY_BK_ID", bookId));
        await(host, () -> detail.chapterList.getAdapter() != null && detail.chapterList.getAdapter().getItemCount() > 0);
        if (chapter < 0) {
            host.click(R.id.tvStudyBk);
        } else {
            detail.viewPager.setCurrentItem(1);
            host.idle(300);
            detail.chapterList.findViewHolderForAdapterPosition(chapter).itemView.findViewById(R.id.itemLayout).performClick();
        }
        DolphinActivity reader = (DolphinActivity) host.follow();
        await(host, () -> reader.pageView != null && reader.pageView.getChapterStatus() == TxtChapter.Status.FINISH);
        return reader;
    }

    /** A finger tap on the screen at this share of its width. */
    static void tap(AppHost host, float share) {
        View root = host.current.getWindow().getDecorView();
        float x = root.getWidth() * share;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, root.getHeight() / 2f, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, root.getHeight() / 2f, 0));
        host.idle(100);
    }

    /** A finger drag across the view, between these shares of its width and height. */
    static void drag(View view, float x1, float y1, float x2, float y2) {
        long now = SystemClock.uptimeMillis();
        int w = view.getWidth();
        int h = view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, w * x1, h * y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, w * (x1 + x2) / 2, h * (y1 + y2) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, w * x2, h * y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, w * x2, h * y2, 0));
    }

    static String shownText(DolphinActivity reader) {
        return String.valueOf(reader.dolphinPaper.getContentDescription());
    }

    // The reader opens at the chapter tapped, behind the first-run guide; taps and swipes turn
    // pages forward (right tap, swipe to the left) and back, across chapters, fetching bodies from
    // the server into the chapter cache; the progress of a shelved book is stored; time in the
    // reader is counted.
    @Test
    public void readsFromTheChapterTappedAndKeepsProgress() {
        DolphinActivity reader = openReader(host, "bk1001", 1);
        assertEquals(1, reader.pageView.chapterIndex);
        assertTrue(shownText(reader), shownText(reader).startsWith("第二章"));
        assertEquals(View.VISIBLE, reader.dolphinGuiding.getVisibility());
        tap(host, 0.9f);
        assertEquals(View.GONE, reader.dolphinGuiding.getVisibility());
        assertEquals(0, reader.pageView.pageIndex);
        assertFalse(PrefsStore.getInstance().prefs.getBoolean("START_GUIDE", true));

        tap(host, 0.5f);
        host.click(R.id.viewCollectBook);
        await(host, () -> DolphinUtils.containsBook("bk1001"));

        int pages = reader.pageView.getCurrentSlot().chapter.getPageSize();
        for (int i = 0; i < pages; i++) {
            tap(host, 0.9f);
        }
        assertEquals(2, reader.pageView.chapterIndex);
        assertEquals(0, reader.pageView.pageIndex);
        assertTrue(shownText(reader), shownText(reader).startsWith("第三章"));
        assertTrue(ChapterCache.isChapterCached(((BookReadPresenter) reader.presenter).chapters.get(2)));
        assertEquals(2, PrefsStore.getInstance().prefs.getInt("bk1001DOLPHIN_PROGRESS", -1));

        tap(host, 0.1f);
        assertEquals(1, reader.pageView.chapterIndex);
        assertEquals(pages - 1, reader.pageView.pageIndex);
        drag(reader.getWindow().getDecorView(), 0.8f, 0.5f, 0.2f, 0.5f);
        assertEquals(2, reader.pageView.chapterIndex);
        drag(reader.getWindow().getDecorView(), 0.2f, 0.5f, 0.8f, 0.5f);
        assertEquals(1, reader.pageView.chapterIndex);

        host.background();
        assertTrue(DolphinPrefs.getWholeTime() > 0);
        assertEquals(DolphinPrefs.getWholeTime(), DolphinPrefs.getDayTime());
    }

    // Leaving a book that is not on the shelf asks to shelve it only once a page was turned;
    // confirming puts it on the shelf.
    @Test
    public void leavingAnUnshelvedBookAfterATurnOffersTheShelf() {
        DolphinActivity reader = openReader(host, "bk1002", -1);
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(reader.isFinishing());

        DolphinActivity again = openReader(host, "bk1002", -1);
        tap(host, 0.9f);
        again.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvConform).performClick();
        await(host, again::isFinishing);
        assertTrue(DolphinUtils.containsBook("bk1002"));
    }

    // Shelving from the reader saves in the background and reports back on the main thread,
    // where the screen's callbacks touch its views.
    @Test
    public void shelvingFromTheReaderReportsBackOnTheMainThread() {
        DolphinActivity reader = openReader(host, "bk1002", -1);
        Thread[] told = new Thread[1];
        ((BookReadPresenter) reader.presenter).markAsRead(() -> told[0] = Thread.currentThread());
        await(host, () -> told[0] != null);
        assertEquals(Looper.getMainLooper().getThread(), told[0]);
        assertTrue(DolphinUtils.containsBook("bk1002"));
    }
}
