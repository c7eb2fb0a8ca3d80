/*
 * Drives the reading screen for the single book held in the book field. handleIntent takes the
 * book from MemoryCache, and loadBook chooses between cached chapters and a catalog fetch; the
 * result reaches BookReadView through onBookLoaded or showLoadError. Chapters live in the chapters
 * list and are written to the local database on a background thread, and marks and shelf state
 * also go through CollectDatabase. Network results and shelf saves reach the view on the main
 * thread, and catalog subscriptions are collected so release can dispose them.
 */
package app.presenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.app.DolphinApplication;
import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;
import com.valvaza.maintext.serverconnect.connectbean.chapterinfo.ChapterParent;
import com.valvaza.maintext.serverconnect.connectbean.mark.Mark;
import com.valvaza.maintext.serverconnect.textdown.TextDownData;
import com.valvaza.maintext.service.TextDownService;

import app.util.DolphinUtils;
import app.reader.store.ChapterCache;
import app.reader.store.DateUtils;
import app.reader.store.MemoryCache;
import app.network.BookRequest;
import app.network.SimpleObserver;
import app.database.CollectDatabase;
import app.dolphin.event.RefreshEvent;
import app.executor.AppExecutor;
import lib.reader.core.mvp.base.BasePresenterImpl;
import app.contract.BookLoadView;
import app.contract.BookReadView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BookReadPresenter extends BasePresenterImpl<BookReadView> implements BookLoadView {
    /**
     * Holds the catalog subscriptions; once release disposes it, any later add is disposed at
     * once.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Replaced by loadBook and by each catalog reply that has data, and it becomes null when that
     * reply has no chapter list.
     */
    public List<ChapterInfo> chapters = new ArrayList<>();
    public DolphinBook book;

    /**
     * insertOrReplace overwrites a stored mark with the same key instead of adding a second one.
     */
    public void saveMark(Mark mark) {
        CollectDatabase.getSession().markDao.insertOrReplace(mark);
    }

    @Override
    public void release() {
        // Only the catalog request is cancelled; background saves that have already started still
        // run.
        disposables.dispose();
    }

    /**
     * On failure, chapters already loaded from the cache are shown instead of an error.
     */
    public void loadChapters() {
        BookRequest bookRequest = new BookRequest();
        bookRequest.fetchChapters(book._id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver() {
            @Override
            public void onError(Throwable e) {
                if (chapters != null && !chapters.isEmpty()) {
                    view.onBookLoaded(book, chapters);
                } else {
                    view.showLoadError();
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onNext(Object o) {
                ChapterParent data = (ChapterParent) o;
                // A reply without data is ignored and the view is left as it was. When ok is
                // false, the message is shown, or a default string when it is empty, and the
                // chapters are still used.
                if (data.data!=null) {
                    if (!data.ok) {
                        DolphinUtils.showToast(TextUtils.isEmpty(data.msg) ? DolphinApplication.getAppString(R.string.relative_no_mee) : data.msg);
                    }
                    chapters = data.data.chapters;
                    if (chapters != null && !chapters.isEmpty()) {
                        book.realSize = chapters.size();
                        // Each chapter gets the book id, its position and a link made of the
                        // server's chapterUrl prefix and its own l part, so prefix "base/" and l
                        // "12" give "base/12".
                        for (int i = 0; i < chapters.size(); i++) {
                            ChapterInfo chapter = chapters.get(i);
                            chapter.setId(book._id);
                            chapter.setCurrIndex(i);
                            chapter.link = data.data.chapterUrl + chapter.l;
                        }
                        // Clearing both flags makes a later loadBook on this object use the cache
                        // instead of fetching again.
                        book.bookHasUpdate = false;
                        book.clearCacheFlag = false;
                        setChapters(chapters);
                        // A book without a name counts as a failed load even when chapters
                        // arrived.
                        if (book!=null&&!TextUtils.isEmpty(book.bookName)) {
                            view.onBookLoaded(book, chapters);
                        }else{
                            view.showLoadError();
                        }
                    }else{
                        view.showLoadError();
                    }
                }
            }
        });
    }


    public void loadBook() {
        // Cached chapters are read first; null or empty means nothing is cached.
        chapters = ChapterCache.queryChapters(book._id);
        boolean contained = DolphinUtils.containsBook(book._id);
        view.setCollected(contained);
        view.onTitleChanged(book.bookName);
        // The read time is set before saveRecentBook runs, so the saved entry carries this visit's
        // time.
        book.readTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
        book.readMills = System.currentTimeMillis();
        if(book!=null){
            AppExecutor.execute(() -> DolphinUtils.saveRecentBook(book));
        }
        // Clearing the cache deletes the cached chapters, saves the book and removes its stored
        // chapters on a background thread in that order, with the catalog fetch last.
        if (book.clearCacheFlag) {
            AsyncTask.execute(() -> {
                ChapterCache.deleteBookCache(book._id);
                DolphinUtils.saveBook(book);
                DolphinUtils.deleteChapterById(book._id);
                loadChapters();
            });
        } else if (book.bookHasUpdate || chapters == null || chapters.isEmpty()) {
            loadChapters();
        } else {
            book.realSize = chapters.size();
            view.onBookLoaded(book, chapters);
        }
    }

    /**
     * Without the BOOK_THE_OTH_KEY extra, book keeps its current value, so a presenter that
     * already has a book loads it again.
     */
    public void handleIntent(Intent intent) {
        String cacheKey = intent.getStringExtra("BOOK_THE_OTH_KEY");
        if (!TextUtils.isEmpty(cacheKey)) {
            // The cached object must be a DolphinBook or null, or the cast throws
            // ClassCastException.
            book = (DolphinBook) MemoryCache.getInstance().get(cacheKey);
            view.onBookUpdated(book);
        }
        if(book!=null){
            loadBook();
        }
    }

    /**
     * insertOrReplaceInTx writes the whole list in one transaction and replaces chapters already
     * stored with the same key.
     */
    public static void saveChapters(final List<ChapterInfo> chapters) {
        CollectDatabase.getSession().chapterInfoDao.insertOrReplaceInTx(chapters);
    }

    public void deleteMark(Mark mark) {
        CollectDatabase.getSession().markDao.delete(mark);
    }

    /**
     * startIndex and endIndex are stored as the range of chapters to download, together with the
     * book's name, id and cover.
     */
    public void downloadChapters(final int startIndex, final int endIndex) {
        DolphinUtils.showToastRes(R.string.start_to_save);
        // The book is put on the shelf first; the download starts once that is done
        markAsRead(() -> {
            // This runs on the main thread, since markAsRead posts its callback there.
            TextDownData downData = new TextDownData();
            downData.setBookName(book.bookName);
            downData.setBookId(book._id);
            downData.setCover(book.cover);
            downData.setStartIndex(startIndex);
            downData.setEndIndex(endIndex);
            downData.setUpdateTime(System.currentTimeMillis());
            TextDownService.enqueue(view.getActivityContext(), downData);
        });
    }


    /**
     * Saves on a background thread and does nothing when the book is null. The view and the
     * callback are told on the main thread, only after the book has been saved as read.
     */
    public void markAsRead(final ReadCallback readCallback) {
        if (book != null) {
            AsyncTask.execute(() -> {
                // Counts by loading every stored book into a list. With 100 books stored the save
                // goes ahead; from 101 on it is refused, only a toast is posted, and neither the
                // view nor readCallback is told.
                long bookCount = CollectDatabase.getSession().dolphinBookDao.queryBuilder().list().size();
                // The shelf holds at most 100 books
                if (bookCount > 100) {
                    AppExecutor.mainHandler.postDelayed(ShowMaxCollectToast.INSTANCE, 0L);
                } else {
                    book.readed = true;
                    DolphinUtils.saveBook(book);
                    // The RefreshEvent is posted from the background thread after the save, so its
                    // subscribers see the book already stored.
                    EventBus.getDefault().post(new RefreshEvent());
                    AppExecutor.mainHandler.post(() -> {
                        view.setCollected(true);
                        if (readCallback != null) {
                            readCallback.onFinished();
                        }
                    });
                }
            });
        }
    }

    /**
     * The field changes at once, while the database write happens later on a background thread.
     */
    public void setChapters(List<ChapterInfo> chapters) {
        this.chapters = chapters;
        AsyncTask.execute(() -> BookReadPresenter.saveChapters(chapters));
    }

    /**
     * Returns 0 for a null list, so callers need no null check.
     */
    public int getChapterCount() {
        return chapters == null ? 0 : chapters.size();
    }

    /**
     * Posting from a background thread means EventBus subscribers that run on the posting thread
     * do not run on the caller's thread.
     */
    public void notifyBookChanged() {
        if (book != null) {
            AsyncTask.execute(() -> EventBus.getDefault().post(new RefreshEvent()));
        }
    }


    /**
     * downloadChapters implements this to start the download once the shelf save has succeeded.
     */
    public interface ReadCallback {
        void onFinished();
    }
}
