/*
 * Checks in Robolectric that DolphinChapterAdapter moves its chapter highlight to a tapped row,
 * and hides that row's loading icon once loading is switched off. A real RecyclerView is attached
 * to the adapter and then measured and laid out by hand, so that view holders exist for every row.
 * row() fetches a holder by its adapter position. The test calls layout() again after each change,
 * so that rows are rebound before the assertions read their views.
 */
package com.valvaza.maintext.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;
import com.valvaza.maintext.ui.viewholders.DolphinChapterHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DolphinChapterAdapterTest {

    // A tapped chapter takes the highlight from the row current before, and the current row's
    // loading icon goes once loading has ended.
    @Test
    public void aTappedChapterTakesTheHighlightAndItsLoadingIconEnds() {
        Context app = RuntimeEnvironment.getApplication();
        // The click callback ignores the index and page it receives, because the test checks only
        // view state.
        DolphinChapterAdapter adapter = new DolphinChapterAdapter((index, page) -> { }, app);
        // Three chapters at indexes 0 to 2, built by chapter().
        adapter.setData(new DolphinBook(), Arrays.asList(chapter(0), chapter(1), chapter(2)));
        adapter.setLoading(true);
        RecyclerView list = new RecyclerView(app);
        // With no item animator, a changed row is rebound during the next layout with no change
        // animation, so the holder found by position is the rebound one.
        list.setItemAnimator(null);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
        layout(list);

        // The rows can only be found because of the layout just above, which created holders for
        // them; without it, row() would return null.
        row(list, 2).itemLayout.performClick();
        layout(list);
        // assertSame requires the very Typeface.DEFAULT instance on row 0, not just an equal one.
        assertSame(Typeface.DEFAULT, row(list, 0).tvChapterName.getTypeface());
        assertEquals(View.VISIBLE, row(list, 2).ivLoading.getVisibility());

        adapter.setLoading(false);
        // The test notifies row 2 itself, so it does not depend on setLoading refreshing any rows.
        adapter.notifyItemChanged(2);
        layout(list);
        assertEquals(View.GONE, row(list, 2).ivLoading.getVisibility());
    }

    private static ChapterInfo chapter(int index) {
        // Example: index 2 gives the title 第3章 and the numbers 3 and 2.
        return new ChapterInfo("", "第" + (index + 1) + "章", "bk1", index + 1, index, null, null);
    }

    private static DolphinChapterHolder row(RecyclerView list, int position) {
        return (DolphinChapterHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static void layout(RecyclerView list) {
        // Exact 1080 by 1920 specs give the list a fixed size, which leaves room for all three
        // rows; measure has to run before layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
