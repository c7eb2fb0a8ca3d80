/*
 * Drives brightness from a SeekBar: every progress change is saved in the panel's settings and
 * applied at once, and releasing the thumb turns off following the system brightness.
 */
package app.ui.listener;

import android.widget.SeekBar;

import com.valvaza.maintext.ui.dolphalayuts.DolphinLight;

public class LightSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final DolphinLight lightPanel;

    public LightSeekListener(DolphinLight lightPanel) {
        this.lightPanel = lightPanel;
    }

    //刷新亮度
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        lightPanel.settings.setBrightness(progress);
        lightPanel.updateLight(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    //拖拽结束时关闭跟随系统
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        lightPanel.settings.setSystemFollow(false);
        // Keeps the auto-light switch in step with the system-follow setting just cleared.
        lightPanel.autoLight.setChecked(false, false);
    }
}
