/*
 * Follows the categories tab to one ranking. It clicks the rank entry on the first category page
 * and follows into `RankerActivity`. It checks the top three and the numbered rows from the served
 * ranking. It also checks that the first-place view and a lower row each start the detail page
 * with their book id.
 */
package com.valvaza.maintext.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** One ranking (RankerActivity), opened from the categories tab's rank list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RankingJobTest {

    private final AppHost host = new AppHost();

    @Test
    public void aRankingShowsItsTopThreeAndTheRestAndTheirBooksOpen() {
        MainActivity main = host.launch(MainActivity.class);
        host.idle(1000);
        host.clickText(main.majorBottom, "分类");
        // Pager item 0 of the sort fragment holds the rank list clicked here.
        host.clickText(main.sortFragment.pagerAdapter.getItem(0).getView(), "好評榜");
        RankerActivity ranking = (RankerActivity) host.follow();
        host.idle(500);

        // scenond_rank_2.json: 山海問道, 青雲劍歌, 星際拓荒者 on top, then 萬古龍帝 (4th), 都市至尊醫仙 (5th)
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList(
                "好评榜", "山海問道", "青雲劍歌", "星際拓荒者", "4", "萬古龍帝", "5", "都市至尊醫仙")));
        // The first-place view belongs to 山海問道, which opens as `bk1003`.
        host.click(R.id.rankFstBook);
        assertEquals("bk1003", openedBook());
        host.clickText(ranking.rankerList, "都市至尊醫仙");
        assertEquals("bk1004", openedBook());
    }

    /**
     * `getNextStartedActivity` removes the intent it returns, so each call yields the book started
     * by the latest click, in order.
     */
    private static String openedBook() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("KEY_BK_ID");
    }
}
