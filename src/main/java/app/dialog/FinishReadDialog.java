/*
 * Shows a bottom confirmation sheet with cancel, confirm and name text views that callers fill in
 * and wire. Each of the two click methods notifies an optional ReadFinishListener and then
 * dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dolphinbook.haitun.R;

import com.valvaza.maintext.app.dialog.base.BaseDialog;

public class FinishReadDialog extends BaseDialog  {
    public TextView cancelText;
    public TextView confirmText;
    public TextView finishNameText;

    @Override
    public void initView(View view) {
        // No listeners or text are set here. Callers use these public fields, typically routing
        // the two buttons to onCancelClick and onConfirmClick.
        cancelText = view.findViewById(R.id.tvCancel);
        confirmText = view.findViewById(R.id.tvConform);
        finishNameText = view.findViewById(R.id.tvFinishName);
    }

    public FinishReadDialog(@NonNull Context context) {
        super(context, R.style.DialogDolphin);
    }

    @Override
    public void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            // The sheet uses the pop-in animation with the dialog_bg background, docked at the
            // bottom, full width and as tall as its content.
            window.getAttributes().windowAnimations = R.style.Dolphin_PopIn;
            window.setBackgroundDrawableResource(R.drawable.dialog_bg);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_finish_read;
    }

    /**
     * Exactly one of the two methods is called per click, and it runs before the dialog dismisses.
     */
    public interface ReadFinishListener {
        void onCanceled();
        void onConfirm();
    }

    /**
     * With a null listener, the click still dismisses the dialog.
     */
    public void onCancelClick(ReadFinishListener finishListener, View view) {
        if (finishListener != null) {
            finishListener.onCanceled();
        }
        dismiss();
    }

    /**
     * The listener runs while the dialog is still showing, and dismiss follows whatever it does.
     */
    public void onConfirmClick(ReadFinishListener finishListener, View view) {
        if (finishListener != null) {
            finishListener.onConfirm();
        }
        dismiss();
    }
}
