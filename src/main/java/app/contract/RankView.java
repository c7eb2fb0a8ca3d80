/*
 * View callback that hands the ranking screen one RankerParent to display.
 */
package app.contract;

import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.RankerParent;

import lib.reader.core.mvp.base.BaseView;

/**
 * The ranking screen (RankerActivity).
 */
public interface RankView extends BaseView {

    void showRanking(RankerParent parent);
}
