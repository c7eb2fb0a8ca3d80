/*
 * Opens the book city's "more" lists. Before each test the main activity is launched and idled so
 * the city pages load. `open` clicks a button on one pager page, follows into `AnotherActivity`
 * and idles again so its list fills. The tests check the listed texts from the served JSON, and
 * that a row starts the detail page with its book id.
 */
package com.valvaza.maintext.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The "more" lists (AnotherActivity) that the book city's buttons open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MoreListJobTest {

    private final AppHost host = new AppHost();
    private MainActivity main;

    @Before
    public void openBookCity() {
        main = host.launch(MainActivity.class);
        host.idle(1000);
    }

    /**
     * `page` is the adapter position of a city page, and `button` is a view id inside that page's
     * fragment view. The 300 ms idle lets the click start the activity, and the 500 ms idle lets
     * its list load.
     */
    private AnotherActivity open(int page, int button) {
        View city = main.bookCityFragment.majorAdapter.getItem(page).getView();
        city.findViewById(button).performClick();
        host.idle(300);
        AnotherActivity more = (AnotherActivity) host.follow();
        host.idle(500);
        return more;
    }

    @Test
    public void aButtonOpensItsListWhoseRowsOpenTheirBook() {
        AnotherActivity more = open(0, R.id.tvMajorZongCai);
        // bookcity_boy_4.json: 萬古龍帝 (score 62, shown 8.2), 都市至尊醫仙, 山海問道
        assertTrue(host.texts().toString(), host.texts().containsAll(
                Arrays.asList("男生最爱", "萬古龍帝", "8.2分", "都市至尊醫仙", "山海問道")));
        // The row's click starts an activity. `getNextStartedActivity` reads that intent without
        // launching it.
        host.clickText(more.anotherList, "山海問道");
        assertEquals("bk1003", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("KEY_BK_ID"));
    }

    @Test
    public void theGirlsPageButtonsListTheGirlsBooks() {
        // The "女生" indicator is selected first, so the button is clicked on page 1, the girls'
        // page.
        host.clickText(main.bookCityFragment.bookcityIndictor, "女生");
        open(1, R.id.tvMajorEnded);
        // bookcity_girl_2.json, led by 鳳棲梧桐
        assertEquals("完结精品", host.texts().get(0));
        assertEquals("鳳棲梧桐", host.texts().get(1));
    }
}
