package com.valvaza.maintext.ui.localviews.smartscroll;

import android.content.Context;
import android.util.AttributeSet;
import androidx.core.widget.NestedScrollView;

/**
 * A scroll view that reports its vertical scroll position. It measures its child with no height
 * limit, so the wrap_content lists inside lay out all their rows.
 */
public class SmarterScroller extends NestedScrollView {
    public SmarterScrollListener listener;

    public SmarterScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSmarterScrollListener(SmarterScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) listener.onScrollChanged(t);
    }

    public interface SmarterScrollListener {
        void onScrollChanged(int scrollY);
    }
}
