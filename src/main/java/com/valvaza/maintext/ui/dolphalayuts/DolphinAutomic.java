/*
 * Inflates the auto-scroll layout, labels the speed bar with slow, medium and fast ticks over 0 to
 * 100, and sends the stop tap to the listener, which must be set by then. initSpeed turns the
 * stored speed into bar progress and only then attaches SpeedBarListener, so the initial
 * setProgress call is made before any listener is attached.
 */
package com.valvaza.maintext.ui.dolphalayuts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.ui.seekbar.IndicatorSeekBar;

import app.reader.store.ReaderSettings;
import app.ui.listener.SpeedBarListener;

/**
 * Auto-scroll panel: the scroll speed and a button that ends auto-scroll.
 */
public class DolphinAutomic extends FrameLayout {
    public final ReaderSettings settings = ReaderSettings.getInstance();
    public AutomicListener listener;
    public IndicatorSeekBar speedBar;

    public DolphinAutomic(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.dolphin_automic, this);
        speedBar = findViewById(R.id.sbAutoSpeed);
        speedBar.setTickTexts(new String[]{"慢", "中", "快"});
        speedBar.setMax(100);
        findViewById(R.id.tvAutoStop).setOnClickListener(v -> listener.stopAutoScroll());
    }

    /**
     * The bar shows the stored speed: a run of scrollSpeed ms is progress 100 - scrollSpeed / 600.
     */
    public void initSpeed() {
        // e.g. scrollSpeed 30000 gives 100 - 50 = 50; integer division drops the remainder, so
        // 30599 also gives 50.
        speedBar.setProgress(100 - settings.scrollSpeed / 600);
        speedBar.setOnSeekChangeListener(new SpeedBarListener(this));
    }

    public interface AutomicListener {
        void stopAutoScroll();

        void setAutoScrollSpeed(int speed);
    }
}
