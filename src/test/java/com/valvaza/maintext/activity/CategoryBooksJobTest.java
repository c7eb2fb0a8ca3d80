/*
 * Opens 都市 from the main screen's categories tab, follows to the category screen and takes its
 * first list. Scrolling that list far past its end asks for the next page. One test expects the
 * 21st book to be appended with no id repeated. The other first rewrites the stored server link
 * and expects the list, the loader and the footer to stay as they were.
 */
package com.valvaza.maintext.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.valvaza.maintext.AppHost;
import com.valvaza.maintext.fragment.AsSortBookFragment;
import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortBook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashSet;
import java.util.Set;

import app.dolphin.PrefsStore;
import app.network.BookServerRule;

/** The books of a category, from the categories tab, paged by the sort tab's list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CategoryBooksJobTest {

    @Rule
    public BookServerRule server = new BookServerRule();

    private final AppHost host = new AppHost();

    /** Opens 都市 from the categories tab; returns its first tab ("hot"), scrolled to its end. */
    private AsSortBookFragment openCityCategoryAndScrollToTheEnd(boolean serverLost) {
        MainActivity main = host.launch(MainActivity.class);
        host.idle(1500);
        host.clickText(main.majorBottom, "分类");
        host.clickText(main.sortFragment.getView(), "都市");
        AsSortRootActivity category = (AsSortRootActivity) host.follow();
        host.idle(1500);
        assertEquals("都市", category.tvAsSortTitle.getText().toString());
        AsSortBookFragment hot = (AsSortBookFragment) category.pagerAdapter.getItem(0);
        // The first page holds 20 books, so a count of 21 after scrolling means the next page
        // added exactly one.
        assertEquals(20, hot.adapter.getItemCount());
        if (serverLost) {
            // Written after the first page has loaded and committed at once, so only the next-page
            // request uses the new link.
            PrefsStore.getInstance().editor.putString("POST_LINK", "api.reader.example:1").commit();
        }
        // 100000 px is far beyond the list's height here, so this always reaches the end and asks
        // for more.
        hot.colphinCateBookList.scrollBy(0, 100000);
        host.idle(1500);
        return hot;
    }

    private static Set<String> ids(AsSortBookFragment list) {
        // A LinkedHashSet drops repeats, so its size equals the item count only when no book id
        // appears twice.
        Set<String> ids = new LinkedHashSet<>();
        for (AsSortBook book : list.books) {
            ids.add(book._id);
        }
        return ids;
    }

    @Test
    public void aCategoryShowsItsFirstPageThenTheNextWithNoBookSkippedOrRepeated() {
        // The server holds 21 male 都市 books; "hot" lists them most read first: bk1004, bk1006..bk1025.
        AsSortBookFragment hot = openCityCategoryAndScrollToTheEnd(false);
        assertEquals(21, hot.adapter.getItemCount());
        assertEquals(21, ids(hot).size());
        assertEquals("bk1004", hot.books.get(0)._id);
        assertEquals("bk1025", hot.books.get(20)._id);
    }

    @Test
    public void aNextPageThatFailsLeavesTheListAsItWas() {
        AsSortBookFragment hot = openCityCategoryAndScrollToTheEnd(true);
        assertEquals(20, hot.adapter.getItemCount());
        assertEquals(20, ids(hot).size());
        // Both the loader and the footer go back to GONE after the failed page.
        assertEquals(View.GONE, hot.dolphinLoader.getVisibility());
        assertEquals(View.GONE, hot.refreshingLayout.footer.getVisibility());
    }
}
