/*
 * Runs the main screen under Robolectric against the rule's book server. One book is saved to the
 * recent list before launch. The test then finds it on the shelf tab's 历史 page, taps it, and
 * clears the list through 清空 and its confirm.
 */
package com.valvaza.maintext.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;
import com.valvaza.maintext.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.BookServerRule;
import app.util.DolphinUtils;

/**
 * Reading history: the shelf tab's "历史" page lists the books read, opens one's detail, and
 * "清空" clears them after the confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobTest {
    @Rule
    public BookServerRule server = new BookServerRule();

    @Test
    public void historyListsOpensAndClears() {
        AppHost host = new AppHost();
        // The record comes from the server's /info through ShelfJobTest.info, so it carries the
        // name 萬古龍帝 that the page is expected to list.
        DolphinUtils.saveRecentBook(ShelfJobTest.info("bk1002"));
        host.launch(MainActivity.class);
        host.clickText("书架");
        host.clickText("历史");
        assertTrue(host.texts().toString(), host.texts().contains("萬古龍帝"));

        host.clickText("萬古龍帝");
        assertEquals("bk1002", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("KEY_BK_ID"));

        host.clickText("清空");
        host.clickText("确定");
        // Both the store and the page are checked after the confirm.
        assertTrue(DolphinUtils.getRecentBooks().isEmpty());
        assertTrue(host.texts().contains("还没有阅读记录"));
    }
}
