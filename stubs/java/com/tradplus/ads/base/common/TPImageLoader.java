// Stand-in for the TradPlus ads SDK (com.tradplus.ads.base.common.TPImageLoader): loads an ad image URL into a view (Glide).
package com.tradplus.ads.base.common;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class TPImageLoader {

    public static final TPImageLoader instance = new TPImageLoader();

    public static TPImageLoader getInstance() {
        return instance;
    }

    public void loadImage(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }
}
