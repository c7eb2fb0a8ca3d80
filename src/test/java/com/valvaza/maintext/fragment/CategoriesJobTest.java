/*
 * Launches MainActivity, switches to the 分类 tab, and checks that its ranks, categories and tags
 * start the right screens with the right extras on both the boys' and the girls' pages. It also
 * checks that each ranking can be reached by scrolling and that the side bar scrolls to its
 * section. It reuses BookCityJobTest.tap and keeps its own next helper, which pops the started
 * intent and checks its class.
 */
package com.valvaza.maintext.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;
import com.valvaza.maintext.activity.AsSortRootActivity;
import com.valvaza.maintext.activity.MainActivity;
import com.valvaza.maintext.activity.RankerActivity;
import com.valvaza.maintext.activity.TagsMarkActivity;

import app.util.DolphinUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The categories tab (rank list, category grid, tag grids from the bundled data). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CategoriesJobTest {

    private final AppHost host = new AppHost();
    private MainActivity main;

    @Before
    public void openCategories() {
        main = host.launch(MainActivity.class);
        host.idle(1000);
        BookCityJobTest.tap(main.majorBottom, "分类");
        host.idle(1000);
    }

    /**
     * The tests use page(0) as the boys' page and page(1) as the girls' page, which is shown once
     * the 女生 tab has been tapped.
     */
    private View page(int index) {
        return main.sortFragment.pagerAdapter.getItem(index).getView();
    }

    @Test
    public void theTabListsRanksCategoriesAndTagsThatOpenTheirScreens() {
        // The labels are shown in Traditional characters, while the extras carry Simplified ones:
        // 好評榜 sends 好评榜, and 冒險 sends 冒险.
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("榜单", "人氣榜", "好評榜", "萬古龍帝")));
        BookCityJobTest.tap(page(0), "好評榜");
        Intent rank = next(RankerActivity.class);
        assertEquals(1, rank.getIntExtra("RANK_KEY", -1));
        assertEquals("好评榜", rank.getStringExtra("RAN_TITLE_KEY"));
        BookCityJobTest.tap(page(0), "玄幻");
        Intent category = next(AsSortRootActivity.class);
        assertEquals("玄幻", category.getStringExtra("DOLPHIN_CATE"));
        // Each default is the opposite of the expected value, so a missing DOLPHIN_SEX extra fails
        // here and on the girls' page.
        assertTrue(category.getBooleanExtra("DOLPHIN_SEX", false));
        BookCityJobTest.tap(page(0), "冒險");
        assertEquals("冒险", next(TagsMarkActivity.class).getStringExtra("DOLPHIN_CATE"));
    }

    @Test
    public void everyRankingIsReachedByScrollingAndTheSideBarScrollsToItsSection() {
        View scroller = page(0).findViewById(R.id.scrollerView);
        View ranks = page(0).findViewById(R.id.rankerList);
        // Scrolls until the rank list's bottom meets the scroller's bottom, bringing the last
        // ranking into view. For example, a bottom of 2000 with a height of 1920 scrolls to 80.
        scroller.scrollTo(0, ranks.getBottom() - scroller.getHeight());
        host.idle(300);
        host.clickText("更新榜");
        assertEquals(4, next(RankerActivity.class).getIntExtra("RANK_KEY", -1));
        host.clickText(page(0), "分类");
        host.idle(1000);
        // The side bar must stop the scroll 6 dp above the top of the tag section.
        assertEquals(page(0).findViewById(R.id.tvTagItem).getTop() - DolphinUtils.dipToPx(6), scroller.getScrollY());
    }

    @Test
    public void theGirlsPageListsTheGirlsDataAndOpensItForGirls() {
        BookCityJobTest.tap(main.sortFragment.asSortIndictor, "女生");
        host.idle(500);
        BookCityJobTest.tap(page(1), "古言");
        Intent category = next(AsSortRootActivity.class);
        assertEquals("古言", category.getStringExtra("DOLPHIN_CATE"));
        assertFalse(category.getBooleanExtra("DOLPHIN_SEX", true));
        BookCityJobTest.tap(page(1), "好評榜");
        // GENDER_KEY is 1 on the girls' page, and the -1 default makes a missing extra fail.
        assertEquals(1, next(RankerActivity.class).getIntExtra("GENDER_KEY", -1));
    }

    private static Intent next(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
