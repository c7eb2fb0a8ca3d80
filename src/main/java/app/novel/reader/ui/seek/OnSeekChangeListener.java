/*
 * Listener for an IndicatorSeekBar: progress changes while dragging, plus the start and stop of
 * touch tracking.
 */
package app.novel.reader.ui.seek;

import com.valvaza.maintext.ui.seekbar.IndicatorSeekBar;

public interface OnSeekChangeListener {
    void onSeeking(ChangeEvent event);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
