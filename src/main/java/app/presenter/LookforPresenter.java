/*
 * Backs the search screen. Hot words come from a bundled asset read on a background thread, while
 * search results and keyword suggestions come from the server; each reply reaches LookforView on
 * the main thread. The last hot-word and search replies are kept in fields, so an error can fall
 * back to what is already shown. No subscription is kept, and release does nothing.
 */
package app.presenter;

import androidx.annotation.NonNull;

import com.valvaza.maintext.serverconnect.connectbean.assort.DolphinGlobalData;
import com.valvaza.maintext.serverconnect.connectbean.lookfor.AdaptData;
import com.valvaza.maintext.serverconnect.connectbean.lookfor.LookforHotParent;

import app.util.DolphinUtils;
import app.network.BookApi;
import app.network.BookRequest;
import app.network.SimpleObserver;
import app.config.ApiConfig;
import lib.reader.core.mvp.base.BasePresenterImpl;
import app.contract.LookforContract;
import app.contract.LookforView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LookforPresenter extends BasePresenterImpl<LookforView> implements LookforContract {
    public DolphinGlobalData globalData;
    public LookforHotParent hotParent;

    @Override
    public void release() {

    }

    public void loadHotWords(int genderFlag) {
        // fetchSearchHot runs inside Observable.create, so a failed asset read arrives as onError
        // instead of being thrown to the caller.
        Observable.create(emitter -> BookRequest.fetchSearchHot(genderFlag,emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver() {
            @Override
            public void onNext(Object o) {
                hotParent = (LookforHotParent) o;
                if (hotParent.data!=null){
                    view.showHotBooks(hotParent);
                }

            }

            @Override
            public void onError(Throwable e) {
                // On failure, hot words from an earlier load stay on screen; with none, only the
                // loading indicator is hidden.
                if (hotParent!=null&&hotParent.data!=null){
                    view.showHotBooks(hotParent);
                }else{
                    view.hideLoading();
                }
            }
        });
    }

    public void searchBooks(String query) {
        // The query is converted to simplified Chinese before it is sent, but showBookResults
        // receives the original text.
        String simplified = DolphinUtils.toSimplifiedChinese(query);
        BookRequest bookRequest = new BookRequest();
        bookRequest.fetchGlobalSearch(simplified).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver() {
            @Override
            public void onNext(Object o) {
                globalData = (DolphinGlobalData) o;
                // A reply with a null or empty book list shows the empty state instead of results.
                if (isResultEmpty(globalData)) {
                    view.showEmptyResult();
                }else{
                    view.showBookResults(globalData,query);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The error is shown only if no search has succeeded before; after one, a failed
                // search leaves the earlier results on screen.
                if (globalData == null) {
                    view.showError();
                }
            }
        });
    }

    /**
     * The query is sent without conversion, and the same text is passed back to the view with the
     * suggestions.
     */
    public void loadSuggestions(String query) {
        BookRequest bookRequest = new BookRequest();
        // The Retrofit client is built inline here, yet it still uses the shared OkHttp client and
        // its HeaderInterceptor.
        bookRequest.createRetrofit("https://api.reader.example").create(BookApi.class).suggestBooks(query, ApiConfig.language).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver() {
            @Override
            public void onError(Throwable e) {
                view.hideLoadingIndicator();
            }

            @Override
            public void onNext(Object o) {
                AdaptData data = (AdaptData) o;
                view.showKeywords(data,query);
            }
        });
    }

    /**
     * A null reply, a null books list and an empty list all count as empty.
     */
    public final boolean isResultEmpty(@NonNull DolphinGlobalData globalData) {
        return globalData == null || (globalData.books == null || globalData.books.isEmpty());
    }
}
