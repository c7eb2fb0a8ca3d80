/*
 * Builds the reader screen under Robolectric from a book whose catalog, chapter bodies and book
 * record are first written into the app's static stores. The intent carries only the memory-cache
 * key of that record. The `await` helper drains the main looper until a condition holds, and
 * `open` uses it to wait for the page renderer to lay out the current chapter. `turnChapter` moves
 * one chapter forward once the next one is ready. The tests check that a second intent takes over
 * from a book that never finishes loading, and when the unlock overlay shows. `ReaderSettings` and
 * `AdManager` singletons are dropped after each test.
 */
package com.valvaza.maintext.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;
import com.valvaza.maintext.bookgrapha.loader.TxtChapter;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ad.AdManager;
import app.config.ApiConfig;
import app.presenter.BookReadPresenter;
import app.reader.layout.PageRenderer;
import app.reader.store.ChapterCache;
import app.reader.store.MemoryCache;
import app.reader.store.ReaderSettings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DolphinActivityTest {

    @After
    public void freshSettings() {
        // Nulling the shared instances lets the next test start from new objects rather than the
        // ones this test changed, such as a rewarded ad marked ready.
        ReaderSettings.instance = null;
        AdManager.instance = null;
    }

    /**
     * Tries up to 500 times, about 5 s in all. Each try drains the main looper's queued tasks and
     * then sleeps 10 ms so background threads can post their results. It stops early once the
     * condition holds, and the final assertion checks it once more.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int n = 0; n < 500 && !condition.getAsBoolean(); n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    // Opens the reader on a book of one-page chapters whose catalog and bodies are stored.
    static DolphinActivity open(String bookId, int chapterCount) throws InterruptedException {
        // `setup()` drives the activity through create, start and resume, with the stores already
        // filled by `intent()`.
        DolphinActivity activity = Robolectric.buildActivity(DolphinActivity.class, intent(bookId, chapterCount)).setup().get();
        // Loading runs asynchronously, so both the renderer's existence and its `FINISH` status
        // are polled rather than checked once.
        await(() -> activity.pageView != null && activity.pageView.getChapterStatus() == TxtChapter.Status.FINISH);
        return activity;
    }

    // The reader's intent for such a book.
    static Intent intent(String bookId, int chapterCount) {
        ApiConfig.language = "zh_cn";
        List<ChapterInfo> chapters = new ArrayList<>();
        // For two chapters this writes titles numbered 1 and 2 at indexes 0 and 1, each with a
        // body that begins with its title. The reader can then lay them out without any server.
        for (int i = 0; i < chapterCount; i++) {
            String title = "第" + (i + 1) + "章";
            chapters.add(new ChapterInfo("https://api.reader.example/chapter/" + bookId + "/" + (i + 1), title, bookId, i + 1, i, null, null));
            ChapterCache.writeChapter(bookId, i, title, title + "的正文。");
        }
        BookReadPresenter.saveChapters(chapters);
        DolphinBook book = new DolphinBook();
        book._id = bookId;
        book.bookName = "青云剑歌";
        // The same key string goes into the intent extra below, which is how the reader finds this
        // book record.
        MemoryCache.getInstance().put("BOOK_THE_KEY" + bookId, book);
        return new Intent(RuntimeEnvironment.getApplication(), DolphinActivity.class)
                .putExtra("BOOK_THE_OTH_KEY", "BOOK_THE_KEY" + bookId);
    }

    // Another book opened while the first is still loading (its catalog never comes: no server
    // here) opens.
    @Test
    public void aNewBookWhileTheFirstIsLoading() throws Exception {
        // `bk24` gets a book record but no catalog or cached bodies, so its load never completes.
        DolphinBook book = new DolphinBook();
        book._id = "bk24";
        MemoryCache.getInstance().put("BOOK_THE_KEYbk24", book);
        Intent first = new Intent(RuntimeEnvironment.getApplication(), DolphinActivity.class)
                .putExtra("BOOK_THE_OTH_KEY", "BOOK_THE_KEYbk24");
        // `newIntent` hands the second book to the same activity while the first is still loading.
        DolphinActivity activity = Robolectric.buildActivity(DolphinActivity.class, first).setup()
                .newIntent(intent("bk23", 2)).get();
        // Reaching `FINISH` shows that the reader switched to `bk23` and laid out its chapter.
        await(() -> activity.pageView != null && activity.pageView.getChapterStatus() == TxtChapter.Status.FINISH);
    }

    // Turns forward into the next chapter once it is laid out.
    static void turnChapter(DolphinActivity activity) throws InterruptedException {
        PageRenderer renderer = activity.pageView;
        // Each chapter here is one page. With the next slot laid out, a single forward turn
        // crosses exactly one chapter.
        await(() -> renderer.getNextSlot().chapter != null && renderer.getNextSlot().chapter.status == TxtChapter.Status.FINISH);
        activity.dolphinPaper.turnForward();
        // Drains tasks the turn posted, such as showing the overlay, before the caller checks
        // visibility.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The unlock overlay comes up at a chapter change only with rewards on, enough pages turned
    // and a rewarded ad ready; asking for the ad (which grants nothing here) leaves it locked.
    @Test
    public void unlockOverlayNeedsTurnsAndAReadyAd() throws Exception {
        // Six chapters give indexes 0 to 5, room for five forward turns.
        DolphinActivity activity = open("bk22", 6);
        activity.rewardEnabled = true;
        // With 3 here, the first three turns leave the overlay hidden. The fourth stays hidden
        // because the ad is marked not ready. Only the fifth, at chapter 5, shows it.
        activity.rewardedSize = 3;
        AdManager ads = AdManager.getInstance();
        // After two loads and an idle, the rewarded ad reports ready.
        ads.loadReward(activity);
        ads.loadReward(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ads.isRewardReady());

        for (int i = 0; i < 3; i++) {
            turnChapter(activity);
            assertEquals(View.GONE, activity.dolphinJieSuo.getVisibility());
        }
        ads.rewardAd.ready = false;
        turnChapter(activity);
        assertEquals(View.GONE, activity.dolphinJieSuo.getVisibility());
        ads.rewardAd.ready = true;
        turnChapter(activity);
        // Five turns from chapter 0 end at index 5.
        assertEquals(5, activity.pageView.chapterIndex);
        assertEquals(View.VISIBLE, activity.dolphinJieSuo.getVisibility());

        // The watch button asks for the ad, which grants nothing here, so the overlay stays.
        activity.dolphinJieSuo.findViewById(R.id.tvJieSuoWatch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.dolphinJieSuo.getVisibility());
    }
}
