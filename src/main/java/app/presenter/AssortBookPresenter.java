package app.presenter;

import androidx.annotation.NonNull;

import com.valvaza.maintext.app.DolphinApplication;
import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortBookParent;

import lib.reader.core.mvp.base.BasePresenterImpl;
import app.dolphin.cache.DiskCache;
import app.config.ApiConfig;
import app.contract.AssortBookView;
import app.contract.TagBookView;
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
 * Loads books for a gender, sort type and tag. The disk-cached copy is read in parallel with the
 * server request, and both paths write sortBookParent.
 */
public class AssortBookPresenter extends BasePresenterImpl<TagBookView> implements AssortBookView {
    public AsSortBookParent sortBookParent;
    public boolean loading;
    public CompositeDisposable disposables;

    public AssortBookPresenter() {
        disposables = new CompositeDisposable();
    }

    /**
     * Only one load runs at a time. While loading is true, further calls return at once; onNext or
     * onError clears the flag. With loadMore true, the early disk display and the write-back are
     * both skipped.
     */
    public void loadAssortBook(int gender, String sortType, String tags, int start, int limit, boolean loadMore) {
        if (loading)
            return;
        loading = true;
        // The key uses the raw sort type and tags, not the simplified forms sent to the server.
        // For example gender 1, sort type "A", tags "B" gives "EXTRA_MASTER_TAG_BK1_A_B".
        String cacheKey = "EXTRA_MASTER_TAG_BK" + gender + "_" + sortType + "_" + tags;
        String simplifiedSortType = DolphinUtils.toSimplifiedChinese(sortType);
        String simplifiedTags = DolphinUtils.toSimplifiedChinese(tags);
        AsSortBookParent before = sortBookParent;
        AppExecutor.execute(() -> {
            AsSortBookParent cached = (AsSortBookParent) DiskCache.getInstance(DolphinApplication.instance).readObject(cacheKey);
            AppExecutor.mainHandler.post(() -> {
                // A server reply that came first stays: the disk copy is taken only before it, and
                // only while the presenter is not released.
                if (sortBookParent != before || view == null)
                    return;
                sortBookParent = cached;
                // The cached copy is shown only for a load starting at 0, and only when its book
                // list is non-empty.
                if (!loadMore && start == 0 && sortBookParent != null &&
                        sortBookParent.books != null && !sortBookParent.books.isEmpty()) {
                    view.showBooks(sortBookParent, true);
                }
            });
        });
        BookRequest request = new BookRequest();
        request.createRetrofit("https://api.books.example")
                .create(BookApi.class)
                .searchByTags(gender, simplifiedSortType, simplifiedTags, start, limit, ApiConfig.DEFAULT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        sortBookParent = (AsSortBookParent) o;
                        if (loadMore) {
                            view.showBooks(sortBookParent, start == 0);
                        } else {
                            if (isParentEmpty(sortBookParent)) {
                                view.showError();
                            } else {
                                view.showBooks(sortBookParent, start == 0);
                            }
                            // Every reply that is not a load-more is written here, including an
                            // empty one, so an empty reply replaces a good cached list.
                            DiskCache.getInstance(DolphinApplication.instance).writeObject(cacheKey, sortBookParent);
                        }
                        loading = false;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        loading = false;
                        // A failed next page leaves the list as it is. Otherwise sortBookParent
                        // may still hold the disk copy or an earlier reply. The error view appears
                        // only when there is nothing to show.
                        if (loadMore) {
                            view.showBooks(null, false);
                        } else if (isParentEmpty(sortBookParent)) {
                            view.showError();
                        } else {
                            view.showBooks(sortBookParent, start == 0);
                        }
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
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
