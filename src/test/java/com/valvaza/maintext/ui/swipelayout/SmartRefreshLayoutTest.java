/*
 * Checks that SmartRefreshLayout calls its load-more listener once when the wrapped RecyclerView
 * reaches its end, and not again until finishLoadMore() is called. A list of 20 fixed-height rows
 * is laid out in a 400 by 1000 frame. The test then scrolls the list by hand and counts the
 * listener's calls.
 */
package com.valvaza.maintext.ui.swipelayout;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmartRefreshLayoutTest {

    // The next page is asked for once when the list reaches its end, and again only after
    // finishLoadMore.
    @Test
    public void asksForMoreOnceAtTheEndOfTheList() {
        Context context = RuntimeEnvironment.getApplication();
        SmartRefreshLayout layout = new SmartRefreshLayout(context, null);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = new View(context);
                // Here -1 is MATCH_PARENT width. Each row is 100 px tall, so the 20 rows make 2000
                // px of content.
                row.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        layout.addView(list);
        // A one-element array lets the listener lambda change the count.
        int[] asked = {0};
        layout.setOnLoadMoreListener(refreshLayout -> asked[0]++);
        // The scroll steps below assume the list fills this 1000 px height, which leaves 2000 -
        // 1000 = 1000 px to scroll.
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 1000);

        // At 500 px there are 500 px still to go, so no call is expected yet.
        list.scrollBy(0, 500);
        assertEquals(0, asked[0]);
        // 500 + 600 asks for 1100 px, which is held at the 1000 px end. The next 100 px push
        // against the end again. The listener must still have been called only once after both
        // steps.
        list.scrollBy(0, 600);
        list.scrollBy(0, 100);
        assertEquals(1, asked[0]);
        // After finishLoadMore, scrolling back 100 px and down again reaches the end anew. This is
        // the point where the second call is expected.
        layout.finishLoadMore();
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        assertEquals(2, asked[0]);
    }
}
