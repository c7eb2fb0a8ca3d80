/*
 * The chapter bound is fixed when the dialog is built, not read when it is confirmed. The
 * activity's presenter must be a BookReadPresenter, or the cast in onConfirm throws
 * ClassCastException.
 */
package app.ui.dolphin;

import com.valvaza.maintext.activity.DolphinActivity;

import app.dialog.ConfirmDialog;
import app.presenter.BookReadPresenter;

/**
 * Confirming asks the presenter for downloadChapters(1, lastChapter). Cancelling does nothing.
 */
public class PageLoadCallback implements ConfirmDialog.ConfirmActionListener {
    public final int lastChapter;
    public final DolphinActivity activity;

    public PageLoadCallback(DolphinActivity activity, int lastChapter) {
        this.activity = activity;
        this.lastChapter = lastChapter;
    }

    @Override
    public void onConfirm() {
        ((BookReadPresenter) activity.presenter).downloadChapters(1, lastChapter);
    }

    @Override
    public void onCancel() {

    }
}
