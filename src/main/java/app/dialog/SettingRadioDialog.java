/*
 * Fixed-width dialog holding a vertical RecyclerView of setting choices, a title and a close icon.
 * Its public fields let the caller attach an adapter and set the title once initView has run.
 * Selections are meant to leave through OnRadioSelectListener, which takes the chosen row
 * position.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import app.callback.MarkerListener;
import com.valvaza.maintext.app.dialog.base.BaseDialog;
import app.util.DolphinUtils;
import com.valvaza.maintext.ui.adapter.SettingRadioAdapter;

public class SettingRadioDialog extends BaseDialog implements MarkerListener {
    public RecyclerView radioList;
    public SettingRadioAdapter radioAdapter;
    public OnRadioSelectListener listener;
    public ImageView closeButton;
    public TextView titleView;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public SettingRadioDialog(Context context) {
        super(context, R.style.DialogDolphin);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_setting_radio;
    }

    @Override
    public void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.windowAnimations = R.style.Dolphin_PopIn;
            window.setBackgroundDrawableResource(R.drawable.dialog_bg);
            // The width is DolphinUtils.dipToPx(300) and the height wraps the content. No gravity
            // is set, unlike the bottom-sheet dialogs.
            window.setLayout(DolphinUtils.dipToPx(300), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void initView(View decorView) {
        radioList = decorView.findViewById(R.id.settingRadioList);
        radioList.setLayoutManager(new LinearLayoutManager(getContext()));
        titleView = decorView.findViewById(R.id.settingRadioTitle);
        closeButton = decorView.findViewById(R.id.settingRadioClose);
        // Dismisses without notifying listener.
        closeButton.setOnClickListener(v -> SettingRadioDialog.this.dismiss());
    }

    public interface OnRadioSelectListener {
        public void onRadioSelect(int position);
    }
}
