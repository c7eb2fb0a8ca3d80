// Stand-in for the TradPlus ads SDK (com.tradplus.ads.open.nativead.TPNativeAdRender): the app builds the ad's
// layout; the set*View calls name which views show which part of the ad.
package com.tradplus.ads.open.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;

public abstract class TPNativeAdRender {

    public ImageView imageView;
    public ImageView iconView;
    public TextView titleView;
    public TextView subTitleView;
    public View callToActionView;
    public FrameLayout adChoicesContainer;

    public abstract ViewGroup createAdLayoutView();

    public abstract ViewGroup renderAdView(TPNativeAdView nativeAdView);

    /**
     * The clickable flag is ignored in these setters, unlike TradPlus, which also registers
     * clickable views to report ad clicks.
     */
    public void setImageView(ImageView view, boolean clickable) {
        imageView = view;
    }

    public void setIconView(ImageView view, boolean clickable) {
        iconView = view;
    }

    public void setTitleView(TextView view, boolean clickable) {
        titleView = view;
    }

    public void setSubTitleView(TextView view, boolean clickable) {
        subTitleView = view;
    }

    public void setCallToActionView(View view, boolean clickable) {
        callToActionView = view;
    }

    public void setAdChoicesContainer(FrameLayout container, boolean clickable) {
        adChoicesContainer = container;
    }
}
