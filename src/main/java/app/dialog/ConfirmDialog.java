/*
 * Fixed-width confirm/cancel dialog whose text views are public so the caller can fill them.
 * initView looks up the four views, so setCallback and setFinishName must be called after it, or
 * they hit null fields. Both methods return the dialog for chaining. Each button reports to the
 * optional ConfirmActionListener and then dismisses.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.app.dialog.base.BaseDialog;
import app.util.DolphinUtils;

/**
 * ConfirmDialog
 */
public class ConfirmDialog extends BaseDialog {
    public TextView promptView;
    public TextView cancelButton;
    public TextView confirmButton;
    public TextView nameView;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public ConfirmDialog(Context context) {
        super(context, R.style.DialogDolphin);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_conform;
    }

    @Override
    public void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.windowAnimations = R.style.Dolphin_PopIn;
            window.setBackgroundDrawableResource(R.drawable.dialog_bg);
            window.setLayout(DolphinUtils.dipToPx(300), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void initView(View decorView) {
        cancelButton = decorView.findViewById(R.id.tvCancel);
        confirmButton = decorView.findViewById(R.id.tvConform);
        nameView = decorView.findViewById(R.id.tvFinishName);
        promptView = decorView.findViewById(R.id.tvPromptDesc);
    }

    /**
     * A null listener is accepted, and the buttons then only dismiss. Calling this again replaces
     * both click handlers, so only the latest listener is notified.
     */
    public ConfirmDialog setCallback(ConfirmActionListener listener){
        cancelButton.setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
            dismiss();
        });
        confirmButton.setOnClickListener(v -> {
            if (listener != null) listener.onConfirm();
            // The listener runs before dismiss, so it sees the dialog still showing.
            dismiss();
        });
        return this;
    }

    /**
     * Makes the name view visible before setting its text from the string resource resId.
     */
    public ConfirmDialog setFinishName(int resId){
        nameView.setVisibility(View.VISIBLE);
        nameView.setText(resId);
        return this;
    }

    public interface ConfirmActionListener {
        public void onConfirm();
        public void onCancel();
    }
}
