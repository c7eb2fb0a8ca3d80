/*
 * Opens a tag's book list from two entry points and checks the names shown on page 0 of
 * TagsMarkActivity's pager. Two further cases cover a server that cannot be reached and an older
 * cached copy that only arrives after the server's reply. The disk cache key is built from gender,
 * sort type and tag name, and it ties the first visit to the later visits that read it. shownNames
 * also requires the loader to be hidden, so a list that is still loading fails the check.
 */
package com.valvaza.maintext.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valvaza.maintext.AppHost;
import com.valvaza.maintext.fragment.TagBookFragment;
import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortBookParent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import app.dolphin.PrefsStore;
import app.dolphin.cache.DiskCache;
import app.network.BookServerRule;
import app.reader.store.FileUtils;

/** The books of a tag, from the categories tab's tag grids and from a book's tag chips. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TagBooksJobTest {

    @Rule
    public BookServerRule server = new BookServerRule();

    private final AppHost host = new AppHost();

    /**
     * Each call launches the main screen again. It switches to the 分类 tab, taps the tag, and then
     * idles 1500 ms so the tag screen's list can load before that screen is returned.
     */
    private TagsMarkActivity openTagFromCategoriesTab(String tag) {
        MainActivity main = host.launch(MainActivity.class);
        host.idle(1500);
        host.clickText(main.majorBottom, "分类");
        host.clickText(main.sortFragment.getView(), tag);
        TagsMarkActivity tags = (TagsMarkActivity) host.follow();
        host.idle(1500);
        return tags;
    }

    @Test
    public void aTagOfTheCategoriesTabListsItsBooks() {
        TagsMarkActivity tags = openTagFromCategoriesTab("修仙");
        assertEquals("修仙", tags.tvTagTitle.getText().toString());
        // List.equals compares position by position, so the order of the books counts.
        assertEquals(List.of("青雲劍歌", "山海問道"), shownNames(tags));
    }

    @Test
    public void aTagChipOfABookListsTheBooksOfThatTag() {
        MainActivity main = host.launch(MainActivity.class);
        host.idle(1500);
        host.clickText(main.bookCityFragment.getView(), "萬古龍帝");
        host.follow();
        host.idle(2000);
        // The chip shows the tag in the user's script (Traditional); the list asks in Simplified.
        host.clickText(host.current.findViewById(com.dolphinbook.haitun.R.id.dolphinTags), "熱血");
        TagsMarkActivity tags = (TagsMarkActivity) host.follow();
        host.idle(1500);
        assertEquals(List.of("萬古龍帝", "都市至尊醫仙", "青雲劍歌"), shownNames(tags));
    }

    @Test
    public void aTagSeenOnceStillListsItsBooksWhenTheServerCannotBeReached() {
        openTagFromCategoriesTab("修仙");
        // POST_LINK is changed only after the first visit, so on the second visit the cache
        // written by the first one is the only source left for the list.
        PrefsStore.getInstance().editor.putString("POST_LINK", "api.reader.example:1").commit();
        TagsMarkActivity tags = openTagFromCategoriesTab("修仙");
        assertEquals(List.of("青雲劍歌", "山海問道"), shownNames(tags));
    }

    @Test
    public void aCachedListReadAfterTheServersReplyDoesNotReplaceIt() {
        TagsMarkActivity seen = openTagFromCategoriesTab("修仙");
        TagBookFragment hot = (TagBookFragment) seen.tagPager.getAdapter().instantiateItem(seen.tagPager, 0);
        // Rebuilds the key from the fragment's own fields: 0 when isMale is true and 1 otherwise,
        // then sortType, then tagName.
        String key = "EXTRA_MASTER_TAG_BK" + (hot.isMale ? 0 : 1) + "_" + hot.sortType + "_" + hot.tagName;
        DiskCache disk = DiskCache.getInstance(RuntimeEnvironment.getApplication());
        // an older copy on disk, read before the server answers but handed over only after it
        AsSortBookParent old = (AsSortBookParent) disk.readObject(key);
        // Removing the first book makes the older copy one book short, so the list would show it
        // if that copy replaced the server's reply.
        old.books.remove(0);
        disk.writeObject(key, old);
        CountDownLatch serverFirst = new CountDownLatch(1);
        AtomicBoolean firstRead = new AtomicBoolean(true);
        // Reads through to the real cache. Only on the first read of that key does it then block
        // until serverFirst is counted down, which hands the disk result over after the server has
        // answered.
        DiskCache slow = new DiskCache(new File(FileUtils.savingDestDir, "cachebk"), 50 * 1000 * 1000, Integer.MAX_VALUE) {
            @Override
            public Object readObject(String k) {
                Object read = super.readObject(k);
                // getAndSet makes the wait happen once, so later reads of the same key return
                // without blocking.
                if (k.equals(key) && firstRead.getAndSet(false)) {
                    try {
                        serverFirst.await();
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag so that the interruption is not lost.
                        Thread.currentThread().interrupt();
                    }
                }
                return read;
            }
        };
        // Every registered instance is swapped for the slow cache. The finally block puts the
        // original back so later tests read the real one.
        DiskCache.instances.replaceAll((k, v) -> slow);
        try {
            TagsMarkActivity tags = openTagFromCategoriesTab("修仙");
            // Releases the blocked read once the screen has loaded, and the idle then lets the
            // late disk result arrive before the names are checked.
            serverFirst.countDown();
            host.idle(500);
            assertEquals(List.of("青雲劍歌", "山海問道"), shownNames(tags));
        } finally {
            // Counting down again in finally means a failed assertion never leaves the read
            // blocked. A second countDown on a latch that is already at zero does nothing.
            serverFirst.countDown();
            DiskCache.instances.replaceAll((k, v) -> disk);
        }
    }

    /**
     * Returns the names of the rows that are currently child views of page 0's list, in display
     * order.
     */
    private static List<String> shownNames(TagsMarkActivity tags) {
        TagBookFragment hot = (TagBookFragment) tags.tagPager.getAdapter().instantiateItem(tags.tagPager, 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < hot.colphinTagBookList.getChildCount(); i++) {
            names.add(((android.widget.TextView) hot.colphinTagBookList.getChildAt(i).findViewById(com.dolphinbook.haitun.R.id.tvBookName)).getText().toString());
        }
        // The loader must be hidden, so a list that is still loading fails here instead of
        // returning a partial list.
        assertTrue(hot.dolphinLoader.getVisibility() != android.view.View.VISIBLE);
        return names;
    }
}
