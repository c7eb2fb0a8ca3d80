// Stand-in for the TradPlus ads SDK (com.tradplus.ads.open.nativead.TPNative): a load completes on the main
// thread; showAd shows nothing (no ad content exists here, so the render is not asked for a view).
package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

public class TPNative {

    public final String adUnitId;
    public NativeAdListener listener;
    public boolean destroyed;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public TPNative(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (listener != null && !destroyed) {
                listener.onAdLoaded(new TPAdInfo(adUnitId), new TPBaseAd());
            }
        });
    }

    public void showAd(ViewGroup container, TPNativeAdRender render, String sceneId) {
    }

    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
