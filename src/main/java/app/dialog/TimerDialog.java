/*
 * Bottom sheet listing timer choices in a vertical RecyclerView, with a title and a close icon.
 * Selections reach it through onTextParamsChanged from TextParamsListener and are forwarded to the
 * public OnTimerSelectListener. The caller sets the list's adapter, the title text and listener
 * after initView has looked up the views.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import app.callback.TextParamsListener;
import com.valvaza.maintext.app.dialog.base.BaseDialog;
import app.model.text.TextParams;

public class TimerDialog extends BaseDialog implements TextParamsListener {
    public RecyclerView timerList;
    public OnTimerSelectListener listener;
    public TextView titleView;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public TimerDialog(Context context) {
        super(context, R.style.DialogDolphin);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_timer_player;
    }

    @Override
    public void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.windowAnimations = R.style.Dolphin_PopIn;
            window.setBackgroundDrawableResource(R.drawable.dolphin_player_bg);
            // Full width, height wrapping the content, anchored at the bottom.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void initView(View decorView) {
        timerList = decorView.findViewById(R.id.listTimer);
        timerList.setLayoutManager(new LinearLayoutManager(getContext()));
        titleView = decorView.findViewById(R.id.tvTitleTimer);
        ImageView close = decorView.findViewById(R.id.ivColse);
        // Dismisses without notifying listener.
        close.setOnClickListener(v -> TimerDialog.this.dismiss());
    }

    @Override
    public void onTextParamsChanged(int position, TextParams params) {
        // Passes position and params on unchanged.
        if (listener != null) listener.onSelect(position,params);
    }

    public interface OnTimerSelectListener {
        public void onSelect(int position,TextParams textParams);
    }
}
