package app.presenter;

import androidx.annotation.NonNull;

import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.RankerParent;

import app.network.BookRequest;
import app.network.SimpleObserver;
import lib.reader.core.mvp.base.BasePresenterImpl;
import app.contract.RankContract;
import app.contract.RankView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RankPresenter extends BasePresenterImpl<RankView> implements RankContract {

    @Override
    public void release() {

    }

    /**
     * genderType 0 selects the male files and any other value the female ones. rankIndex indexes
     * five files, so it must be 0 to 4. Errors are ignored and the view is left as it was.
     */
    public void loadRank(int genderType,int rankIndex) {
        BookRequest bookRequest = new BookRequest();
        Observable.create(emitter -> bookRequest.fetchRanker(genderType,rankIndex,emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver() {
            @Override
            public void onNext(@NonNull Object o) {
                RankerParent parent = (RankerParent) o;
                view.showRanking(parent);
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }
        });
    }
}
