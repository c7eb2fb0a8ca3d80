/*
 * Turns the released position of an IndicatorSeekBar into an auto-scroll speed value, stores it in
 * ReaderSettings and PrefsStore, then applies it through the automatic panel's listener. Only the
 * thumb release acts.
 */
package app.ui.listener;

import com.valvaza.maintext.ui.dolphalayuts.DolphinAutomic;
import com.valvaza.maintext.ui.seekbar.IndicatorSeekBar;

import app.reader.store.ReaderSettings;
import app.dolphin.PrefsStore;
import app.novel.reader.ui.seek.ChangeEvent;
import app.novel.reader.ui.seek.OnSeekChangeListener;

public class SpeedBarListener implements OnSeekChangeListener {

    public final DolphinAutomic automatic;

    public SpeedBarListener(DolphinAutomic automatic) {
        this.automatic = automatic;
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
        // Higher progress gives a smaller value: 0 gives 60000, 50 gives 30000, 100 gives 0 before
        // the floor.
        int scrollSpeed = (int) (60000 * (1.0f - (indicatorSeekBar.getProgress() / 100.0f)));
        // Floor of 10000, so progress 84 (9600) and above all yield 10000, while 83 gives 10200.
        if (scrollSpeed < 10000) scrollSpeed = 10000;
        ReaderSettings.getInstance().scrollSpeed = scrollSpeed;
        PrefsStore prefsStore = PrefsStore.getInstance();
        prefsStore.editor.putInt("DOLPHIN_SPEED_SCOLL", scrollSpeed);
        prefsStore.editor.commit();
        automatic.listener.setAutoScrollSpeed(scrollSpeed);
    }

    //没用
    @Override
    public void onSeeking(ChangeEvent event) {
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
    }
}
