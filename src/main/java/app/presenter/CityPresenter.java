/*
 * Feeds the book city screen from four independent requests for one gender: banners, the main book
 * list, the rank list and hot tags. Each runs on the io scheduler and reports on the main thread.
 * Banner, book and rank replies are kept in fields, so a later failed reload can show the last
 * good copy again. Hot tags go straight to the view and are not kept. Only a banner or book
 * failure with nothing stored reaches onLoadFailed.
 */
package app.presenter;

import androidx.annotation.NonNull;

import com.valvaza.maintext.serverconnect.connectbean.bookcity.BannerParent;
import com.valvaza.maintext.serverconnect.connectbean.bookcity.CityBookParent;
import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.BookCityRank;
import com.valvaza.maintext.serverconnect.connectbean.hotitems.HotItem;

import lib.reader.core.mvp.base.BasePresenterImpl;
import app.contract.CityBookView;
import app.contract.CityView;
import app.network.BookRequest;
import app.network.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CityPresenter extends BasePresenterImpl<CityBookView>
        implements CityView {
    /**
     * Each field holds the last successful reply of one request. It stays null until that request
     * first succeeds and is read back only in that request's onError.
     */
    public CityBookParent cityBooks;
    public BannerParent banner;
    public BookCityRank rank;

    public void loadBanners(int gender) {
        Observable.create(emitter -> BookRequest.fetchBanners(gender, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        banner = (BannerParent) o;
                        view.onBanners(banner);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // With an earlier reply stored, the failure is hidden and the same banners
                        // are shown again.
                        if (banner != null) {
                            //显示缓存的数据
                            view.onBanners(banner);
                        } else {
                            view.onLoadFailed();
                        }
                    }
                });
    }

    public void loadCityBooks(int gender) {
        Observable.create(emitter -> BookRequest.fetchMajorBooks(gender, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        cityBooks = (CityBookParent) o;
                        // A reply that arrives after the view is gone is not shown, but it is
                        // still kept in cityBooks for a later failure fallback.
                        if (cityBooks != null && view != null) {
                            view.onCityBooks(cityBooks);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The choice depends only on whether any earlier book load succeeded.
                        if (cityBooks == null) {
                            //显示加载失败页面
                            view.onLoadFailed();
                        } else {
                            //显示缓存的书籍列表
                            view.onCityBooks(cityBooks);
                        }
                    }
                });
    }

    public void loadRank(int gender) {
        Observable.create(emitter -> BookRequest.fetchMajorRank(gender, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        rank = (BookCityRank) o;
                        view.onBookCityRank(rank);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A rank failure with nothing stored reaches no view callback, unlike a
                        // banner or book failure.
                        if (rank != null) {
                            view.onBookCityRank(rank);
                        }
                    }
                });
    }

    public void loadHotItems(int gender) {
        Observable.create(emitter -> BookRequest.fetchHotTags(gender, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        HotItem hotItem = (HotItem) o;
                        //展示轮播的热门标签
                        view.onHotItems(hotItem);
                    }

                    // A hot tag failure reaches no view callback.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    /**
     * No subscriptions are held, so there is nothing to dispose here.
     */
    @Override
    public void release() {

    }
}
