/*
 * Launches MainActivity, takes the root view of the book city's first adapter page, and checks the
 * texts of the bundled feeds and where their taps lead. The next helper pops the activity that was
 * started and asserts its class. The tap helper finds a view by its exact text and climbs up to
 * the nearest clickable ancestor before clicking it, and CategoriesJobTest uses the same helper.
 */
package com.valvaza.maintext.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;
import com.valvaza.maintext.activity.DolphinBewriteActivity;
import com.valvaza.maintext.activity.LookForActivity;
import com.valvaza.maintext.activity.MainActivity;
import com.valvaza.maintext.ui.adapter.ItemViewAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The book city tab (bundled feeds: banner, hot tags, grids, three rank pages). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BookCityJobTest {

    private final AppHost host = new AppHost();
    private MainActivity main;
    private View page;

    @Before
    public void openBookCity() {
        main = host.launch(MainActivity.class);
        host.idle(1000);
        // page is the root of adapter item 0, and every lookup in these tests searches below it.
        page = main.bookCityFragment.majorAdapter.getItem(0).getView();
    }

    @Test
    public void theBookCityShowsTheFeedsAndItsTapsLeadOn() {
        assertTrue(host.texts().toString(), host.texts().containsAll(
                Arrays.asList("男生", "搜索书名或作者", "男生最爱", "萬古龍帝", "山海問道", "精选好书")));
        // the "男生最爱" cell is lettered like the other buttons of its row
        assertEquals(((TextView) page.findViewById(R.id.tvMajorHot)).getTextSize(),
                ((TextView) page.findViewById(R.id.tvMajorZongCai)).getTextSize(), 0.01f);

        tap(page, "萬古龍帝");
        assertEquals("bk1002", next(DolphinBewriteActivity.class).getStringExtra("KEY_BK_ID"));
        click(R.id.tvSearchItem);
        // The -1 default makes a missing DOLPHIN_GENDER extra fail, rather than passing as 0.
        assertEquals(0, next(LookForActivity.class).getIntExtra("DOLPHIN_GENDER", -1));
        click(R.id.tvMajorRanker);
        // The rank button switches the main pager to item 1 instead of starting an activity.
        assertEquals(1, main.majorPager.getCurrentItem());
    }

    @Test
    public void eachRankTabShowsItsOwnRankingWhoseBooksOpen() {
        click(R.id.tvCityRankTwo);
        assertTrue(page.findViewById(R.id.tvCityRankTwo).isSelected());
        // page 2 is major_ranker_one.json's second ranking, 好评榜, led by 山海問道 (bk1003)
        assertEquals("好评榜", ((TextView) page.findViewById(R.id.tvCityRankTwo)).getText().toString());
        // The rank pages are views held in ItemViewAdapter.views, and index 1 is the page that
        // tvCityRankTwo selects.
        View ranking = ((ItemViewAdapter) ((ViewPager) page.findViewById(R.id.bookcityPageLittle)).getAdapter()).views.get(1);
        tap(ranking, "山海問道");
        assertEquals("bk1003", next(DolphinBewriteActivity.class).getStringExtra("KEY_BK_ID"));
    }

    private void click(int id) {
        page.findViewById(id).performClick();
        host.idle(300);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks a different start.
     * If nothing was started, it returns null and the call fails with a NullPointerException.
     */
    private static Intent next(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A user's tap on what shows this text (its clickable row). */
    static void tap(View root, String text) {
        // If no view shows the text, or no ancestor is clickable, this fails with an exception
        // rather than an assertion.
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * A depth-first search in child order, where the first match wins. contentEquals compares
     * characters, so styled text matches its plain string.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
