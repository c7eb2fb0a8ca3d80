/*
 * View callbacks for a category's book list: a page of books, a load error, or a loading state.
 */
package app.contract;

import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortBookParent;

import lib.reader.core.mvp.base.BaseView;

/**
 * A category's book list (AsSortBookFragment).
 */
public interface AssortDetailView extends BaseView {

    void showBooks(AsSortBookParent parent, boolean refresh);

    void showLoadError();

    void showLoading();
}
