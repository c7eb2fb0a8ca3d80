package app.presenter;

import androidx.annotation.NonNull;

import com.valvaza.maintext.app.DolphinApplication;
import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortBookParent;

import lib.reader.core.mvp.base.BasePresenterImpl;
import app.dolphin.cache.DiskCache;
import app.config.ApiConfig;
import app.contract.AssortDetailContract;
import app.contract.AssortDetailView;
import app.executor.AppExecutor;
import app.network.BookApi;
import app.network.BookRequest;
import app.network.SimpleObserver;
import app.util.DolphinUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads books filtered by sort type and category, from a start offset. Only a load starting at 1
 * uses the disk cache.
 */
public class AssortDetailPresenter extends BasePresenterImpl<AssortDetailView>
        implements AssortDetailContract {
    public AsSortBookParent sortBookParent;
    public boolean loading;
    //订阅列表
    public CompositeDisposable disposables;

    public AssortDetailPresenter() {
        disposables = new CompositeDisposable();
    }

    /**
     * One load at a time: while loading is true, calls return without doing anything. The
     * simplification runs before the key is built, so traditional and simplified inputs share one
     * cache entry.
     */
    public void loadAssortBook(int gender, String sortType, String major,
                               String minor, int start, int limit, boolean loadMore) {
        if (loading)
            return;
        //过滤不同字符
        sortType = DolphinUtils.toSimplifiedChinese(sortType);
        major = DolphinUtils.toSimplifiedChinese(major);
        minor = DolphinUtils.toSimplifiedChinese(minor);
        // The flag stays set until onNext or onError. For example gender 2, sort type "M", major
        // "N", minor "T" gives the key "EXTRA_ASSORT_BK_2_M_N_T".
        loading = true;
        //筛选的缓存key
        String cacheKey = "EXTRA_ASSORT_BK" + "_" + gender +
                "_" + sortType + "_" + major +
                "_" + minor;
        //获取缓存
        // These copies exist because lambdas may capture only effectively final locals.
        final String finalMinor = minor;
        final String finalSortType = sortType;
        final String finalMajor = major;
        AsSortBookParent before = sortBookParent;
        AppExecutor.execute(() -> {
            AsSortBookParent cached = (AsSortBookParent) DiskCache
                    .getInstance(DolphinApplication.instance).readObject(cacheKey);
            AppExecutor.mainHandler.post(() ->{
                // A server reply that came first stays: the disk copy is taken only before it, and
                // only while the presenter is not released.
                if (sortBookParent != before || view == null)
                    return;
                sortBookParent = cached;
                // The cached copy is shown only for a load that is not a load-more and starts at 1,
                // and only when its list is non-empty.
                if (!loadMore && start == 1) {
                    //本地存在缓存
                    if (sortBookParent != null && sortBookParent.books != null && !sortBookParent.books.isEmpty()) {
                        //加载缓存数据
                        view.showBooks(sortBookParent, true);
                    }
                }
            });
        });

        //获取服务器数据
        BookRequest bookRequest = new BookRequest();
        bookRequest.createRetrofit("https://api.books.example")
                .create(BookApi.class)
                .searchByCategory(gender, finalSortType, finalMajor, finalMinor, start, limit, ApiConfig.DEFAULT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        sortBookParent = (AsSortBookParent) o;
                        // A load-more shows the reply even when it is empty, and never writes the
                        // cache.
                        if (loadMore) {
                            view.showBooks(sortBookParent, start == 1);
                        } else {
                            if (isParentEmpty(sortBookParent)) {
                                view.showLoadError();
                            } else {
                                view.showBooks(sortBookParent, start == 1);
                            }
                            // Only non-empty replies starting at 1 are written, so an empty reply
                            // never overwrites a good cached list.
                            if (start == 1 && !isParentEmpty(sortBookParent))
                                DiskCache.getInstance(DolphinApplication.instance).writeObject(cacheKey, sortBookParent);
                        }
                        loading = false;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        loading = false;
                        // A failed next page leaves the list as it is. Otherwise fall back to the
                        // disk copy or an earlier reply. The error view appears only when neither
                        // has books.
                        if (loadMore) {
                            view.showBooks(null, false);
                        } else if (isParentEmpty(sortBookParent)) {
                            view.showLoadError();
                        } else {
                            view.showBooks(sortBookParent, start == 1);
                        }
                    }
                });
    }

    @Override
    public void release() {
        disposables.dispose();
    }

    public final boolean isParentEmpty(@NonNull AsSortBookParent sortBookParent) {
        return sortBookParent == null ||
                sortBookParent.books == null || sortBookParent.books.isEmpty();
    }
}
