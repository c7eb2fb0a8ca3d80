package com.valvaza.maintext.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;
import com.valvaza.maintext.ui.viewholders.CollectEditHolder;
import com.valvaza.maintext.ui.viewholders.DolphinCollectHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.dolphin.PrefsStore;
import app.util.DolphinUtils;

@RunWith(RobolectricTestRunner.class)
public class ShelfAdaptersTest {

    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    private static DolphinBook book(String id) {
        DolphinBook book = new DolphinBook();
        book._id = id;
        book.bookName = "书" + id;
        book.cover = "https://img.example/" + id + ".jpg";
        book.chapterSum = 120;
        return book;
    }

    // J19: select-all checks every book, a tap on a row unchecks just that one and reports it; the
    // count the remove button shows follows.
    @Test
    public void selectAllThenTapOneLeavesTheOthersChecked() {
        int[] done = {0};
        CollectEditAdapter adapter = new CollectEditAdapter(() -> done[0]++);
        adapter.setBooks(Arrays.asList(book("a"), book("b"), book("c")));

        adapter.selectAll(true);
        assertEquals(3, adapter.getCheckedCount());
        CollectEditHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 1);
        holder.itemLayout.performClick();

        assertEquals(2, adapter.getCheckedCount());
        assertEquals(1, done[0]);
        adapter.selectAll(false);
        assertEquals(0, adapter.getCheckedCount());
    }

    // J18: a pinned shelf book (topTime in the database) and one the update check flagged show their
    // marks; an opened book shows its stored chapter + 1 of the total, an unopened one "未读".
    @Test
    public void pinAndUpdateMarksAndProgress() {
        DolphinBook pinned = book("p");
        pinned.topTime = "2026-01-01 10:00:00";
        pinned.bookHasUpdate = true;
        DolphinBook plain = book("q");
        plain.readed = true;
        DolphinUtils.saveBook(pinned);
        DolphinUtils.saveBook(plain);
        PrefsStore.getInstance().putInt(DolphinUtils.progressKey("q"), 4);
        DolphinCollectAdapter adapter = new DolphinCollectAdapter(null);
        adapter.setBooks(Arrays.asList(pinned, plain));

        DolphinCollectHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        DolphinCollectHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);

        assertEquals(View.VISIBLE, first.topMark.getVisibility());
        assertEquals(View.VISIBLE, first.updateMark.getVisibility());
        assertEquals("未读", first.tvReadProgress.getText().toString());
        assertEquals(View.GONE, second.topMark.getVisibility());
        assertEquals(View.GONE, second.updateMark.getVisibility());
        assertEquals("已读 5/120", second.tvReadProgress.getText().toString());
    }
}
