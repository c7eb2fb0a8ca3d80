/*
 * Binds one LookforBookHolder to two search results in turn, the way a recycled row is reused. It
 * then checks that the second book's empty intro clears the text that the first book left in the
 * holder.
 */
package com.valvaza.maintext.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.valvaza.maintext.serverconnect.connectbean.LookforBook;
import com.valvaza.maintext.ui.viewholders.LookforBookHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LookforBookAdapterTest {

    // A search result row bound again to a book with no intro keeps no intro of the book before.
    @Test
    public void aResultWithoutIntroShowsNoEarlierIntro() {
        LookforBookAdapter adapter = new LookforBookAdapter((book, position) -> { });
        adapter.setKeyword("剑");
        adapter.setBooks(Arrays.asList(book("b1", "少年执剑，行走江湖。"), book("b2", "")));

        // onCreateViewHolder is called directly with a bare FrameLayout as parent. No RecyclerView
        // is needed, because only the holder's views are read.
        LookforBookHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        // The same holder is rebound to position 1, whose intro is empty.
        adapter.onBindViewHolder(holder, 1);

        assertEquals("", holder.introText.getText().toString());
    }

    private static LookforBook book(String id, String intro) {
        LookforBook book = new LookforBook();
        book._id = id;
        book.bookName = id;
        book.intro = intro;
        book.cover = "";
        return book;
    }
}
