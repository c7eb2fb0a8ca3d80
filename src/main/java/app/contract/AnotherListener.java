/*
 * View callbacks for the "more" list: books to show, a loading state, or an empty state.
 */
package app.contract;

import com.valvaza.maintext.serverconnect.connectbean.AnotherBookData;

import lib.reader.core.mvp.base.BaseView;

/**
 * The "more" list screen (AnotherActivity).
 */
public interface AnotherListener extends BaseView {

    void showBooks(AnotherBookData data);

    void showLoading();

    void showEmpty();
}
