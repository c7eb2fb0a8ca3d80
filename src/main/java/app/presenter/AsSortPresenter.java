package app.presenter;

import androidx.annotation.NonNull;

import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortParent;
import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.BookCityRank;

import lib.reader.core.mvp.base.BasePresenterImpl;
import app.contract.AsSortContract;
import app.contract.AsSortView;
import app.network.BookRequest;
import app.network.SimpleObserver;

import e.a.f0.b_2;
import e.a.y.a.a_2;

/**
 * Loads the category tree and the small rank list for the category screen.
 */
public class AsSortPresenter extends BasePresenterImpl<AsSortView>
        implements AsSortContract {
    public AsSortParent sortParent;

    public void loadSortParent(int gender) {
        new BookRequest();
        e.a.k.create(BookRequest::fetchAppCategories)
                .subscribeOn(b_2.b())
                .observeOn(a_2.a())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        // There is no empty check here: a null or empty reply is passed to
                        // showSortParent as it is.
                        sortParent = (AsSortParent) o;
                        view.showSortParent(sortParent);
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // After one success, failures keep showing the last sortParent. The error
                        // view appears only before the first success.
                        AsSortView baseView = view;
                        if (sortParent == null) {
                            baseView.showError();
                        } else {
                            baseView.showSortParent(sortParent);
                        }
                    }
                });
    }

    public void loadRank(int gender) {
        new BookRequest();
        e.a.k.create(emitter -> BookRequest.fetchSmallRank(gender, emitter))
                .subscribeOn(b_2.b())
                .observeOn(a_2.a())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        BookCityRank rank = (BookCityRank) o;
                        view.showRank(rank);
                    }

                    // Rank failures are dropped with no view call, so the view keeps whatever rank
                    // it already shows.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    @Override
    public void release() {

    }
}
