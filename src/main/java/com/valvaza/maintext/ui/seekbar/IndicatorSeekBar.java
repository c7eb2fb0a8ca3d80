/*
 * A SeekBar that draws a row of text labels under its track, spaced evenly from the left padding
 * to the right padding. setTickTexts stores the labels and reserves bottom padding for them, and
 * setOnSeekChangeListener adapts the platform callbacks to the app's OnSeekChangeListener.
 */
package com.valvaza.maintext.ui.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import app.novel.reader.ui.seek.ChangeEvent;
import app.novel.reader.ui.seek.OnSeekChangeListener;

/**
 * A SeekBar with tick labels spread evenly under the track.
 */
public class IndicatorSeekBar extends SeekBar {
    public final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String[] tickTexts = new String[0];

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickPaint.setColor(0xFF999999);
        tickPaint.setTextAlign(Paint.Align.CENTER);
        // 12sp, scaled by the user's font-size setting through scaledDensity.
        tickPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTickTexts(String[] texts) {
        tickTexts = texts;
        // Room for the labels under the track.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), (int) (tickPaint.getTextSize() * 2));
        invalidate();
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change, whether from the user or from code, is reported through
                // onSeeking.
                listener.onSeeking(new ChangeEvent());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float width = getWidth() - left - getPaddingRight();
        // The labels' baseline sits half a text height above the bottom edge, inside the padding
        // reserved by setTickTexts.
        float y = getHeight() - tickPaint.getTextSize() / 2;
        for (int i = 0; i < tickTexts.length; i++) {
            // Label i of n lands at left + width * i / (n - 1), so the first and last labels sit
            // at the track ends. For example, three labels on a 200 px track with 20 px of left
            // padding go at 20, 120 and 220.
            float x = left + width * i / (tickTexts.length - 1);
            canvas.drawText(tickTexts[i], x, y, tickPaint);
        }
    }
}
