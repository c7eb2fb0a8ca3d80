/*
 * Applies a server update list to the locally stored books. For each entry with an id, it loads
 * the matching row, copies the last chapter and may mark it updated. It flags cache clearing when
 * the first times compare as after or the chapter count shrank, copies the new times and count,
 * and writes the row back. Afterwards it reloads the shelf into the presenter's dolphinBooks and
 * shows it. The list given at construction is used only by onError.
 */
package app.presenter;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valvaza.maintext.gen.DolphinBookDao;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;
import com.valvaza.maintext.serverconnect.connectbean.collect.CollectBookUpdate;

import app.database.CollectDatabase;
import app.network.SimpleObserver;
import app.reader.store.DateUtils;
import app.util.DolphinUtils;
import app.util.ClearBookCacheTask;

import java.util.List;

public class CollectUpdateSubscriber extends SimpleObserver {
    public final CollectPresenter presenter;
    public final List<DolphinBook> books;

    public CollectUpdateSubscriber(CollectPresenter presenter, List<DolphinBook> books) {
        this.presenter = presenter;
        this.books = books;
    }

    @Override
    public void onNext(@NonNull Object o) {
        List<CollectBookUpdate> updates = (List<CollectBookUpdate>) o;
        for (CollectBookUpdate bookUpdate : updates) {
            // Entries with no id are skipped, and so are ids with no stored row.
            if (bookUpdate == null || TextUtils.isEmpty(bookUpdate._id))
                continue;
            //找到该书
            DolphinBook book = CollectDatabase.getSession().dolphinBookDao.queryBuilder()
                    .where(DolphinBookDao.Properties._id.eq(bookUpdate._id))
                    .build().unique();
            if (book == null)
                continue;

            book.lastChapter = bookUpdate.lastZj;
            // bookHasUpdate is only ever set here, never cleared, so an earlier flag survives a
            // reply with no newer time.
            if (DateUtils.isAfter(book.lastTime, bookUpdate.upTime))
                book.bookHasUpdate = true;

            if (DateUtils.isAfter(book.firstTime, bookUpdate.firstTime)) {
                // A non-zero realSize is used; otherwise chapterSum is used. For example, realSize
                // 0 and chapterSum 120 against a zjCount of 100 resets the current chapter to 0.
                int size = book.realSize;
                if (size == 0)
                    size = book.chapterSum;
                //列表当前位置章节清除
                if (size > bookUpdate.zjCount)
                    book.setCurrChar(0);
                //清除缓存
                book.clearCacheFlag = true;
            }

            // The size is computed again, apart from the firstTime check, so a shrunken chapter
            // count starts a cache-clearing task even when the first time did not move.
            int size = book.realSize;
            if (size == 0)
                size = book.chapterSum;
            if (size > bookUpdate.zjCount) {
                AsyncTask.execute(new ClearBookCacheTask(book));
            }

            //更新最近更新时间
            if (!TextUtils.isEmpty(bookUpdate.upTime))
                book.lastTime = bookUpdate.upTime;
            //更新连载时间
            if (!TextUtils.isEmpty(bookUpdate.firstTime))
                book.firstTime = bookUpdate.firstTime;
            //更新章节数
            book.chapterSum = bookUpdate.zjCount;
            //更新本地书籍数据表
            CollectDatabase.getSession().dolphinBookDao.insertOrReplace(book);
        }

        //通知更新UI
        presenter.dolphinBooks = DolphinUtils.getTopBooks();
        // presenter.dolphinBooks is replaced even when the view is gone.
        if (presenter.view != null) {
            presenter.view.showBooks(presenter.dolphinBooks);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // Falls back to the list passed in at construction, but only when the presenter's current
        // list is non-empty and the view is still attached.
        if (presenter.view != null && presenter.dolphinBooks != null && !presenter.dolphinBooks.isEmpty()) {
            // This shows the list captured at construction, which may differ from the presenter's
            // current dolphinBooks.
            presenter.view.showBooks(books);
        }
    }
}
