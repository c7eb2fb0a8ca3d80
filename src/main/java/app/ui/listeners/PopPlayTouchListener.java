/*
 * Drags a floating shadow view inside MajorPopPlay and snaps it to the nearer side on release.
 * Press and move set dragging and record the raw touch point at the end, so each move shifts the
 * view by the distance since the previous event. Before shifting, move clamps the view's current
 * bounds to the parent and lets it overhang left and right by shadowWidth. Release clears dragging
 * and animates the view to one edge, offset by shadowWidth. Every action returns true, so the
 * listener consumes the whole gesture.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.valvaza.maintext.ui.MajorPopPlay;

public class PopPlayTouchListener implements View.OnTouchListener {

    public final MajorPopPlay play;

    public PopPlayTouchListener(MajorPopPlay play) {
        this.play = play;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                play.dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                play.dragging = true;
                //获取阴影view的布局信息
                int top = play.shadowView.getTop();
                int left = play.shadowView.getLeft();
                int bottom = play.shadowView.getBottom();
                int right = play.shadowView.getRight();

                //计算移动的距离
                int moveX = (int) (event.getRawX() - play.lastTouchX);
                int moveY = (int) (event.getRawY() - play.lastTouchY);

                // 边界控制，view 的 顶部或底部移出父控件， 重置布局
                if (top < 0) {
                    // Keeps the view's height while pinning its top to the parent's top.
                    bottom = play.shadowView.getHeight();
                    top = 0;
                }
                int height = play.getHeight();
                int width = play.getWidth();

                if (bottom > height) {
                    top = height - play.shadowView.getHeight();
                    bottom = height;
                }

                // 边界控制，view 的 左边部或右边移出父控件， 重置布局
                if (left < -play.shadowWidth) {
                    left = -play.shadowWidth;
                    right = play.shadowView.getWidth() - play.shadowWidth;
                }
                if (right > width + play.shadowWidth) {
                    left = width - play.shadowView.getWidth() + play.shadowWidth;
                    right = width + play.shadowWidth;
                }
                // The clamp uses the bounds from before this move, and the delta is added after
                // it.
                play.shadowView.layout(left + moveX, top + moveY, right + moveX, bottom + moveY);
                break;
            case MotionEvent.ACTION_UP:
                play.dragging = false;
                //判断离哪一侧较近
                int targetLeft;
                int duration;
                //减去抖动影阴影的宽度实现隐藏与展开动画
                if (play.shadowView.getLeft() < (play.getWidth() - play.shadowView.getWidth()) / 2) {
                    targetLeft = -play.shadowWidth;
                    // Time scales with distance: with shadowWidth 20 and left 300 it is
                    // 500*320/420, which integer division makes 380 ms, and a view at the
                    // threshold takes the full 500.
                    duration = 500 * (play.shadowView.getLeft() + play.shadowWidth) / ((play.getWidth() - play.shadowView.getWidth()) / 2 + play.shadowWidth);
                    play.animateLayout(play.shadowView, play.shadowView.getLeft(), targetLeft, duration);
                } else {
                    targetLeft = play.getWidth() - play.shadowView.getWidth() + play.shadowWidth;
                    // Distance is measured from the right edge: a left of 600 puts right at 800,
                    // so 500*(1000+20-800)/420 gives 261 ms.
                    duration = 500 * (play.getWidth() + play.shadowWidth - play.shadowView.getRight()) / ((play.getWidth() - play.shadowView.getWidth()) / 2 + play.shadowWidth);
                    play.animateLayout(play.shadowView, play.shadowView.getLeft(), targetLeft, duration);
                }
                // Release returns before recording the point, and the next press records a fresh
                // one.
                return true;
            default:
                // Other actions change neither dragging nor the recorded point.
                return true;
        }
        // 记录触摸点坐标.
        play.lastTouchX = (int) event.getRawX();
        play.lastTouchY = (int) event.getRawY();
        return true;
    }
}
