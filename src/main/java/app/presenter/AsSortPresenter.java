/*
 * Fetches the category tree and a small rank list as two independent requests. Each runs on the io
 * scheduler and reports on the main thread. The category reply is kept in sortParent so that a
 * failed reload can show the earlier copy again. The rank reply is handed straight to the view and
 * not kept.
 */
package app.presenter;

import androidx.annotation.NonNull;

import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortParent;
import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.BookCityRank;

import lib.reader.core.mvp.base.BasePresenterImpl;
import app.contract.AsSortContract;
import app.contract.AsSortView;
import app.network.BookRequest;
import app.network.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AsSortPresenter extends BasePresenterImpl<AsSortView>
        implements AsSortContract {
    /**
     * Holds the last category reply. It stays null until the first success, and onError reads it
     * to choose between a fallback and the failure view.
     */
    public AsSortParent sortParent;

    public void loadSortParent(int gender) {
        Observable.create(BookRequest::fetchAppCategories)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        // There is no empty check here: a null or empty reply is passed to
                        // showSortData as it is.
                        sortParent = (AsSortParent) o;
                        view.showSortData(sortParent);
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // With no earlier reply the failure view is shown. Otherwise the stored
                        // tree is shown again, so the screen keeps its categories.
                        if (sortParent == null) {
                            view.onLoadFailed();
                        } else {
                            view.showSortData(sortParent);
                        }
                    }
                });
    }

    public void loadRank(int gender) {
        // gender is passed through to the rank request, and the reply arrives through the emitter
        // as a BookCityRank.
        Observable.create(emitter -> BookRequest.fetchSmallRank(gender, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        BookCityRank rank = (BookCityRank) o;
                        view.showRankList(rank);
                    }

                    // A rank failure reaches no view callback: there is no fallback and no failure
                    // view.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    @Override
    public void release() {

    }
}
