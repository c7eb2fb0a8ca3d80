/*
 * Handles one chapter-body reply. It stamps the container with an expiry one hour ahead, the
 * chapter index, the book id and the chapter link. It then queues a write of the chapter text to
 * ChapterCache and hands the container to the presenter's view. The presenter, chapter and book id
 * are fixed at construction, so each subscriber serves a single request.
 */
package app.presenter;

import android.annotation.SuppressLint;

import com.valvaza.maintext.bookgrapha.graphabodys.ChapterBodyContainer;
import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;

import app.executor.AppExecutor;
import app.network.SimpleObserver;
import app.reader.store.ChapterCache;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ChapterBodySubscriber extends SimpleObserver {
    public final ChapterPresenter presenter;
    public final ChapterInfo chapterInfo;
    public final String bookId;

    public ChapterBodySubscriber(ChapterPresenter presenter,
                                 ChapterInfo chapterInfo,
                                 String bookId) {
        this.presenter = presenter;
        this.chapterInfo = chapterInfo;
        this.bookId = bookId;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onNext(Object o) {
        ChapterBodyContainer container = (ChapterBodyContainer) o;
        // Any exception while stamping, queueing or notifying is swallowed. If it comes before the
        // view call, the view gets no callback for this chapter.
        try {
            // The expiry is now plus 3,600,000 ms. For example, a reply at 1,000 ms is given
            // 3,601,000.
            long time = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1);
            container.setTimeMillis(time);
            container.setChaPos(chapterInfo.getCurrIndex());
            container.id = bookId;
            container.setChaUrl(chapterInfo.link);
            // The write runs on the executor. onChapterBodyLoaded below does not wait for it.
            AppExecutor.execute(() -> {
                ChapterCache.writeChapter(chapterInfo.getId(),
                        chapterInfo.getCurrIndex(),
                        chapterInfo.getDurChapterName(),
                        container.getDurChapterContent());
            });
            //更新章节信息
            presenter.view.onChapterBodyLoaded(container, chapterInfo.getDurChapterName());
        } catch (Exception ignored) {}
    }

    /**
     * The Disposable is not stored, so this request cannot be cancelled through it.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * A failure is shown to the view as a chapter with no body.
     */
    @Override
    public void onError(Throwable e) {
        presenter.view.onChapterBodyLoaded(null, chapterInfo.getDurChapterName());
    }
}
