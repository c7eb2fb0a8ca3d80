/*
 * The setters only store values. create() applies margin and reveal width as pager padding, hands
 * the data and click listener to the adapter, and starts the turnPage loop on this view's message
 * queue. turnPage reposts itself each run, so the loop keeps going until onDetachedFromWindow
 * removes it, and attaching again restarts it when an adapter is set. dispatchDraw paints the dots
 * over the pages, and the page-change listener invalidates so the highlighted dot follows the
 * current page.
 */
package com.valvaza.maintext.ui.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * A carousel: a ViewPager of banner pages that moves on by itself every interval ms while shown,
 * with a row of indicator dots at the bottom. Set it up through the fluent setters, then create().
 */
public class BannerViewPager extends FrameLayout {
    public final ViewPager pager;
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public BaseBannerAdapter adapter;
    public OnPageClickListener onPageClickListener;
    public int pageMargin;
    public int revealWidth;
    public int normalColor = 0x80FFFFFF;
    public int checkedColor = 0xFFFFFFFF;
    public int indicatorGap;
    public int indicatorWidth;
    public int interval;
    /**
     * Moves one page on and wraps to 0 after the last, e.g. with 3 pages, (2 + 1) % 3 = 0; with 0
     * or 1 page it only reschedules itself.
     */
    public final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // Lets the neighbouring pages draw into the side padding that create adds, which is what
        // makes them peek in.
        pager.setClipToPadding(false);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Redraws so dispatchDraw recolours the dots for the new page.
                invalidate();
            }
        });
    }

    public BannerViewPager setPageMargin(int margin) {
        pageMargin = margin;
        return this;
    }

    /**
     * How far the neighbouring pages show beside the page margin.
     */
    public BannerViewPager setRevealWidth(int width) {
        revealWidth = width;
        return this;
    }

    public BannerViewPager setIndicatorColors(int normal, int checked) {
        normalColor = normal;
        checkedColor = checked;
        return this;
    }

    public BannerViewPager setIndicatorGap(int gap) {
        indicatorGap = gap;
        return this;
    }

    public BannerViewPager setIndicatorWidth(int width) {
        indicatorWidth = width;
        return this;
    }

    public BannerViewPager setOnPageClickListener(OnPageClickListener listener) {
        onPageClickListener = listener;
        return this;
    }

    public BannerViewPager setAdapter(BaseBannerAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public void create(List<?> data) {
        // e.g. margin 10 and reveal 30 give padding 40 on each side, so after the 10 px gap 30 px
        // of each neighbour shows.
        int padding = pageMargin + revealWidth;
        pager.setPadding(padding, 0, padding, 0);
        pager.setPageMargin(pageMargin);
        // create needs an adapter to be set first; with none, this line throws.
        adapter.data = data;
        adapter.onPageClickListener = onPageClickListener;
        // Data is assigned before setAdapter so the pager's first getCount already sees it.
        pager.setAdapter(adapter);
        // Removing first keeps a second create from running two loops at once.
        removeCallbacks(turnPage);
        postDelayed(turnPage, interval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter != null) {
            // Clears any loop that create already posted, so only one runs.
            removeCallbacks(turnPage);
            postDelayed(turnPage, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting runnable so it no longer fires once the view is off the window.
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = adapter == null ? 0 : adapter.getCount();
        float radius = indicatorWidth / 2f;
        // Centres the dot row; e.g. width 300, 3 dots of 10 and gap 10 give (300 - 30 - 20) / 2 +
        // 5 = 130 for the first centre, then 150 and 170. With no adapter, count is 0 and nothing
        // is drawn.
        float x = (getWidth() - count * indicatorWidth - (count - 1) * indicatorGap) / 2f + radius;
        // The row's centre sits two dot widths above the bottom edge.
        float y = getHeight() - indicatorWidth * 2;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == pager.getCurrentItem() ? checkedColor : normalColor);
            canvas.drawCircle(x, y, radius, dotPaint);
            x += indicatorWidth + indicatorGap;
        }
    }

    public interface OnPageClickListener {
        void onPageClick(View view, int position);
    }
}
