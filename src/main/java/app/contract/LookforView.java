/*
 * View callbacks for the search screen: hot books, results for a keyword, keyword suggestions,
 * error and empty states, and two separate ways to hide loading.
 */
package app.contract;

import com.valvaza.maintext.serverconnect.connectbean.assort.DolphinGlobalData;
import com.valvaza.maintext.serverconnect.connectbean.lookfor.AdaptData;
import com.valvaza.maintext.serverconnect.connectbean.lookfor.LookforHotParent;

import lib.reader.core.mvp.base.BaseView;

/**
 * The search screen (LookForActivity).
 */
public interface LookforView extends BaseView {

    void showHotBooks(LookforHotParent hotWordRoot);

    /**
     * Both results and suggestions carry the keyword they answer.
     */
    void showBookResults(DolphinGlobalData globalData, String keyword);

    void showKeywords(AdaptData adaptData, String keyword);

    void hideLoading();

    void hideLoadingIndicator();

    void showError();

    void showEmptyResult();
}
