/*
 * Each request runs on the io scheduler and reports on the Android main thread. The last reply is
 * kept in bookData, and isDataEmpty decides between the empty view and the book list.
 */
package app.presenter;

import androidx.annotation.NonNull;

import com.valvaza.maintext.serverconnect.connectbean.AnotherBookData;

import lib.reader.core.mvp.base.BasePresenterImpl;
import app.contract.AnotherBookView;
import app.contract.AnotherListener;
import app.network.BookRequest;
import app.network.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Loads the book list of one type for a gender and reports empty, data or error to the view.
 */
public class AnotherBookPresenter extends BasePresenterImpl<AnotherListener> implements AnotherBookView {
    public AnotherBookData bookData;

    public void loadBookData(int listType, int gender) {
        // fetchCityBooks receives gender before listType, the reverse of this method's parameter
        // order, and delivers its reply through the emitter.
        Observable.create(emitter -> BookRequest.fetchCityBooks(gender, listType, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        // Every reply replaces bookData, including an empty one, before the view
                        // is chosen.
                        bookData = (AnotherBookData) o;
                        if (isDataEmpty(bookData)) {
                            view.showEmpty();
                        } else {
                            view.showBooks(bookData);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After any earlier reply has been stored, a failure reaches no view
                        // callback at all.
                        if (bookData == null)
                            view.showEmpty();
                    }
                });
    }

    @Override
    public void release() {

    }

    public final boolean isDataEmpty(@NonNull AnotherBookData data) {
        // A null reply, a null list and a zero-length list all count as empty.
        return data == null || data.data == null || data.data.isEmpty();
    }
}
