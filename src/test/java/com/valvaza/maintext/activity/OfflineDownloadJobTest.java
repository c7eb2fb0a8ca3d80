package com.valvaza.maintext.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;
import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;
import com.valvaza.maintext.service.ServiceHost;
import com.valvaza.maintext.service.TextDownService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.dialog.ConfirmDialog;
import app.network.BookServerRule;
import app.reader.store.ChapterCache;
import app.util.DolphinUtils;

/** Offline download from the reader's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class OfflineDownloadJobTest {
    @Rule
    public BookServerRule server = new BookServerRule();

    // Detail page -> "start reading" -> reader menu "download" -> confirm: the book goes on the shelf, the
    // chapters after the first come from the book server into the chapter cache, the foreground
    // notification shows the progress, and the service ends when the task is done.
    @Test
    public void readerDownloadCachesTheChaptersWithAProgressNotification() throws Exception {
        AppHost host = new AppHost();
        ServiceHost services = new ServiceHost();
        DolphinBewriteActivity.openBook(host.launch(MainActivity.class), "bk2005");
        host.follow();
        services.idle(host, 1500);
        host.click(R.id.tvStudyBk);
        host.follow();
        services.idle(host, 1500);
        List<ChapterInfo> chapters = ChapterCache.queryChapters("bk2005");
        // the reader has the chapter it shows and the three after it
        assertEquals(7, chapters.size());
        assertTrue(ChapterCache.isChapterCached(chapters.get(3)));
        assertFalse(ChapterCache.isChapterCached(chapters.get(4)));

        host.click(R.id.viewDownBook);
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("将缓存后面的所有章节", confirm.promptView.getText().toString());
        confirm.confirmButton.performClick();
        for (int n = 0; n < 100 && !ChapterCache.isChapterCached(chapters.get(6)); n++) {
            services.idle(host, 100);
        }
        services.idle(host, 1500);

        assertTrue(ChapterCache.isChapterCached(chapters.get(4)));
        assertTrue(ChapterCache.readChapter(chapters.get(6)).startsWith(chapters.get(6).getDurChapterName()));
        assertTrue(DolphinUtils.containsBook("bk2005"));
        TextView pending = services.shown.get(TextDownService.class).contentView
                .apply(RuntimeEnvironment.getApplication(), null).findViewById(R.id.tvTextDownPending);
        assertTrue(pending.getText().toString(), pending.getText().toString().matches("\\d+\\.\\d\\d% 《.+》"));
        assertNull(services.get(TextDownService.class));
    }
}
