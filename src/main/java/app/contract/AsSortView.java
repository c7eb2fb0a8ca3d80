/*
 * View callbacks for the categories page: its sort data (AsSortParent), a ranking list
 * (BookCityRank), or a load failure.
 */
package app.contract;

import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortParent;
import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.BookCityRank;

import lib.reader.core.mvp.base.BaseView;

/**
 * The categories page (AsSortLittleFragment).
 */
public interface AsSortView extends BaseView {

    void showSortData(AsSortParent parent);

    void showRankList(BookCityRank rank);

    void onLoadFailed();
}
