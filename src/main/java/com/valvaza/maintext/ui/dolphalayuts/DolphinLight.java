package com.valvaza.maintext.ui.dolphalayuts;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.ui.switchbutton.SwitchView;

import app.reader.store.ReaderSettings;
import app.ui.listener.LightSeekListener;

/**
 * Brightness panel: a seek bar (0-255) for the reader window's brightness and a switch to follow
 * the system brightness instead.
 */
public class DolphinLight extends FrameLayout {
    public final ReaderSettings settings = ReaderSettings.getInstance();
    public SeekBar lightBar;
    public SwitchView autoLight;

    public DolphinLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.dolphin_light, this);
        lightBar = findViewById(R.id.sbLight);
        autoLight = findViewById(R.id.autoLight);
        autoLight.setOnClickCheckedListener(() -> {
            settings.setSystemFollow(autoLight.isSelected());
            applyLight();
        });
    }

    /**
     * Shows the stored state and applies it; the listener is attached afterwards, so this stores
     * nothing.
     */
    public void initLight() {
        lightBar.setProgress(settings.getBrightness());
        autoLight.setChecked(settings.isSystemFollow(), false);
        lightBar.setOnSeekBarChangeListener(new LightSeekListener(this));
        applyLight();
    }

    /**
     * The stored state: the system's brightness while following it, else the bar's.
     */
    public void applyLight() {
        updateLight(settings.isSystemFollow() ? -1 : lightBar.getProgress());
    }

    /**
     * The window's brightness, 0-255 as the bar (dragging it sets it); below 0 follows the system.
     */
    public void updateLight(int brightness) {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
        params.screenBrightness = brightness < 0
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : Math.max(1, brightness) / 255f;
        ((Activity) getContext()).getWindow().setAttributes(params);
    }
}
