/*
 * View callbacks for a tag's book list: a page of books, an error, or a loading state.
 */
package app.contract;

import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortBookParent;

import lib.reader.core.mvp.base.BaseView;

/**
 * A tag's book list (TagBookFragment).
 */
public interface TagBookView extends BaseView {

    void showBooks(AsSortBookParent parent, boolean refresh);

    void showError();

    void showLoading();
}
