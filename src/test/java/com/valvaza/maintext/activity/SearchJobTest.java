/*
 * Opens the search screen from the main screen's search item before each test, then drives it by
 * typing, editor actions and clicks. It reads back the visible texts, the result adapter's count
 * and the stored search history. The book server rule answers the queries, and the host.idle calls
 * give each request and list update time to finish before the checks. The empty-history text is
 * expected right after opening.
 */
package com.valvaza.maintext.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.network.BookServerRule;
import app.util.DolphinUtils;

/** Search from the book city's search bar: hot words, suggestions, results, history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SearchJobTest {

    @Rule
    public BookServerRule server = new BookServerRule();

    private final AppHost host = new AppHost();
    private LookForActivity search;

    /**
     * Idles 1500 ms so the main screen's feeds load before the search item is clicked. The cast
     * makes the test fail if any screen other than LookForActivity starts.
     */
    @Before
    public void openSearchFromTheBookCity() {
        host.launch(MainActivity.class);
        host.idle(1500);
        host.click(R.id.tvSearchItem);
        search = (LookForActivity) host.follow();
        host.idle(500);
    }

    @Test
    public void suggestionsWhileTypingThenResultsThenHistoryAndItsClearing() {
        // hot words of the bundled man_search.json
        assertTrue(host.texts().toString(), host.texts().contains("萬古龍帝"));
        assertTrue(host.texts().contains("暂无搜索记录"));

        // A single typed character only brings up suggestions. Clicking one of them runs the
        // search for that suggestion, and the query it searched is recorded in the history.
        search.editTextLookFor.setText("青");
        host.idle(1000);
        host.clickText(search.lookforHist, "青衫客");
        host.idle(1000);
        // 青衫客 wrote 山海问道 (bk1003)
        assertEquals(1, search.lookforBookAdapter.getItemCount());
        assertTrue(host.texts().contains("山海問道"));

        // Clearing the box shows the history again, which now holds the searched query instead of
        // the empty text.
        host.click(R.id.ivLookforClean);
        assertTrue(host.texts().contains("青衫客"));
        assertFalse(host.texts().contains("暂无搜索记录"));
        host.click(R.id.tvLookforClear);
        assertTrue(host.texts().contains("暂无搜索记录"));
        List<String> history = DolphinUtils.getSearchHistory();
        // After clearing, the history may be either null or an empty list, and both count as
        // cleared.
        assertTrue(history == null || history.isEmpty());
    }

    @Test
    public void aTraditionalQueryIsSearchedInSimplifiedAndAResultOpensItsBook() {
        // The server keeps authors in Simplified only: 江小鱼, author of bk1004.
        search.editTextLookFor.setText("江小魚");
        // IME_ACTION_DONE submits the query just as the keyboard's done key would.
        search.editTextLookFor.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.idle(1000);
        assertEquals(1, search.lookforBookAdapter.getItemCount());
        host.clickText(search.lookforBookList, "都市至尊醫仙");
        // Clicking a result starts the book detail screen, carrying the book's id in KEY_BK_ID.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DolphinBewriteActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("bk1004", detail.getStringExtra("KEY_BK_ID"));
    }

    @Test
    public void aQueryThatMatchesNoBookShowsTheEmptyTextNotTheError() {
        search.editTextLookFor.setText("火星菜谱");
        search.editTextLookFor.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.idle(1000);
        assertTrue(host.texts().toString(), host.texts().contains("没有找到相关书籍"));
        assertFalse(host.texts().contains("网络错误，请重试"));
    }

    @Test
    public void theSearchIconWithAnEmptyQuerySearchesNothing() {
        // With the box empty, the icon must start no search: there are no results, and the history
        // stays null rather than becoming an empty list.
        host.click(R.id.ivLookfor);
        host.idle(500);
        assertEquals(0, search.lookforBookAdapter.getItemCount());
        assertTrue(host.texts().contains("暂无搜索记录"));
        assertEquals(null, DolphinUtils.getSearchHistory());
    }
}
