/*
 * View callback through which the bookshelf receives its list of books to display.
 */
package app.contract;

import java.util.List;

import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

import lib.reader.core.mvp.base.BaseView;

/**
 * The bookshelf (DolphinCollectFragment).
 */
public interface CollectUpdateView extends BaseView {

    void showBooks(List<DolphinBook> books);
}
