/*
 * Keeps the shelf list in dolphinBooks and refreshes it from local storage through
 * DolphinUtils.getTopBooks on the executor. checkUpdates then posts to the main thread, builds a
 * comma-separated id list and requests updates. CollectUpdateSubscriber writes the replies to the
 * database and reloads dolphinBooks. loadLocalBooks only reads local storage and shows the result.
 */
package app.presenter;

import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

import lib.reader.core.mvp.base.BasePresenterImpl;
import app.config.ApiConfig;
import app.contract.CollectPresenterContract;
import app.contract.CollectUpdateView;
import app.executor.AppExecutor;
import app.network.BookApi;
import app.network.BookRequest;
import app.util.DolphinUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class CollectPresenter extends BasePresenterImpl<CollectUpdateView>
        implements CollectPresenterContract {
    //当前展示的数据
    public List<DolphinBook> dolphinBooks = new ArrayList<>();

    public void checkUpdates() {
        AppExecutor.execute(() -> {
            //从本地数据库拿到所有的数据
            final List<DolphinBook> books = DolphinUtils.getTopBooks();
            // dolphinBooks is assigned on the executor thread, before the main-thread post runs.
            dolphinBooks = books;
            AppExecutor.mainHandler.post(() -> {
                // With no books, the view gets the null or empty list as it is and no request is
                // sent.
                if (books == null || books.isEmpty()) {
                    view.showBooks(books);
                    return;
                }
                final StringBuilder ids = new StringBuilder();
                for (int i = 0; i < books.size(); i++) {
                    DolphinBook book = books.get(i);
                    // Every book's check flag is reset before the request is sent.
                    book.check = false;
                    // The last id gets no trailing comma, so ids a, b and c give "a,b,c".
                    if (i == books.size() - 1) {
                        ids.append(book._id);
                    } else {
                        ids.append(book._id).append(",");
                    }
                }
                new BookRequest().createRetrofit("https://api.books.example")
                        .create(BookApi.class)
                        .fetchBookUpdates("updated", ids.toString(), ApiConfig.DEFAULT)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CollectUpdateSubscriber(this, books));
            });
        });
    }

    @Override
    public void release() {

    }

    public void loadLocalBooks() {
        //拿到本地的保存的所有书籍
        AppExecutor.execute(() -> {
            //从本地数据库拿到所有数据
            dolphinBooks = DolphinUtils.getTopBooks();
            AppExecutor.mainHandler.post(() -> {
                view.showBooks(dolphinBooks);
            });
        });
    }
}
