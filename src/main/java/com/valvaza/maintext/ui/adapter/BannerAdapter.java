/*
 * Supplies banner pages to BaseBannerAdapter: each page inflates view_banner and loads the
 * BookCityBanner image into bannerImage through Glide, with 8dp rounded corners.
 */
package com.valvaza.maintext.ui.adapter;

import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.dolphinbook.haitun.R;
import com.valvaza.maintext.app.DolphinApplication;
import com.valvaza.maintext.serverconnect.connectbean.bookcity.BookCityBanner;
import com.valvaza.maintext.ui.bannerview.BaseBannerAdapter;
import com.valvaza.maintext.ui.bannerview.BaseViewHolder;

import app.util.DolphinUtils;

public class BannerAdapter extends BaseBannerAdapter {
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.view_banner;
    }

    @Override
    public void bindView(BaseViewHolder holder, Object data, int position, int pageSize) {
        // Every data item must be a BookCityBanner; any other type fails this cast with a
        // ClassCastException.
        loadBannerImage(holder, (BookCityBanner) data);
    }

    /**
     * 加载图片
     *
     * @param holder Item布局
     * @param banner 轮播图数据
     */
    public void loadBannerImage(BaseViewHolder holder, BookCityBanner banner) {
        ImageView imageView = (ImageView) holder.findView(R.id.bannerImage);

        String cover = banner.dolphinMajorBanner;
        // On devices below API 21, "https" is replaced by "http" in the URL before loading.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cover = cover.replace("https", "http");
        }
        // A banner-shaped drawable shows while loading, but a failed load falls back to the book
        // placeholder instead.
        Glide.with(DolphinApplication.instance)
                .load(cover)
                .placeholder(R.drawable.placer_of_banner)
                .transform(new CenterCrop(), new RoundedCorners(DolphinUtils.dipToPx(8)))
                .error(R.mipmap.ic_book_placer)
                .into(imageView);
    }
}
