/*
 * Bottom sheet for playback settings: a list, a volume seek bar and an on/off switch, with the
 * volume and switch state kept in PrefsStore. Volume is stored under "DOLPHIN_PLAYBACK_VOLU" as a
 * 0–1 float and shown on a 0–100 bar. It is written back and applied to the AudioPlayer singleton
 * when the user lets go. The switch flips "PLAYBACK_SWITCH" and then either releases the player or
 * starts it again. Row selections arrive through onTextParamsChanged and are forwarded to the
 * public listener field.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import app.audio.AudioPlayer;
import app.callback.TextParamsListener;
import com.valvaza.maintext.app.dialog.base.BaseDialog;
import app.dolphin.DolphinPrefs;
import app.dolphin.PrefsStore;
import app.executor.AppExecutor;
import app.model.text.TextParams;
import app.util.DolphinUtils;
import com.valvaza.maintext.ui.adapter.PlayerBackAdapter;
import com.valvaza.maintext.ui.switchbutton.SwitchView;

/**
 * PlaybackDialog
 */
public class PlaybackDialog extends BaseDialog implements TextParamsListener {
    public RecyclerView playbackList;
    public PlayerBackAdapter playbackAdapter;
    public OnPlaybackSelectListener listener;
    public ImageView closeButton;
    public AppCompatSeekBar volumeSeekBar;
    public SwitchView playbackSwitch;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public PlaybackDialog(Context context) {
        super(context, R.style.DialogDolphin);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_playback;
    }

    @Override
    public void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.windowAnimations = R.style.Dolphin_PopIn;
            window.setBackgroundDrawableResource(R.drawable.dolphin_player_bg);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DolphinUtils.dipToPx(480));
        }
    }

    @Override
    public void initView(View decorView) {
        playbackList = decorView.findViewById(R.id.playBackList);
        playbackList.setLayoutManager(new LinearLayoutManager(getContext()));
        closeButton = decorView.findViewById(R.id.ivClosePlayBack);
        closeButton.setOnClickListener(v -> PlaybackDialog.this.dismiss());

        volumeSeekBar = decorView.findViewById(R.id.sbPlayBackSound);
        volumeSeekBar.setMax(100);
        // The stored fraction is scaled to the bar. The default 0.2f gives progress 20, and the
        // int cast truncates, so 0.257 shows as 25.
        volumeSeekBar.setProgress((int) (PrefsStore.getInstance().prefs.getFloat("DOLPHIN_PLAYBACK_VOLU", 0.2f) * 100));

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Volume is saved and applied only when the drag ends, because onProgressChanged is
            // empty. For example, progress 35 becomes 0.35f, is stored under the same key and is
            // passed to AudioPlayer.setVolume.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                float volume = seekBar.getProgress() / 100f;
                PrefsStore.getInstance().putFloat("DOLPHIN_PLAYBACK_VOLU", volume);
                AudioPlayer.getInstance().setVolume(volume);
            }
        });

        playbackSwitch = decorView.findViewById(R.id.ivPlaybackSwitch);
        playbackSwitch.setOnClickCheckedListener(() -> {
            // Reads the old state, which defaults to true when never set, and stores its negation.
            // The commit happens before the player is touched, so the saved state already matches
            // the action taken below.
            boolean wasEnabled = PrefsStore.getInstance().prefs.getBoolean("PLAYBACK_SWITCH", true);
            PrefsStore prefsStore = PrefsStore.getInstance();
            prefsStore.editor.putBoolean("PLAYBACK_SWITCH", !wasEnabled);
            prefsStore.editor.commit();
            // Turning off releases the player. Turning on plays the entry of AudioPlayer's urls at
            // the index returned by DolphinPrefs.getDolphinPlayback().
            if (wasEnabled)
                AudioPlayer.getInstance().release();
            else
                AudioPlayer.getInstance().play(AudioPlayer.getInstance().urls.get(DolphinPrefs.getDolphinPlayback()));
        });
        // The switch gets its stored state, default on, 300 ms later on AppExecutor.mainHandler rather
        // than immediately.
        AppExecutor.mainHandler.postDelayed(() -> playbackSwitch.setChecked(PrefsStore.getInstance().prefs.getBoolean("PLAYBACK_SWITCH", true), false), 300);
    }

    /**
     * If listener is null, the selection is dropped. Otherwise position and params are passed on
     * as received.
     */
    @Override
    public void onTextParamsChanged(int position, TextParams params) {
        if (listener != null) listener.onPlaybackSelect(position, params);
    }

    public interface OnPlaybackSelectListener {
        public void onPlaybackSelect(int position, TextParams textParams);
    }
}
