/*
 * Tests the reader's chapter drawer and bookmarks on bk1001. Each test opens the reader through
 * ReadBookJobTest's helpers and closes the guide. The helpers tap mid-screen to bring up the
 * controls, add a bookmark through the "more" popup, or open the drawer on a tab (0 chapters, 1
 * bookmarks). Rows are read from the two lists by adapter position.
 */
package com.valvaza.maintext.activity;

import static com.valvaza.maintext.activity.ReadBookJobTest.drag;
import static com.valvaza.maintext.activity.ReadBookJobTest.openReader;
import static com.valvaza.maintext.activity.ReadBookJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;
import com.valvaza.maintext.serverconnect.connectbean.mark.Mark;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.database.CollectDatabase;
import app.network.BookServerRule;

/**
 * The reader's chapter drawer and bookmarks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ChapterDrawerJobTest {
    @Rule
    public BookServerRule server = new BookServerRule();
    AppHost host;
    DolphinActivity reader;

    @Before
    public void openTheReader() {
        host = new AppHost();
        reader = openReader(host, "bk1001", -1);
        tap(host, 0.5f);   // closes the first-run guide
    }

    /**
     * Bookmarks the page being shown: a mid-screen tap, then the more button, then the popup's
     * mark entry, then another mid-screen tap.
     */
    void addMark() {
        tap(host, 0.5f);
        host.click(R.id.wentMoreView);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tvPaperMark).performClick();
        tap(host, 0.5f);
    }

    void openDrawer(int tab) {
        tap(host, 0.5f);
        host.click(R.id.tvMainCatalog);
        // Moves the drawer's pager directly instead of tapping its tab.
        reader.chapterPager.setCurrentItem(tab);
        host.idle(300);
    }

    View row(int tab, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // rows already on screen can be used here.
        return (tab == 0 ? reader.chapterList : reader.markList).findViewHolderForAdapterPosition(position).itemView;
    }

    // Bookmarks added from the "more" menu are listed for this book with their page's text, a tap
    // jumps back to the page, a chapter tap opens that chapter, one is deleted and the rest
    // cleared, leaving another book's bookmark alone.
    @Test
    public void bookmarksAreAddedListedJumpedToAndRemoved() {
        // Another book's bookmark is written straight to the database; it must be left after the
        // clearing below.
        Mark other = new Mark();
        other.setBookName("bk2001");
        other.setChapterIndex(0);
        CollectDatabase.getSession().markDao.insert(other);
        // Tapping near the right edge moves on a page: the first mark lands on page 1 of chapter
        // 0, and the next tap reaches chapter 1.
        tap(host, 0.9f);
        addMark();
        tap(host, 0.9f);
        assertEquals(1, reader.pageView.chapterIndex);
        addMark();

        openDrawer(1);
        assertTrue(reader.chapterDrawer.isOpen());
        // Only this book's two marks are listed; the other book's mark is not.
        assertEquals(2, reader.markAdapter.getItemCount());
        assertEquals("第一章 斷劍", ((TextView) row(1, 0).findViewById(R.id.chapterText)).getText().toString());
        assertTrue(((TextView) row(1, 0).findViewById(R.id.contentText)).getText().length() > 0);
        // Row 0 is the mark from chapter 0, so tapping it closes the drawer and returns to page 1
        // of that chapter.
        row(1, 0).performClick();
        host.idle(500);
        assertFalse(reader.chapterDrawer.isOpen());
        assertEquals(0, reader.pageView.chapterIndex);
        assertEquals(1, reader.pageView.pageIndex);

        openDrawer(0);
        // Row 2 of the chapter list is the third chapter, index 2.
        row(0, 2).performClick();
        host.idle(500);
        assertFalse(reader.chapterDrawer.isOpen());
        assertEquals(2, reader.pageView.chapterIndex);

        openDrawer(1);
        row(1, 0).findViewById(R.id.markButton).performClick();
        host.idle(300);
        assertEquals(1, reader.markAdapter.getItemCount());
        reader.cleanMarkView.performClick();
        host.idle(300);
        assertEquals(View.VISIBLE, reader.emptyMarkView.getVisibility());
        // After clearing, the database holds just the other book's mark.
        assertEquals(1, CollectDatabase.getSession().markDao.loadAll().size());

        // the only bookmark deleted by its own button: the empty text stands in the list's place,
        // and a finger's tap where its row was jumps nowhere
        reader.chapterDrawer.close();
        // The reader is now in chapter 2, so the new mark is the only one in the list.
        addMark();
        openDrawer(1);
        View deleted = row(1, 0);
        deleted.findViewById(R.id.markButton).performClick();
        host.idle(300);
        View markPage = (View) reader.emptyMarkView.getParent();
        // The deleted row's middle as a fraction of the mark page's height, because drag takes
        // fractions; for example a row with top 0 and height 200 on a 1000 px page gives 0.1.
        float rowMiddle = (deleted.getTop() + deleted.getHeight() / 2f) / markPage.getHeight();
        // A drag from a point to that same point acts as a tap there; the drawer stays open and
        // the reader stays in chapter 2.
        drag(markPage, 0.5f, rowMiddle, 0.5f, rowMiddle);
        host.idle(300);
        assertTrue(reader.chapterDrawer.isOpen());
        assertEquals(2, reader.pageView.chapterIndex);
    }
}
