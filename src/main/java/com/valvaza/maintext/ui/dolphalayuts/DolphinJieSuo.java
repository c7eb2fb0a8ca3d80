package com.valvaza.maintext.ui.dolphalayuts;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dolphinbook.haitun.R;

import app.ad.AdManager;

/**
 * The unlock overlay laid over the page: it takes every touch, so reading stays locked until the
 * reader hides it. Its button asks for a rewarded video; the free unlock is offered only after
 * showFreeUnlock. A native ad is shown in it.
 */
public class DolphinJieSuo extends FrameLayout {
    public UnlockListener unlockListener;
    public TextView titleText;
    public View freeUnlockView;
    public ViewGroup nativeContainer;

    public DolphinJieSuo(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.dolphin_jiesuo, this);
        setClickable(true);
        titleText = findViewById(R.id.tvJieSuoTitle);
        freeUnlockView = findViewById(R.id.tvJieSuoFree);
        nativeContainer = findViewById(R.id.flJieSuoNative);
        findViewById(R.id.tvJieSuoWatch).setOnClickListener(v -> unlockListener.tryShowRewardAd());
        freeUnlockView.setOnClickListener(v -> unlockListener.resetRewardState());
    }

    public void applyTheme(int backgroundRes, int fontColor) {
        setBackgroundColor(getResources().getColor(backgroundRes));
        titleText.setTextColor(fontColor);
    }

    public void setUnlockListener(UnlockListener listener) {
        this.unlockListener = listener;
    }

    /**
     * A fresh lock: the free unlock hidden and a new native ad.
     */
    public void refresh() {
        freeUnlockView.setVisibility(GONE);
        nativeContainer.removeAllViews();
        AdManager.getInstance().loadNativePaper((Activity) getContext(), nativeContainer);
    }

    public void showFreeUnlock() {
        freeUnlockView.setVisibility(VISIBLE);
    }

    public String getJiesuoNative() {
        return AdManager.paperNativeId;
    }

    public interface UnlockListener {
        void tryShowRewardAd();

        void resetRewardState();
    }
}
