package app.contract;

import android.content.Context;

import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

import java.util.List;

import lib.reader.core.mvp.base.BaseView;

/**
 * A view of the reader presenter: the reader (DolphinActivity) or the player (DolphinPlayerLayout).
 */
public interface BookReadView extends BaseView {

    void onBookLoaded(DolphinBook book, List<ChapterInfo> chapters);

    void showLoadError();

    void setCollected(boolean collected);

    void onTitleChanged(String title);

    void onBookUpdated(DolphinBook book);

    Context getActivityContext();
}
