/*
 * Downloads the chapters of one book within an index range that are not yet cached, one chapter at
 * a time. The constructor builds the chapters queue on an io thread. On the main thread it then
 * registers the task with its service and starts it when the service allows. start calls
 * downloadNext, which picks the first queued chapter that ChapterCache lacks; downloadChapter
 * fetches and writes it, and continueTask then moves on or stops. The queue, the running and
 * exhausted flags and the disposable are shared across these steps, and the casts need every
 * instance to be a TextDownTask.
 */
package app.textdown.chapterqueue;

import android.text.TextUtils;

import com.valvaza.maintext.bookgrapha.graphabodys.ChapterBodyContainer;
import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;
import com.valvaza.maintext.serverconnect.textdown.TextDownData;
import com.valvaza.maintext.service.TextDownService;
import com.valvaza.maintext.service.TextDownService.TextDownTask;

import app.network.BookRequest;
import app.network.SimpleObserver;
import app.reader.store.ChapterCache;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class AbstractDownloadTask implements Task {

    /**
     * Queue of chapters still to fetch, filled in the constructor. A chapter leaves it once
     * written, found already cached or failed, and stop empties it.
     */
    public List<ChapterItem> chapters;
    /**
     * Holds the loading and fetch subscriptions so stop can cancel them. start replaces it once it
     * is disposed, since RxJava disposes anything added to a disposed CompositeDisposable at once.
     */
    public CompositeDisposable disposable;
    // set once no uncached chapter is left to download
    public boolean exhausted = false;
    /**
     * Carries the book id, index range, enabled flag and chapter counts, and is the data passed to
     * every report and broadcast.
     */
    public TextDownData downloadData;
    /**
     * Set by start and cleared by stop; continueTask, reportChapter and the fetch failure path do
     * nothing while it is false.
     */
    public boolean running = false;
    /**
     * Key under which the task is stored in the service's tasks map.
     */
    public int taskId;

    /**
     * Advances after a chapter ends; does nothing once the task is not running. A true
     * chapterFinished counts the finished chapter; an empty queue stops and removes the task,
     * otherwise the next chapter is fetched.
     */
    public static void continueTask(AbstractDownloadTask task, Scheduler scheduler, boolean chapterFinished) {
        // A chapter that finishes after stop ends here, so the queue is not restarted.
        if (!task.running) {
            return;
        }

        if (chapterFinished) {
            task.downloadData.incrementDownloadedCount();
        }

        if (task.isPendingEmpty()) {
            task.stop();
            ((TextDownTask) task).reportComplete(task.downloadData);
        } else {
            // Announces the pending task with its updated counts before the next chapter is
            // fetched.
            TextDownService.dispatchBroadcast(((TextDownTask) task).service, "DOLPHIN_TEXTDOWN_TASKPENDING", task.downloadData);
            task.downloadNext(scheduler);
        }
    }

    /**
     * Returns at once: the chapter list is read on an io thread, and registration and start happen
     * later on the main thread.
     */
    public AbstractDownloadTask(int taskId, TextDownData data) {
        this.taskId = taskId;
        downloadData = data;
        chapters = new ArrayList<>();
        disposable = new CompositeDisposable();
        Observable.create(emitter -> {
            List<ChapterInfo> allChapters = ChapterCache.queryChapters(data.getBookId());
            if (allChapters != null && !allChapters.isEmpty()) {
                // Both bounds are inclusive, so start index 3 and end index 5 visit entries 3, 4
                // and 5; allChapters needs end index + 1 entries. Chapters already cached are
                // skipped.
                for (int i = data.getStartIndex(); i <= data.getEndIndex(); i++) {
                    ChapterItem chapterItem = new ChapterItem();
                    chapterItem.source = data.getBookName();
                    chapterItem.bookId = data.getBookId();
                    // The item keeps the chapter's own index from getCurrIndex, which writeChapter
                    // later uses as its key, not the loop position.
                    chapterItem.index = allChapters.get(i).getCurrIndex();
                    chapterItem.name = allChapters.get(i).getDurChapterName();
                    chapterItem.url = allChapters.get(i).link;

                    if (!ChapterCache.isChapterCached(allChapters.get(i))) {
                        chapters.add(chapterItem);
                    }
                }
            }
            // The chapter count is the number of uncached chapters, 0 when the book has no chapter
            // list.
            data.setChapterCount(chapters.size());
            // The data is emitted even when nothing was queued.
            emitter.onNext(data);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so that stop cancels the load if it is still running.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        TextDownData loaded = (TextDownData) o;
                        // Disabled data skips registration and goes straight to reportComplete.
                        if (loaded.isEnabled()) {
                            TextDownTask task = (TextDownTask) AbstractDownloadTask.this;
                            // When the service refuses, the task is still registered below but
                            // stays idle until start is called.
                            if (TextDownService.canStartTask(task.service)) {
                                task.start(task.service.scheduler);
                            }
                            task.service.tasks.put(task.taskId, task);
                            TextDownService.dispatchBroadcast(task.service, "DOLPHIN_TEXTDOWN_TASKADD", loaded);
                            // reportChapter dispatches only while running, so a task that did not
                            // start sends no progress here.
                            reportChapter(chapters.get(0));
                        } else {
                            ((TextDownTask) AbstractDownloadTask.this).reportComplete(loaded);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the data is disabled and handed back through reportFailure.
                        data.setEnabled(false);
                        ((TextDownTask) AbstractDownloadTask.this).reportFailure(data);
                    }
                });
    }

    /**
     * An empty queue leaves the task not running and starts nothing.
     */
    public void start(Scheduler scheduler) {
        if (isPendingEmpty()) {
            return;
        }
        if (disposable.isDisposed()) {
            disposable = new CompositeDisposable();
        }
        // Set before downloadNext so that reportChapter in downloadChapter already dispatches
        // progress.
        running = true;
        downloadNext(scheduler);
    }

    public void stop() {
        // Cancels the in-flight fetch and the initial load if they are still active.
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
        running = false;
        ((TextDownTask) this).reportComplete(downloadData);

        // Either branch leaves the queue empty, so a later start returns without fetching.
        if (isPendingEmpty()) {
            return;
        }
        chapters.clear();
    }

    public final void reportChapter(ChapterItem chapter) {
        if (!running) {
            return;
        }
        TextDownTask task = (TextDownTask) this;
        TextDownService.dispatchProgress(task.service, chapter, task.progressData);
    }

    public final synchronized void removePending(ChapterItem chapter) {
        // ChapterItem does not override equals, so this removes that exact item, and an item not
        // in the list leaves it unchanged. The lock is the task itself, shared with downloadNext
        // and downloadChapter.
        chapters.remove(chapter);
    }

    public boolean isPendingEmpty() {
        return chapters.isEmpty();
    }

    public boolean isRunning() {
        return running;
    }

    public final synchronized void downloadNext(Scheduler scheduler) {
        if (isPendingEmpty()) {
            return;
        }

        // Once exhausted is set, no further fetch starts even if items remain queued.
        if (exhausted) {
            return;
        }
        // With no subscribeOn the search runs on the calling thread, inside this method's lock.
        Observable.create(emitter -> {
            ChapterItem chapter = null;
            // Iterating a copy lets removePending change the queue mid-loop without a
            // ConcurrentModificationException.
            for (ChapterItem chapterItem : new ArrayList<>(chapters)) {
                if (!ChapterCache.hasChapter(chapterItem)) {
                    chapter = chapterItem;
                    break;
                } else {
                    // Chapters the cache already has are dropped from the queue instead of
                    // fetched.
                    removePending(chapterItem);
                }
            }
            emitter.onNext(chapter);
        }).subscribe(new SimpleObserver() {
            @Override
            public void onError(Throwable e) {
                ((TextDownTask) AbstractDownloadTask.this).reportFailure(downloadData);
            }

            @Override
            public void onNext(Object o) {
                ChapterItem chapter = (ChapterItem) o;
                if (chapter != null) {
                    downloadChapter(chapter, scheduler);
                } else {
                    exhausted = true;
                }
            }
        });
    }

    public final synchronized void downloadChapter(final ChapterItem chapter, final Scheduler scheduler) {
        // Progress for the chapter is sent before its fetch begins.
        reportChapter(chapter);
        // The cache check and the body fetch run on the given scheduler, and results arrive on the
        // main thread.
        Observable.create(emitter -> {
            // A chapter cached in the meantime fails with the message saveTextDown, which onError
            // treats as a skip.
            if (!ChapterCache.hasChapter(chapter)) {
                emitter.onNext(chapter);
            } else {
                emitter.onError(new Exception("saveTextDown"));
            }
            emitter.onComplete();
        }).flatMap(item -> new BookRequest().fetchChapterBody(chapter.url))
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added so stop cancels a fetch still in progress.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        ChapterBodyContainer container = (ChapterBodyContainer) o;
                        try {
                            // Timestamp one hour ahead: if the clock reads 1,000,000 ms it stores
                            // 4,600,000.
                            container.setTimeMillis(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1));
                            container.setChaPos(chapter.index);
                            if (downloadData != null) {
                                container.id = downloadData.getBookId();
                            }
                            container.setChaUrl(chapter.getUrl());
                            ChapterCache.writeChapter(chapter.getBookId(), chapter.index, chapter.getName(), container.getDurChapterContent());

                            // The chapter is removed only after it is written, then the downloaded
                            // count advances.
                            drop(AbstractDownloadTask.this, chapter);
                            // Passing true counts this chapter in the downloaded count before the
                            // next step.
                            continueTask(AbstractDownloadTask.this, scheduler, true);
                        } catch (Exception e) {
                            // A chapter that can't be saved goes the way of a failed fetch.
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failed chapter leaves the queue, so this task does not retry it.
                        removePending(chapter);
                        // A saveTextDown message marks a chapter already cached. It is skipped and
                        // the next one follows without raising the count.
                        if (TextUtils.equals(e.getMessage(), "saveTextDown")) {
                            continueTask(AbstractDownloadTask.this, scheduler, false);
                        } else {
                            // Any other failure is ignored once the task has stopped.
                            if (!running) {
                                return;
                            }

                            if (isPendingEmpty()) {
                                stop();
                                // A downloaded count of 0 means no chapter succeeded, so the task goes back
                                // through reportFailure instead of being removed.
                                if (downloadData.getDownloadedCount() == 0) {
                                    ((TextDownTask) AbstractDownloadTask.this).reportFailure(downloadData);
                                } else {
                                    ((TextDownTask) AbstractDownloadTask.this).reportComplete(downloadData);
                                }
                            } else {
                                // Queued chapters remain, so the failed one is skipped and the
                                // next one fetched.
                                downloadNext(scheduler);
                            }
                        }
                    }
                });
    }

    public abstract void onFailure(TextDownData downloadData);

    public abstract void onComplete(TextDownData downloadData);

    public static void drop(AbstractDownloadTask task, ChapterItem chapter) {
        // Goes through removePending, so it takes the same lock.
        task.removePending(chapter);
    }
}
