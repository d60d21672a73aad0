/*
 * RecyclerView that declines to intercept mostly horizontal moves, so children that scroll
 * sideways keep those gestures, while vertical moves go through normal interception.
 */
package com.nearme.play.view.component;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class XRecyclerView extends RecyclerView {

    private static final int INVAILD_POINTER = -1;

    private int mLastX;
    private int mLastY;
    private int mTouchSlop;
    private int mScrollPointerId = INVAILD_POINTER;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();

        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Deltas are measured from the last event that was not a move, usually the
                // ACTION_DOWN, because move events return before the last position is stored. For
                // example, down at (100,200) and a move to (130,210) give 30 against 10, so there
                // is no interception.
                int deltaX = x - mLastX;
                int deltaY = y - mLastY;
                // 横向滑动时不拦截，交给子 view 处理
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    return false;
                } else {
                    return super.onInterceptTouchEvent(e);
                }
            case MotionEvent.ACTION_DOWN:
            default:
                break;
        }

        // Stored for DOWN and any other action that is not a move.
        mLastX = x;
        mLastY = y;
        return super.onInterceptTouchEvent(e);
    }
}
