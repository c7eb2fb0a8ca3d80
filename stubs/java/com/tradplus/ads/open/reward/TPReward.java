// Stand-in for the TradPlus ads SDK (com.tradplus.ads.open.reward.TPReward): a load completes on the main thread
// and makes the ad ready; showAd shows nothing and reports impression and close. It NEVER calls onAdReward:
// no video is watched here, so the reader's unlock gate stays in force (only a test may call the listener).
package com.tradplus.ads.open.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tradplus.ads.base.bean.TPAdInfo;

public class TPReward {

    public final String adUnitId;
    public RewardAdListener listener;
    public String scenarioId;
    public boolean ready;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public TPReward(Activity activity, String adUnitId, boolean autoLoad) {
        this.adUnitId = adUnitId;
        if (autoLoad) {
            loadAd();
        }
    }

    public void setAdListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void entryAdScenario(String scenarioId) {
        this.scenarioId = scenarioId;
    }

    public void loadAd() {
        handler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(new TPAdInfo(adUnitId));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity, String sceneId) {
        if (!ready) {
            return;
        }
        ready = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onAdImpression(new TPAdInfo(adUnitId));
                listener.onAdClosed(new TPAdInfo(adUnitId));
            }
        });
    }
}
