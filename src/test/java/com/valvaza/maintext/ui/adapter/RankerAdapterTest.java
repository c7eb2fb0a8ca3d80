/*
 * Checks that RankerAdapter numbers its list rows after the top three, and that a row tap hands
 * that row's BookRanker to the callback. Binding position 1 of a two-item list must show rank 5,
 * so the expected number is position + 4. The callback appends to a list, which lets the test
 * require exactly one call, made with the fifth ranker.
 */
package com.valvaza.maintext.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.BookRanker;
import com.valvaza.maintext.ui.viewholders.HeatBookHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RankerAdapterTest {

    // The top three fill the header, so the list below numbers its rows from 4.
    @Test
    public void listRowsAreRankedAfterTheTopThreeAndOpenTheirBook() {
        List<BookRanker> opened = new ArrayList<>();
        // opened::add is the click callback; each tap appends the tapped ranker to opened.
        RankerAdapter adapter = new RankerAdapter(opened::add);
        BookRanker fourth = ranker("b4"), fifth = ranker("b5");
        adapter.setRankers(Arrays.asList(fourth, fifth));

        HeatBookHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Position 1 holds fifth, so the row should read 1 + 4 = 5.
        adapter.onBindViewHolder(holder, 1);
        holder.itemLayout.performClick();

        assertEquals("5", holder.rankView.getText().toString());
        assertEquals(Collections.singletonList(fifth), opened);
    }

    private static BookRanker ranker(String id) {
        BookRanker ranker = new BookRanker();
        ranker._id = id;
        ranker.dolhinBkName = id;
        ranker.dolhinBkCover = "";
        return ranker;
    }
}
