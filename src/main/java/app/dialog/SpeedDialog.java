/*
 * Bottom sheet with an IndicatorSeekBar for playback speed, its tick labels taken from the
 * player_speed_list string array. The position is kept as a string under "SPEED_DOLPHIN" in
 * PrefsStore and read back when the view is built, defaulting to 40. When the user releases the
 * bar, the value is saved and then reported to the public listener.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.app.dialog.base.BaseDialog;
import app.dolphin.PrefsStore;
import app.novel.reader.ui.seek.ChangeEvent;
import app.novel.reader.ui.seek.OnSeekChangeListener;
import com.valvaza.maintext.ui.seekbar.IndicatorSeekBar;

/**
 * SpeedDialog
 */
public class SpeedDialog extends BaseDialog {
    public OnSpeedSelectListener listener;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public SpeedDialog(Context context) {
        super(context, R.style.DialogDolphin);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_speed_player;
    }

    @Override
    public void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.windowAnimations = R.style.Dolphin_PopIn;
            window.setBackgroundDrawableResource(R.drawable.dolphin_player_bg);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }



    @Override
    public void initView(View decorView){
        String[] speedOptions = getContext().getResources().getStringArray(R.array.player_speed_list);
        IndicatorSeekBar speedSeekBar = decorView.findViewById(R.id.sbPlayerSpeed);
        speedSeekBar.setTickTexts(speedOptions);
        speedSeekBar.setMax(100);
        // The preference is stored as text, so it is parsed here. A stored value that is not an
        // integer makes Integer.parseInt throw NumberFormatException.
        speedSeekBar.setProgress(Integer.parseInt(PrefsStore.getInstance().prefs.getString("SPEED_DOLPHIN","40")));
        speedSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(ChangeEvent event) {
            }
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }
            // Speed is committed only when the touch ends. Progress 0 is raised to 1, so zero is
            // never stored or reported. listener is called without a null check, so it must be set
            // before the user can drag.
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                int speed = seekBar.getProgress();
                if (speed < 1) speed = 1;
                PrefsStore prefsStore = PrefsStore.getInstance();
                prefsStore.editor.putString("SPEED_DOLPHIN",String.valueOf(speed));
                prefsStore.editor.commit();
                listener.onSpeedSelect(speed);
            }
        });
        ImageView closeButton = decorView.findViewById(R.id.ivCloseSpeed);
        closeButton.setOnClickListener(v -> SpeedDialog.this.dismiss());
    }

    public interface OnSpeedSelectListener {
        public void onSpeedSelect(int speed);
    }
}
