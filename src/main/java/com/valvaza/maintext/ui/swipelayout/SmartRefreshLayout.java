package com.valvaza.maintext.ui.swipelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;

/**
 * Stands in for the vendored SmartRefreshLayout (com.scwang.smart.refresh), with the members its
 * callers use. Wraps one RecyclerView: when the list can scroll no further down, it asks its
 * listener for more once, showing a footer until finishLoadMore(). It has no pull-to-refresh.
 */
public class SmartRefreshLayout extends FrameLayout {
    public final TextView footer;
    public boolean enableLoadMore = true;
    public boolean loading;
    public OnLoadMoreListener loadMoreListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setText(R.string.book_iinloading);
        footer.setGravity(Gravity.CENTER);
        footer.setBackgroundColor(0xFFE5E5E5);
        footer.setTextColor(0xFF999999);
        footer.setVisibility(GONE);
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            footer.bringToFront();
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView list, int dx, int dy) {
                    RecyclerView.Adapter<?> adapter = list.getAdapter();
                    if (enableLoadMore && !loading && loadMoreListener != null && adapter != null
                            && adapter.getItemCount() > 0 && !list.canScrollVertically(1)) {
                        loading = true;
                        footer.setVisibility(VISIBLE);
                        loadMoreListener.onLoadMore(SmartRefreshLayout.this);
                    }
                }
            });
        }
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /**
     * This stand-in has no pull-to-refresh; its callers only switch it off.
     */
    public void setEnableRefresh(boolean enabled) {
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void finishLoadMore() {
        loading = false;
        footer.setVisibility(GONE);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(SmartRefreshLayout refreshLayout);
    }
}
