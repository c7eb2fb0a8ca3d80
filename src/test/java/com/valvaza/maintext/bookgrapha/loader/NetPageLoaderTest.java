/*
 * Checks that NetPageLoader ends with the chapter status ERROR when its book has an empty chapter
 * list and the server cannot be reached. A loader stuck in loading would fail the check.
 */
package com.valvaza.maintext.bookgrapha.loader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.dolphin.PrefsStore;
import app.reader.layout.PageRenderer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NetPageLoaderTest {

    // A book without a chapter list whose list can't be fetched shows the failure, not loading
    // for good.
    @Test
    public void aChapterListThatCannotBeFetchedShowsTheFailure() throws Exception {
        // Committed before the loader is built, so that the chapter-list fetch fails.
        PrefsStore.getInstance().editor.putString("POST_LINK", "api.reader.example:1").commit();
        DolphinBook book = new DolphinBook();
        book._id = "bk1001";
        List<ChapterInfo> chapters = new ArrayList<>();
        // Every callback is empty except getChapterList, which returns the empty list so that the
        // loader has to fetch one.
        NetPageLoader loader = new NetPageLoader(new ContentPage(RuntimeEnvironment.getApplication()), book,
                new PageRenderer.ReaderCallback() {
                    public void onChapterChanged(int i) { }
                    public void onPageChanged(int i, int i2, boolean z, List<String> list, int i3) { }
                    public void onChapterSaved(int i) { }
                    public void setChapterList(List<ChapterInfo> list) { }
                    public List<ChapterInfo> getChapterList() { return chapters; }
                    public void onContentLoaded() { }
                });

        loader.onContentLoaded();
        // Polls at most 100 times, 50 ms apart (about 5 s), and runs the main looper each time so
        // that results posted to it are handled. It stops early once the status is ERROR.
        for (int n = 0; n < 100 && loader.getChapterStatus() != TxtChapter.Status.ERROR; n++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(TxtChapter.Status.ERROR, loader.getChapterStatus());
    }
}
