package app.ui.listeners;

import com.valvaza.maintext.ui.DolphinPlayerLayout;

import app.dialog.ConfirmDialog;

/**
 * Confirm applies action 1 to the stored position; cancel does nothing.
 */
public class PlayerCallback implements ConfirmDialog.ConfirmActionListener {
    public final DolphinPlayerLayout layout;
    public final int position;

    public PlayerCallback(DolphinPlayerLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        layout.presenter.downloadChapters(1, position);
    }

    @Override
    public void onCancel() {

    }
}
