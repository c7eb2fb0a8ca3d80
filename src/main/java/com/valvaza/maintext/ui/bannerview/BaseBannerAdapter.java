/*
 * The ViewPager creates and drops pages on demand. instantiateItem inflates the subclass's layout,
 * lets bindView fill it, wires its click to onPageClickListener and adds it to the container;
 * destroyItem removes it. BannerViewPager.create fills data and the listener before setting the
 * adapter.
 */
package com.valvaza.maintext.ui.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a BannerViewPager: each page is the subclass's layout, filled by bindView with its item.
 */
public abstract class BaseBannerAdapter extends PagerAdapter {
    public List<?> data = new ArrayList<>();
    public BannerViewPager.OnPageClickListener onPageClickListener;

    public abstract int getLayoutId(int viewType);

    public abstract void bindView(BaseViewHolder holder, Object data, int position, int pageSize);

    @Override
    public int getCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // getLayoutId is always asked for view type 0, so every page uses one layout.
        View view = LayoutInflater.from(container.getContext()).inflate(getLayoutId(0), container, false);
        bindView(new BaseViewHolder(view), data.get(position), position, data.size());
        view.setOnClickListener(v -> {
            // The listener is read at tap time, so one set later still applies and a null one
            // makes taps do nothing.
            if (onPageClickListener != null) onPageClickListener.onPageClick(v, position);
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view itself is the key object returned by instantiateItem, so identity is
        // enough.
        return view == object;
    }
}
