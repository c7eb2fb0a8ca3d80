package com.valvaza.maintext.bookgrapha.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.config.ApiConfig;
import app.reader.layout.PageRenderer;
import app.reader.store.ChapterCache;
import app.reader.store.ReaderSettings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ContentPageTest {

    @After
    public void freshSettings() {
        ReaderSettings.instance = null;
    }

    static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 900, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 900, 0));
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int n = 0; n < 500 && !condition.getAsBoolean(); n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    // J11: a tap on the right third turns forward and one on the left third back, through the
    // listener and the renderer's page callback; the last page of a chapter turns into the next
    // chapter; the middle third is the menu tap.
    @Test
    public void tapsTurnPagesThroughTheListener() throws Exception {
        ApiConfig.language = "zh_cn";
        List<ChapterInfo> chapters = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            chapters.add(new ChapterInfo("https://api.reader.example/chapter/bk9/" + (i + 1), "第" + (i + 1) + "章", "bk9", i + 1, i, null, null));
        }
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            body.append("第").append(i).append("段，山风吹过青云峰顶，少年握紧了手中的长剑。\n");
        }
        ChapterCache.writeChapter("bk9", 0, "第1章", body.toString());
        ChapterCache.writeChapter("bk9", 1, "第2章", "下一章的正文。");
        DolphinBook book = new DolphinBook();
        book._id = "bk9";
        book.realSize = 2;
        List<String> events = new ArrayList<>();
        PageRenderer.ReaderCallback callback = new PageRenderer.ReaderCallback() {
            public void onChapterChanged(int count) { }
            public void onPageChanged(int chapter, int page, boolean turned, List<String> lines, int pages) {
                events.add("page " + chapter + "/" + page);
            }
            public void onChapterSaved(int chapter) { }
            public void setChapterList(List<ChapterInfo> list) { }
            public List<ChapterInfo> getChapterList() { return chapters; }
            public void onContentLoaded() { }
        };
        ContentPage page = new ContentPage(RuntimeEnvironment.getApplication());
        PageRenderer renderer = page.createLoader(null, book, callback);
        page.setTouchListener(new ContentPage.PageEventListener() {
            public void onPrevPage() { events.add("prev"); }
            public void onNextPage() { events.add("next"); }
            public void onPageTurned() { events.add("turned"); }
            public void onCenterClick() { events.add("center"); }
        });
        renderer.onContentLoaded();
        page.layout(0, 0, 1080, 1920);
        await(() -> renderer.getNextSlot().chapter != null && renderer.getNextSlot().chapter.status == TxtChapter.Status.FINISH
                && renderer.getChapterStatus() == TxtChapter.Status.FINISH);
        int pages = renderer.getCurrentSlot().chapter.getPageSize();
        assertTrue(pages > 1);
        events.clear();

        tap(page, 1000);
        tap(page, 80);
        tap(page, 540);
        assertEquals("[next, page 0/1, turned, prev, page 0/0, turned, center]", events.toString());

        for (int i = 0; i < pages; i++) {
            tap(page, 1000);
        }
        assertEquals(1, renderer.chapterIndex);
        assertEquals(0, renderer.pageIndex);
        assertEquals("page 1/0", events.get(events.size() - 2));
    }
}
