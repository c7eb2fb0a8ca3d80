/*
 * Binds one view holder first to a book with an intro, then to a book whose intro is null and that
 * has no tags, as a recycled row would be. It then checks that the intro text is empty.
 */
package com.valvaza.maintext.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortBook;
import com.valvaza.maintext.ui.viewholders.HeatBookHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AsSortBookAdapterTest {

    // A row bound again to a book with neither intro nor tags keeps no line of the book before.
    @Test
    public void aBookWithoutIntroOrTagsShowsNoEarlierIntro() {
        // The click listener does nothing, since only binding is exercised.
        AsSortBookAdapter adapter = new AsSortBookAdapter(book -> { });
        adapter.setBooks(Arrays.asList(book("b1", "少年执剑，行走江湖。"), book("b2", null)));

        // The FrameLayout only serves as the parent for inflation.
        HeatBookHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        // Binding the same holder a second time is what exposes any text left from the first book.
        adapter.onBindViewHolder(holder, 1);

        assertEquals("", holder.tvBookIntro.getText().toString());
    }

    private static AsSortBook book(String id, String intro) {
        AsSortBook book = new AsSortBook();
        book._id = id;
        book.bookName = id;
        book.intro = intro;
        book.cover = "";
        return book;
    }
}
