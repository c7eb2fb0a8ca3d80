package com.valvaza.maintext.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;
import com.valvaza.maintext.serverconnect.textdown.TextDownData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.network.BookServerRule;
import app.presenter.BookReadPresenter;
import app.reader.store.ChapterCache;

@RunWith(RobolectricTestRunner.class)
public class TextDownServiceTest {
    @Rule
    public BookServerRule server = new BookServerRule();

    // The book's missing chapters come from the book server into ChapterCache, the cached one is left as it was,
    // the foreground notification shows the progress, and the service ends when the task is done.
    @Test
    public void downloadsMissingChaptersIntoTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] titles = {"第一章 断剑", "第二章 青云宗", "第三章 外门小比"};
        List<ChapterInfo> chapters = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            chapters.add(new ChapterInfo("https://api.reader.example/chapter/bk1001/" + (i + 1), titles[i], "bk1001", i + 1, i, null, null));
        }
        BookReadPresenter.saveChapters(chapters);
        ChapterCache.writeChapter("bk1001", 1, titles[1], "已缓存的正文");
        TextDownData data = new TextDownData();
        data.setBookId("bk1001");
        data.setChapterName("青云剑歌");
        data.setProgress(0);
        data.setTotalLength(2);

        TextDownService.enqueue(app, data);
        ServiceController<TextDownService> controller = Robolectric.buildService(TextDownService.class).create();
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        for (int n = 0; n < 400 && !shadowOf(controller.get()).isStoppedBySelf(); n++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }

        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertTrue(ChapterCache.readChapter(chapters.get(0)).contains("陆青"));
        assertTrue(ChapterCache.readChapter(chapters.get(2)).startsWith(titles[2]));
        assertTrue(ChapterCache.readChapter(chapters.get(1)).contains("已缓存的正文"));
        Notification progress = shadowOf(controller.get()).getLastForegroundNotification();
        TextView pending = progress.contentView.apply(app, null).findViewById(R.id.tvTextDownPending);
        assertTrue(pending.getText().toString().matches(".*%.*《青云剑歌》"));
        int done = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (TextDownService.ACTION_DONE.equals(i.getAction())) done++;
        }
        assertTrue(done > 0);
    }
}
