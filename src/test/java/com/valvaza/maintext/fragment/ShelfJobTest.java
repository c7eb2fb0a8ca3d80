package com.valvaza.maintext.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;
import com.valvaza.maintext.activity.DolphinActivity;
import com.valvaza.maintext.activity.MainActivity;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.ApiConfig;
import app.dialog.DolphinPlayDialog;
import app.dolphin.PrefsStore;
import app.network.BookApi;
import app.network.BookRequest;
import app.network.BookServerRule;
import app.reader.store.MemoryCache;
import app.util.DolphinUtils;

/**
 * Bookshelf: the shelf tab checks the shelved books for updates on the book server, marks them,
 * pins, opens and removes them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShelfJobTest {
    @Rule
    public BookServerRule server = new BookServerRule();
    private AppHost host;
    private ShadowApplication app;

    /** Two shelved books: bk1001 stored before the server's last update, bk2001 read up to chapter 2. */
    @Before
    public void shelveTwoBooks() {
        host = new AppHost();
        app = shadowOf(RuntimeEnvironment.getApplication());
        DolphinBook old = info("bk1001");
        old.lastTime = "2024-01-01 00:00:00";
        DolphinUtils.saveBook(old);
        DolphinBook read = info("bk2001");
        read.readed = true;
        DolphinUtils.saveBook(read);
        DolphinUtils.saveReadProgress("bk2001", 1);
    }

    private void openShelf() {
        host.launch(MainActivity.class);
        host.clickText("书架");
    }

    /** The book as the book server's /info gives it (what the detail screen shelves); the other job tests use it too. */
    public static DolphinBook info(String id) {
        return new BookRequest().createRetrofit("https://api.reader.example").create(BookApi.class)
                .fetchBookInfo(id, ApiConfig.DEFAULT).blockingFirst().data;
    }

    private PopupWindow longPress(String name) {
        for (View row : rows()) {
            if (name.equals(((TextView) row.findViewById(R.id.tvBookName)).getText().toString())) {
                row.performLongClick();
                host.idle(300);
                return app.getLatestPopupWindow();
            }
        }
        throw new AssertionError(name + " not on the shelf");
    }

    private List<View> rows() {
        List<View> rows = new ArrayList<>();
        ViewGroup list = host.current.findViewById(R.id.dolphinCollectList);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    @Test
    public void shelfMarksUpdatesPinsOpensAndRemoves() {
        openShelf();
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("青雲劍歌", "最新：第三章 外門小比", "未读", "鳳棲梧桐", "已读 2/3")));
        // the update check stored the server's news; only bk1001 has chapters newer than its stored time
        assertTrue(DolphinUtils.getTopBooks().get(0).bookHasUpdate);
        assertEquals(View.VISIBLE, rows().get(0).findViewById(R.id.updateMark).getVisibility());
        assertEquals(View.GONE, rows().get(1).findViewById(R.id.updateMark).getVisibility());

        // pin the second book: it moves to the top with its mark
        longPress("鳳棲梧桐").getContentView().findViewById(R.id.tvCollectUpdate).performClick();
        host.idle(300);
        assertEquals("bk2001", DolphinUtils.getTopBooks().get(0)._id);
        assertFalse(DolphinUtils.getTopBooks().get(0).topTime.isEmpty());
        assertEquals(View.VISIBLE, rows().get(0).findViewById(R.id.topMark).getVisibility());

        // details, cover → reader, row → listen, each with this book
        longPress("鳳棲梧桐").getContentView().findViewById(R.id.tvBookCityCubeBewrite).performClick();
        assertEquals("bk2001", app.getNextStartedActivity().getStringExtra("KEY_BK_ID"));
        rows().get(0).findViewById(R.id.coverLayout).performClick();
        Intent reader = app.getNextStartedActivity();
        assertEquals(DolphinActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("bk2001", ((DolphinBook) MemoryCache.getInstance().get(reader.getStringExtra("BOOK_THE_OTH_KEY")))._id);
        rows().get(0).findViewById(R.id.contentLayout).performClick();
        host.idle(300);
        DolphinPlayDialog player = (DolphinPlayDialog) ShadowDialog.getLatestDialog();
        assertTrue(player.isShowing());
        assertEquals("bk2001", player.book._id);
        player.dismiss();

        // remove, with its confirm
        longPress("青雲劍歌").getContentView().findViewById(R.id.tvDeleteDolpha).performClick();
        host.idle(300);
        host.clickText("确定");
        assertEquals(1, DolphinUtils.getTopBooks().size());
        assertFalse(host.texts().contains("青雲劍歌"));
    }

    // A shelf page whose view is destroyed and made again (as a pager or the back stack does)
    // fills again.
    @Test
    public void aShelfWhoseViewIsMadeAgainListsItsBooks() {
        openShelf();
        DolphinCollectFragment shelf = (DolphinCollectFragment) ((MainActivity) host.current).manageFragment.pageAdapter.getItem(0);
        shelf.getParentFragmentManager().beginTransaction().detach(shelf).commitNow();
        shelf.getParentFragmentManager().beginTransaction().attach(shelf).commitNow();
        host.idle(1500);
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("青雲劍歌", "鳳棲梧桐")));
    }

    // With the book server out of reach the shelf still lists the stored books.
    @Test
    public void unreachableServerStillShowsTheShelf() {
        PrefsStore.getInstance().editor.putString("POST_LINK", "api.reader.example:1").commit();
        openShelf();
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("青雲劍歌", "鳳棲梧桐")));
        assertFalse(DolphinUtils.getTopBooks().get(0).bookHasUpdate);
    }
}
