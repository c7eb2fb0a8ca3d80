/*
 * Loads a book's chapters over the network into ChapterCache and draws pages from that cache
 * through the PageRenderer base class. onContentLoaded takes the chapter list from the listener,
 * or fetches it from the server, then positions the reader. prefetchChapter fetches a chapter body
 * on a pool of 20 threads and writes it to the cache. While a fetch runs, its link sits in
 * loadingLinks and its index in pendingIndexes. When a body arrives, refreshAround reloads the
 * current, previous or next chapter if that is the one that came in.
 */
package com.valvaza.maintext.bookgrapha.loader;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.valvaza.maintext.bookgrapha.graphabodys.ChapterBodyContainer;
import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;
import com.valvaza.maintext.serverconnect.connectbean.chapterinfo.ChapterParent;

import app.util.DolphinUtils;
import app.reader.layout.PageRenderer;
import app.executor.AppExecutor;
import app.network.BookRequest;
import app.network.SimpleObserver;
import app.reader.store.ChapterCache;
import app.database.CollectDatabase;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class NetPageLoader extends PageRenderer {
    /**
     * Holds the links with a body fetch in flight. It is only changed through the synchronized
     * updateLinkList, and prefetchChapter caps it at 20 entries.
     */
    public List<String> loadingLinks = new ArrayList<>();

    // Uses the base-class loading, so no further prefetching is started from here
    public static void refreshAround(NetPageLoader loader, int loadedIndex) {
        // Each check stands alone. For example, with chapterIndex 5 and loadedIndex 6, only the
        // next chapter is reloaded.
        if (loadedIndex == loader.chapterIndex) {
            loader.loadCurrentChapterBase();
        }
        if (loadedIndex == loader.chapterIndex - 1) {
            loader.loadPrevChapterBase();
        }
        if (loadedIndex == loader.chapterIndex + 1) {
            loader.loadNextChapterBase();
        }
    }


    @Override
    public void loadCurrentChapter() {
        // Fetches the current chapter and up to three after it, cut off at realSize. For example,
        // chapterIndex 8 with realSize 10 covers indexes 8 and 9.
        int size = Math.min(chapterIndex + 4, book.realSize);
        for (int i = chapterIndex; i < size; i++) {
            if (i > chapterIndex) {
                int index = i;
                // The following chapters are posted to the main handler 1.5 seconds later, so the
                // current chapter's request goes out first.
                AppExecutor.mainHandler.postDelayed(() -> prefetchChapter(index), 1500L);
            } else {
                prefetchChapter(i);
            }
        }
        // The base load runs right away, before any of the delayed prefetches.
        super.loadCurrentChapter();
    }


    public NetPageLoader(ContentPage contentPage, DolphinBook dolphinBook, ReaderCallback readerCallback) {
        super(contentPage, dolphinBook, readerCallback);
    }

    @Override
    public void onContentLoaded() {

        try {

            // A non-empty list from the listener is used as it is, and only an empty list leads to
            // a server request.
            final List<ChapterInfo> chapterList = listener.getChapterList();
            if (!chapterList.isEmpty()) {
                isActive = true;
                book.realSize = chapterList.size();
                setChapterAndPage(book.getCurrChar(), book.getCurrPage());
            } else {
                // The request runs on the io scheduler, and its result is handled on the main
                // thread.
                new BookRequest().fetchChapters(book._id).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleObserver() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                if (disposables != null) {
                                    disposables.add(disposable);
                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                                // The current page shows the failure instead of loading for good.
                                getCurrentSlot().chapter = new TxtChapter(chapterIndex);
                                getCurrentSlot().chapter.setStatus(TxtChapter.Status.ERROR);
                                getCurrentSlot().chapter.errorMsg = e.getMessage();
                                refreshPage();
                            }

                            @Override
                            public void onNext(Object o) {
                                final ChapterParent parent = (ChapterParent) o;
                                isActive = true;
                                if (null != parent
                                        && null != parent.data
                                        && null != parent.data.chapters) {
                                    // Each chapter gets the book id, a link made of chapterUrl
                                    // followed by its number l, and its list position i as
                                    // currIndex. For example, a chapter with l 7 gets chapterUrl
                                    // with 7 appended.
                                    book.realSize = parent.data.chapters.size();
                                    List<ChapterInfo> chapterInfoList = parent.data.chapters;
                                    for (int i = 0; i < parent.data.chapters.size(); i++) {
                                        ChapterInfo chapter = chapterInfoList.get(i);

                                        chapter.setId(book._id);
                                        chapter.setLink(parent.data.chapterUrl + chapter.l);
                                        chapter.setCurrIndex(i);
                                    }
                                    if (!chapterInfoList.isEmpty()) {
                                        // The list is saved to the database on a background task,
                                        // while the listener gets it at once on the main thread.
                                        AsyncTask.execute(() -> CollectDatabase.getSession().chapterInfoDao.insertOrReplaceInTx(chapterInfoList));
                                        listener.setChapterList(chapterInfoList);
                                    }

                                }
                                // Runs whether or not the response carried any chapters.
                                setChapterAndPage(book.getCurrChar(), book.getCurrPage());
                            }
                        });
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * The operations that updateLinkList applies to loadingLinks.
     */
    public enum ListHandle {
        ADD,
        REMOVE,
        CHECK
    }

    public static boolean handleLink(NetPageLoader loader, ListHandle handleType, String link) {
        return loader.updateLinkList(handleType, link);
    }

    /**
     * Synchronized on the loader, because pool threads add links while the main thread removes
     * them. ADD allows duplicates, and REMOVE drops the first match. Both return true, while CHECK
     * returns whether the link is present.
     */
    public final synchronized boolean updateLinkList(ListHandle handleType, String link) {
        if (handleType == ListHandle.ADD) {
            loadingLinks.add(link);
            return true;
        } else if (handleType == ListHandle.REMOVE) {
            loadingLinks.remove(link);
            return true;
        } else {
            return loadingLinks.indexOf(link) != -1;
        }
    }

    @Override
    public String loadContent(ChapterInfo chapter) {
        // Chapter text comes only from the cache. Network fetches happen only in prefetchChapter.
        return ChapterCache.readChapter(chapter);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public boolean isChapterMissing(ChapterInfo chapter) {
        // A chapter counts as missing exactly when the cache has no copy of it.
        return !ChapterCache.isChapterCached(chapter);
    }

    /**
     * Twenty threads back the scheduler that prefetch work subscribes on, the same number as the
     * in-flight link cap.
     */
    public ExecutorService threadPool = Executors.newFixedThreadPool(20);
    public Scheduler scheduler = Schedulers.from(threadPool);
    // Synchronized: the fetch pool removes from it while the main thread adds and removes.
    public List<Integer> pendingIndexes = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void release() {
        super.release();
        // Shuts the pool down after the base release, so it takes no new prefetch work.
        threadPool.shutdown();
    }

    @SuppressLint("DefaultLocale")
    public final synchronized void prefetchChapter(final int index) {

        // An index that is already pending is skipped. After a successful fetch the index is not
        // removed, so later calls for it return here.
        if (pendingIndexes.contains(index)) {
            return;
        }

        try {
            // No new fetch starts while 20 links are in flight.
            if (loadingLinks.size() >= 20) {
                return;
            }
            // Stops when the index is past the list or its link is already being fetched.
            if (index >= listener.getChapterList().size() || updateLinkList(NetPageLoader.ListHandle.CHECK, listener.getChapterList().get(index).link)) {
                return;
            }
            if (book == null || listener.getChapterList().size() <= 0) {
                return;
            }
            // Added only after the cap and in-flight checks, so an index skipped by them is
            // fetched by a later call.
            pendingIndexes.add(index);
            final ChapterInfo chapter = listener.getChapterList().get(index);
            Observable.create((emitter) -> {
                // Runs on a pool thread. A fetch starts only if the network is up and the chapter
                // is not cached. Otherwise the index is dropped from pendingIndexes, so a later
                // call can try again.
                boolean shouldLoad = DolphinUtils.isNetworkConnected() && isChapterMissing(listener.getChapterList().get(index));
                if (shouldLoad) {
                    NetPageLoader.this.updateLinkList(NetPageLoader.ListHandle.ADD, NetPageLoader.this.listener.getChapterList().get(index).link);
                    emitter.onNext(index);
                } else if (pendingIndexes.contains(index)) {
                    pendingIndexes.remove(Integer.valueOf(index));
                }
                emitter.onComplete();
            }).flatMap((integer) -> {
                try {
                    return new BookRequest().fetchChapterBody(chapter.link);
                } catch (Exception ex) {
                    return null;
                }
            }).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleObserver() {

                        @Override
                        @SuppressLint("DefaultLocale")
                        public void onNext(Object o) {
                            ChapterBodyContainer container = (ChapterBodyContainer) o;
                            try {
                                // Marks the cache entry to expire one hour from now.
                                container.setTimeMillis(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1L));
                                container.setChaPos(chapter.getCurrIndex());
                                container.setId(book._id);
                                container.setChaUrl(chapter.link);
                                // Stores the body text under the chapter's id and position. The
                                // text is empty if the response had no chapter.
                                ChapterCache.writeChapter(chapter.getId(), chapter.getCurrIndex(), chapter.getDurChapterName(), container.getDurChapterContent());
                                // Frees the link so that later CHECK calls no longer treat it as
                                // in flight.
                                NetPageLoader.handleLink(NetPageLoader.this, NetPageLoader.ListHandle.REMOVE, container.getChaUrl());
                                // Reloads through the base-class loaders, so this refresh starts
                                // no new prefetches.
                                NetPageLoader.refreshAround(NetPageLoader.this, container.getChaPos());
                            } catch (Exception e) {
                            }

                        }

                        @Override
                        public void onError(Throwable th) {
                            // On failure, both the pending index and the in-flight link are
                            // cleared, so a later prefetch can retry.
                            if (NetPageLoader.this.pendingIndexes.contains(index)) {
                                NetPageLoader.this.pendingIndexes.remove(Integer.valueOf(index));
                            }
                            // The bounds check guards against a chapter list that has become
                            // shorter since the fetch started.
                            if (null != NetPageLoader.this.listener.getChapterList() && index < NetPageLoader.this.listener.getChapterList().size()) {
                                NetPageLoader.this.updateLinkList(NetPageLoader.ListHandle.REMOVE, NetPageLoader.this.listener.getChapterList().get(index).link);
                            }

                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            if (disposables != null) {
                                disposables.add(disposable);
                            }
                        }
                    });

        } catch (Exception e) {
        }

    }

    @Override
    public void loadNextChapter() {
        // Uses chapterIndex as it stands before the base call, covering the same window of four
        // chapters as loadCurrentChapter but without any delay.
        int size = Math.min(chapterIndex + 4, book.realSize);
        for (int i = chapterIndex; i < size; i++) {
            prefetchChapter(i);
        }

        super.loadNextChapter();
    }

    @Override
    public void loadPrevChapter() {

        // At index 0 there is no previous chapter to fetch.
        if (chapterIndex >= 1) {
            prefetchChapter(chapterIndex - 1);
        }
        super.loadPrevChapter();
    }

    /**
     * These helpers skip this class's overrides and call the base loaders directly. refreshAround
     * uses them to redraw without starting more prefetches.
     */
    private void loadCurrentChapterBase() {
        super.loadCurrentChapter();
    }

    private void loadPrevChapterBase() {
        super.loadPrevChapter();
    }

    private void loadNextChapterBase() {
        super.loadNextChapter();
    }

}
