/*
 * Drives a book's detail screen the way a user reaches it: each test's host launches the main
 * screen, taps a title in the book city and uses follow() to start the activity the app asked for.
 * The tests then read the visible texts, the chapter table, the chapter cache and the shelf
 * helpers. They also read the next started intent to see which book the reader screen or the play
 * dialog was given.
 */
package com.valvaza.maintext.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;
import com.valvaza.maintext.gen.ChapterInfoDao;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.database.CollectDatabase;
import app.network.BookServerRule;
import app.playback.PlayDialogController;
import app.reader.store.ChapterCache;
import app.reader.store.MemoryCache;
import app.util.DolphinUtils;

/** A book's detail page, opened from the book city: info, catalog, preview, shelf, read, listen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BookDetailJobTest {

    @Rule
    public BookServerRule server = new BookServerRule();

    /**
     * A field initializer, so JUnit's new instance per test gives each test its own host, whose
     * constructor resets the app's singletons.
     */
    private final AppHost host = new AppHost();

    private DolphinBewriteActivity openFromTheBookCity() {
        MainActivity main = host.launch(MainActivity.class);
        // Lets the book city load and lay out its list before the title is searched for.
        host.idle(1500);
        // Searching within the fragment's view skips the on-screen check, so a title scrolled
        // below the window still matches as long as it is shown.
        host.clickText(main.bookCityFragment.getView(), "萬古龍帝");
        // The main screen is still live, so follow() starts the detail activity as a non-root
        // activity of the task.
        DolphinBewriteActivity detail = (DolphinBewriteActivity) host.follow();
        // Gives the detail screen's background work time to post its results before the assertions
        // read the screen.
        host.idle(2000);
        return detail;
    }

    /** The book handed to the reader by the screen the app asked for last. */
    private static DolphinBook bookForTheReader() {
        // Robolectric hands out each recorded intent once, so this reads the one the last tap
        // produced.
        Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DolphinActivity.class.getName(), reader.getComponent().getClassName());
        // The intent carries only a key; the book object itself is looked up in MemoryCache under
        // that key.
        return (DolphinBook) MemoryCache.getInstance().get(reader.getStringExtra("BOOK_THE_OTH_KEY"));
    }

    @Test
    public void infoCatalogPreviewAndSameAuthorBooksThenAddToShelfAndRemove() {
        DolphinBewriteActivity detail = openFromTheBookCity();
        assertTrue(host.texts().toString(), host.texts().containsAll(List.of("作者：墨白", "已完结", "8.2", "第一章 逐出家門")));
        // Three chapter rows are stored under the book's id when the catalog loads.
        assertEquals(3, CollectDatabase.getSession().chapterInfoDao.queryBuilder()
                .where(ChapterInfoDao.Properties.Id.eq("bk1002")).list().size());
        // the preview chapter is kept for the reader
        assertTrue(ChapterCache.chapterFile("bk1002", 0, "第一章 逐出家门").exists());
        // 墨白 wrote 万古龙帝 and 夜班司机
        assertEquals(2, detail.moreBookAdapter.getItemCount());

        // The same button adds and removes: each tap flips both the label and whether the shelf
        // holds the book.
        host.click(R.id.collectItem);
        assertEquals("已在书架", detail.tvBookCollect.getText().toString());
        assertTrue(DolphinUtils.containsBook("bk1002"));
        host.click(R.id.collectItem);
        assertEquals("加入书架", detail.tvBookCollect.getText().toString());
        assertFalse(DolphinUtils.containsBook("bk1002"));
    }

    @Test
    public void aShelfOfMoreThan100BooksTakesNoMore() {
        // 101 books are saved before the detail opens, one more than the 100 the toast names, so
        // the shelf is already past full.
        for (int i = 0; i < 101; i++) {
            DolphinBook book = new DolphinBook();
            book._id = "shelf" + i;
            book.bookName = "书" + i;
            book.cover = "https://cdn.reader.example:8443/cover/shelf" + i + ".png";
            DolphinUtils.saveBook(book);
        }
        DolphinBewriteActivity detail = openFromTheBookCity();
        host.click(R.id.collectItem);
        assertEquals("书架最多收藏100本书", ShadowToast.getTextOfLatestToast());
        assertFalse(DolphinUtils.containsBook("bk1002"));
        assertEquals("加入书架", detail.tvBookCollect.getText().toString());
    }

    @Test
    public void readListenAndAChapterTapStartTheirScreensWithTheBook() {
        openFromTheBookCity();
        host.click(R.id.tvStudyBk);
        assertEquals("bk1002", bookForTheReader()._id);

        // Listening starts no activity; the dialog is read from PlayDialogController's singleton
        // and dismissed before the catalog taps.
        host.click(R.id.tvSpeakingBk);
        assertEquals("bk1002", PlayDialogController.getInstance().dialog.book._id);
        assertTrue(PlayDialogController.getInstance().dialog.isShowing());
        PlayDialogController.getInstance().dialog.dismiss();

        // Switches the detail's tabs to the catalog, then taps its second chapter; the reader gets
        // the book with currChar 1, the zero-based position of that chapter.
        host.clickText(host.current.findViewById(R.id.magic_indicator), "目录");
        host.clickText(host.current.findViewById(R.id.rapidChapterList), "第二章 龍帝傳承");
        DolphinBook book = bookForTheReader();
        assertEquals("bk1002", book._id);
        assertEquals(1, book.currChar);
    }

    @Test
    public void aBookTheServerNoLongerHasShowsNotFound() {
        host.launch(MainActivity.class);
        // Starts the detail screen through its static opener with an id the server has no book
        // for; follow() then starts it.
        DolphinBewriteActivity.openBook(host.current, "bk9999");
        host.follow();
        host.idle(1500);
        assertTrue(host.texts().toString(), host.texts().contains("没有找到这本书"));
    }
}
