package com.valvaza.maintext.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;
import com.valvaza.maintext.service.DolphinPlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.dolphin.CurrentBook;
import app.playback.PlayDialogController;
import app.playback.SpeechPlayer;
import app.presenter.BookReadPresenter;
import app.reader.store.ChapterCache;

@RunWith(RobolectricTestRunner.class)
public class DolphinPlayerLayoutTest {

    // When the speech of chapter 1 completes, the player turns to chapter 2 and asks the service to speak it.
    @Test
    public void completedChapterSpeechWalksToTheNextChapter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ChapterInfo> chapters = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            String title = "第" + (i + 1) + "章";
            chapters.add(new ChapterInfo("https://api.reader.example/chapter/bk1001/" + (i + 1), title, "bk1001", i + 1, i, null, null));
            ChapterCache.writeChapter("bk1001", i, title, "这是" + title + "的正文。读完就到下一章。");
        }
        BookReadPresenter.saveChapters(chapters);
        SpeechPlayer.instance = null;
        SpeechPlayer.hasText = false;
        CurrentBook.getInstance().book = null;
        SpeechPlayer.getInstance(app).initSynthesizer();
        shadowOf(Looper.getMainLooper()).idle();
        DolphinBook book = new DolphinBook();
        book._id = "bk1001";
        book.bookName = "青云剑歌";
        book.cover = "https://cdn.reader.example/cover/bk1001.png";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        PlayDialogController.getInstance().showDialog(book, activity);
        DolphinPlayerLayout layout = PlayDialogController.getInstance().dialog.playerLayout;
        Intent begin = awaitService(app, "play_begin_play");
        assertNotNull(begin);
        assertEquals(0, layout.pageController.chapterIndex);
        assertTrue(SpeechPlayer.text.contains("第1章的正文"));
        Robolectric.buildService(DolphinPlayService.class).create().withIntent(begin).startCommand(0, 1);

        assertNotNull(awaitService(app, "dolphin_tellreset"));
        assertEquals(1, layout.pageController.chapterIndex);
        assertEquals("第2章", book.currChaName);
        assertTrue(SpeechPlayer.text.contains("第2章的正文"));
    }

    static Intent awaitService(Application app, String action) throws InterruptedException {
        for (int n = 0; n < 300; n++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
                if (action.equals(i.getAction())) return i;
            }
            Thread.sleep(10);
        }
        return null;
    }
}
