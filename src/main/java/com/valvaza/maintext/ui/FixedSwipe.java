/*
 * A SwipeRefreshLayout that gives up a gesture once it turns out to be horizontal, so horizontally
 * scrolling children keep it. The first move more than the touch slop sideways and more sideways
 * than vertical locks the gesture as horizontal. From then on, every move is left uncaught until
 * an up, cancel or new down event clears the lock.
 */
package com.valvaza.maintext.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 解决ViewPager与SwipeLayout的滑动冲突
 */

public class FixedSwipe extends SwipeRefreshLayout {

    /**
     * System touch slop in pixels for this display; smaller horizontal movement never locks the
     * gesture.
     */
    public final int touchSlop;
    public float downX, downY;
    public boolean horizontalSwipe;

    public FixedSwipe(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                horizontalSwipe = false;//在down事件中，重置
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalSwipe) {
                    return false;
                } else {
                    float moveY = ev.getY();
                    float moveX = ev.getX();
                    float swipeVertical = Math.abs(moveY - downY);
                    float swipeHorizontal = Math.abs(moveX - downX);
                    // For example, a slop of 16 with dx 30 and dy 10 locks the gesture, while dx
                    // 30 and dy 40 does not and the refresh layout may take it.
                    if (swipeHorizontal > touchSlop && swipeHorizontal > swipeVertical) {
                        horizontalSwipe = true;//如果是横向滑动，锁定，即使手指以后滑斜了也不响应
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                horizontalSwipe = false;
                break;
            case MotionEvent.ACTION_UP:
                horizontalSwipe = false;//在up事件中，重置
                break;
        }
        // Every case that is not locked falls through to the normal refresh interception.
        return super.onInterceptTouchEvent(ev);
    }
}
