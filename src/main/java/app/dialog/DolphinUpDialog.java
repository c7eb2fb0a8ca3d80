/*
 * Shows a small fixed-width dialog with a close image and a text view that callers fill in.
 * Outside taps do not close it. Two click helpers either dismiss it or forward to an
 * UpCloseListener.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dolphinbook.haitun.R;

import com.valvaza.maintext.app.dialog.base.BaseDialog;
import app.util.DolphinUtils;

public class DolphinUpDialog extends BaseDialog {

    public ImageView closeButton;
    public TextView wentDestText;

    @Override
    public void initView(View view) {
        // No click listener is attached here. Callers wire closeButton themselves, for example to
        // onCloseClick, and set wentDestText's content.
        closeButton = view.findViewById(R.id.ivDolphinUpClose);
        wentDestText = view.findViewById(R.id.tvWentDest);
        setCanceledOnTouchOutside(false);
    }

    public DolphinUpDialog(@NonNull Context context) {
        super(context, R.style.DialogDolphin);
    }

    @Override
    public void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            // The width is 300 dp converted to pixels for the device, and the height follows the
            // content.
            window.setLayout(DolphinUtils.dipToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_dolphin_up;
    }

    public interface UpCloseListener {
        void onUpClose();
    }

    /**
     * Static and does not dismiss any dialog. It only calls the listener, which must not be null.
     */
    public static void onUpClick(UpCloseListener listener, View view) {
        listener.onUpClose();
    }

    public void onCloseClick(View view) {
        dismiss();
    }

}
