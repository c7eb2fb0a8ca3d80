package app.util;

import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

import app.reader.store.ChapterCache;

/**
 * Deletes the chapters of one book cached on disk (under FileUtils.dolphinDir + the book id), so
 * they are fetched again. Run off the main thread, e.g. with AsyncTask.execute.
 */
public class ClearBookCacheTask implements Runnable {

    private final DolphinBook book;

    public ClearBookCacheTask(DolphinBook book) {
        this.book = book;
    }

    @Override
    public void run() {
        ChapterCache.deleteBookCache(book._id);
    }
}
