// Stand-in for the TradPlus ads SDK (com.tradplus.ads.open.interstitial.TPInterstitial): a load completes on the
// main thread and makes the ad ready; showAd shows nothing, reports impression and close, and uses the ad up.
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tradplus.ads.base.bean.TPAdInfo;

public class TPInterstitial {

    public final String adUnitId;
    public InterstitialAdListener listener;
    public boolean ready;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public TPInterstitial(Activity activity, String adUnitId, boolean autoLoad) {
        this.adUnitId = adUnitId;
        if (autoLoad) {
            loadAd();
        }
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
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
