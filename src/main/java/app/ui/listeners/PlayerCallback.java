package app.ui.listeners;

import com.valvaza.maintext.ui.DolphinPlayerLayout;

import app.dialog.ConfirmDialog;

/**
 * Confirm downloads the book from chapter 1 to the stored last chapter; cancel does nothing.
 */
public class PlayerCallback implements ConfirmDialog.ConfirmActionListener {
    public final DolphinPlayerLayout layout;
    public final int lastChapter;

    public PlayerCallback(DolphinPlayerLayout layout, int lastChapter) {
        this.layout = layout;
        this.lastChapter = lastChapter;
    }

    @Override
    public void onConfirm() {
        layout.presenter.downloadChapters(1, lastChapter);
    }

    @Override
    public void onCancel() {

    }
}
