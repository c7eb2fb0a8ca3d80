/*
 * View callbacks for the book detail screen: the book, its chapter list, a chapter body with its
 * name, and global data, plus empty, loading, hide-loading and error states.
 */
package app.contract;

import com.valvaza.maintext.bookgrapha.graphabodys.ChapterBodyContainer;
import com.valvaza.maintext.serverconnect.connectbean.assort.DolphinGlobalData;
import com.valvaza.maintext.serverconnect.connectbean.chapterinfo.ChapterParent;
import com.valvaza.maintext.serverconnect.connectbean.lookfor.DolphinBookParent;

import lib.reader.core.mvp.base.BaseView;

/**
 * The book detail screen (DolphinBewriteActivity).
 */
public interface ChapterDetailView extends BaseView {

    void onBookLoaded(DolphinBookParent parent);

    void onChapterLoaded(ChapterParent parent);

    /**
     * The chapter name is passed as its own argument next to the body container.
     */
    void onChapterBodyLoaded(ChapterBodyContainer container, String chapterName);

    void onGlobalDataLoaded(DolphinGlobalData data);

    void onEmpty();

    void showLoading();

    void hideLoading();

    void showError();
}
