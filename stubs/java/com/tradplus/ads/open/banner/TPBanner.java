// Stand-in for the TradPlus ads SDK (com.tradplus.ads.open.banner.TPBanner): an empty view; a load completes on
// the main thread and reports impression, showing nothing.
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdInfo;

public class TPBanner extends FrameLayout {

    public BannerAdListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public TPBanner(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId) {
        handler.post(() -> {
            if (listener != null) {
                listener.onAdLoaded(new TPAdInfo(adUnitId));
                listener.onAdImpression(new TPAdInfo(adUnitId));
            }
        });
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
