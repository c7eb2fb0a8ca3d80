/*
 * Drives a chapter screen through three independent loads: a global search by major, a book's info
 * and its chapter list. Each runs on the io scheduler and reports on the main thread. Replies are
 * kept in globalData and chapters. chapters only changes when a chapter reply has data and the
 * view is attached.
 */
package app.presenter;

import androidx.annotation.NonNull;

import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;
import com.valvaza.maintext.serverconnect.connectbean.assort.DolphinGlobalData;
import com.valvaza.maintext.serverconnect.connectbean.chapterinfo.ChapterData;
import com.valvaza.maintext.serverconnect.connectbean.chapterinfo.ChapterParent;
import com.valvaza.maintext.serverconnect.connectbean.lookfor.DolphinBookParent;

import lib.reader.core.mvp.base.BasePresenterImpl;
import app.config.ApiConfig;
import app.contract.ChapterDetailView;
import app.contract.ChapterView;
import app.network.BookApi;
import app.network.BookRequest;
import app.network.SimpleObserver;
import app.util.DolphinUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class ChapterPresenter extends BasePresenterImpl<ChapterDetailView>
        implements ChapterView {
    /**
     * Last global search reply. onError reads it to decide whether to show the empty view.
     */
    public DolphinGlobalData globalData;
    public List<ChapterInfo> chapters;

    //加载全局数据
    public void loadGlobalData(String major) {
        // The major is converted to simplified characters before it is sent.
        String searchMajor = DolphinUtils.toSimplifiedChinese(major);
        new BookRequest().fetchGlobalSearch(searchMajor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        globalData = (DolphinGlobalData) o;
                        // An empty reply still replaces globalData, so a later failure is then
                        // silent.
                        if (isGlobalDataEmpty(globalData)) {
                            view.onEmpty();
                        } else {
                            view.onGlobalDataLoaded(globalData);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Once any reply is stored, a failure reaches no view callback.
                        if (globalData == null)
                            view.onEmpty();
                    }
                });
    }

    // 加载书籍简介
    public void loadBookInfo(String bookId) {
        new BookRequest().createRetrofit("https://api.books.example")
                .create(BookApi.class)
                .fetchBookInfo(bookId, ApiConfig.DEFAULT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        DolphinBookParent parent = (DolphinBookParent) o;
                        // A null reply or a detached view drops the result without any callback.
                        if (parent != null && view != null)
                            view.onBookLoaded(parent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure of the info request goes to the view's general error
                        // state.
                        view.showError();
                    }
                });
    }

    // 加载书籍章节列表
    public void loadChapters(String bookId) {
        BookRequest request = new BookRequest();
        request.fetchChapters(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        ChapterParent parent = (ChapterParent) o;
                        // chapters is updated only when the reply, its data and the view are all
                        // present. Otherwise the previous list stays.
                        if (parent != null) {
                            ChapterData data = parent.data;
                            if (data != null && view != null) {
                                chapters = data.chapters;
                                view.onChapterLoaded(parent);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the loading indicator is hidden. chapters keeps its
                        // previous value and no error is shown.
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void release() {

    }

    public final boolean isGlobalDataEmpty(@NonNull DolphinGlobalData globalData) {
        // True for a null reply, a null book list or an empty one.
        return globalData == null || globalData.books == null || globalData.books.isEmpty();
    }

}
