/*
 * A RecyclerView that claims horizontal drags from its parent and adjusts how it scrolls.
 * dispatchTouchEvent compares each move with the down point. Once a move is mostly horizontal, it
 * keeps the parent from intercepting for the rest of the gesture. fling scales only the horizontal
 * velocity by flingScale, and the three-argument smoothScrollBy always runs over 2000 ms.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalAnimationRecyclerView extends RecyclerView {

    /** 滑动倍速 */
    private float flingScale = 1f;
    /**
     * Set only on ACTION_DOWN, so every move is measured from where the gesture began, not from
     * the previous move.
     */
    private float lastTouchX = 0;
    private float lastTouchY = 0;

    /** 是否处于横向滑动状态 */
    private boolean scrollingHorizontally = false;

    public HorizontalAnimationRecyclerView(@NonNull Context context) {
        super(context);
    }

    public HorizontalAnimationRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalAnimationRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                // Cleared on each down so that the horizontal lock from the previous gesture does
                // not carry over.
                scrollingHorizontally = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                // A move counts as horizontal when |dx| > 0.75 * |dy|: dx 30 and dy 36 give 30 >
                // 27, so the parent is blocked.
                if (Math.abs(curX - lastTouchX) > Math.abs(curY - lastTouchY) * 0.75) { //横向开销小一点
                    scrollingHorizontally = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (!scrollingHorizontally) {
                    // Interception goes back to the parent only while no horizontal move has been
                    // seen in this gesture; once locked, later vertical moves leave the parent
                    // blocked.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The compound assignment truncates back to int: 1001 with scale 0.5 gives 500. Vertical
        // velocity is left unchanged.
        velocityX *= flingScale;
        return super.fling(velocityX, velocityY);
    }

    public void setFlingScale(float scale) {
        this.flingScale = scale;
    }

    @Override
    public void smoothScrollBy(@Px int dx, @Px int dy, @Nullable Interpolator interpolator) {
        // Every call goes through the four-argument overload with a fixed 2000 ms duration,
        // whatever the distance.
        smoothScrollBy(dx, dy, interpolator, 2000);
    }
}
