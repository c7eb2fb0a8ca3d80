package app.ui.dolphin;

import com.valvaza.maintext.activity.DolphinActivity;

import app.dialog.ConfirmDialog;
import app.presenter.BookReadPresenter;

/**
 * Confirming asks the presenter for downloadChapters(1, chapterIndex). Cancelling does nothing.
 */
public class PageLoadCallback implements ConfirmDialog.ConfirmActionListener {
    public final int chapterIndex;
    public final DolphinActivity activity;

    public PageLoadCallback(DolphinActivity activity, int chapterIndex) {
        this.activity = activity;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onConfirm() {
        ((BookReadPresenter) activity.presenter).downloadChapters(1, chapterIndex);
    }

    @Override
    public void onCancel() {

    }
}
