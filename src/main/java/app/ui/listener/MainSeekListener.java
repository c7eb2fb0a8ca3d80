/*
 * Forwards the SeekBar position to the main panel's settingListener only when the user releases
 * the thumb, so dragging itself sends nothing.
 */
package app.ui.listener;

import android.widget.SeekBar;

import com.valvaza.maintext.ui.dolphalayuts.DolphinMain;

public class MainSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final DolphinMain mainPanel;

    public MainSeekListener(DolphinMain mainPanel) {
        this.mainPanel = mainPanel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Read from the bar because onStopTrackingTouch carries no progress argument.
        int progress = seekBar.getProgress();
        mainPanel.settingListener.onProgressChanged(progress);
    }
}
