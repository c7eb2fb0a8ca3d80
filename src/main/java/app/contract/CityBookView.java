/*
 * View callbacks for the book city page, with one callback per section (banners, city books, a
 * ranking, hot items) and separate failure and finish signals.
 */
package app.contract;

import com.valvaza.maintext.serverconnect.connectbean.bookcity.BannerParent;
import com.valvaza.maintext.serverconnect.connectbean.bookcity.CityBookParent;
import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.BookCityRank;
import com.valvaza.maintext.serverconnect.connectbean.hotitems.HotItem;

import lib.reader.core.mvp.base.BaseView;

/**
 * The book city page (BookCityLittleFragment).
 */
public interface CityBookView extends BaseView {

    void onBanners(BannerParent bannerParent);

    void onCityBooks(CityBookParent cityBookParent);

    void onBookCityRank(BookCityRank rank);

    void onHotItems(HotItem hotItem);

    void onLoadFailed();

    void onLoadFinished();
}
