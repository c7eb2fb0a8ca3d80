/*
 * Runs the shelf edit screen end to end. It saves three books, opens the shelf tab of the main
 * screen and follows its edit button into `CollectEditActivity`. There it checks removal with
 * nothing selected, then with all selected and one unchecked, confirming in the dialog. Finally it
 * checks the stored shelf and that the main screen shows the result on return. `AppHost` performs
 * the clicks, follows started activities and reads visible texts.
 */
package com.valvaza.maintext.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.network.BookServerRule;
import app.util.DolphinUtils;

import static com.valvaza.maintext.fragment.ShelfJobTest.info;

/**
 * Edit shelf: from the shelf's "管理", check books (all, then one off) and remove them after the
 * confirm; the shelf behind reloads.
 */
@RunWith(RobolectricTestRunner.class)
public class EditShelfJobTest {
    @Rule
    public BookServerRule server = new BookServerRule();

    @Test
    public void checkedBooksLeaveTheShelf() {
        AppHost host = new AppHost();
        // The book records come from `ShelfJobTest.info`, so their titles are whatever that helper
        // builds for each id.
        for (String id : new String[]{"bk1001", "bk2001", "bk1003"}) {
            DolphinUtils.saveBook(info(id));
        }
        MainActivity main = host.launch(MainActivity.class);
        host.clickText("书架");
        host.click(R.id.editCollectItem);
        // `follow` moves the host onto the activity the click started and returns it.
        assertTrue(host.follow() instanceof CollectEditActivity);

        // nothing checked: a hint, no dialog
        host.click(R.id.tvRemoveCollect);
        assertEquals("请先选择书籍", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Checking all selects three books. Clicking the `bk1001` title then unchecks it, taking
        // the count from 3 to 2.
        host.click(R.id.layoutCheckBooks);
        assertTrue(host.texts().contains("移出书架(3)"));
        host.clickText("青雲劍歌");
        assertTrue(host.texts().contains("移出书架(2)"));
        host.click(R.id.tvRemoveCollect);
        host.clickText("确定");

        // The two checked books are removed, leaving only the unchecked `bk1001`.
        assertEquals(1, DolphinUtils.getTopBooks().size());
        assertEquals("bk1001", DolphinUtils.getTopBooks().get(0)._id);
        // After removal the count drops to 0 and the removed titles leave the edit list.
        assertTrue(host.texts().contains("移出书架(0)"));
        assertFalse(host.texts().contains("鳳棲梧桐"));
        // back on the shelf, which the RefreshEvent reloaded
        host.click(R.id.back);
        // Back returns to the very same main activity instance, not a new one.
        assertSame(main, host.current);
        assertTrue(host.texts().contains("青雲劍歌"));
        assertFalse(host.texts().contains("鳳棲梧桐"));
    }
}
