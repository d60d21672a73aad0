/*
 * RecyclerView that keeps mostly vertical drags out of its own interception. On each MOVE it
 * compares the distance from the last non-MOVE event, and it defers to RecyclerView's own
 * interception logic only when the horizontal part is larger. Touch handling is otherwise
 * unchanged apart from logging.
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import log.Logger2;

public class HorizontalDragRecyclerView extends RecyclerView {
    private static final String TAG = "HorizontalDragRecyclerView";
    private static final int INVAILD_POINTER = -1;

    private final int mTouchSlop;
    private final int mScrollPointerId = INVAILD_POINTER;
    /**
     * Position of the last non-MOVE event, normally the DOWN, so MOVE distances accumulate from
     * there.
     */
    private int mLastX;
    private int mLastY;

    public HorizontalDragRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalDragRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalDragRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int touchX = (int) e.getX();
        final int touchY = (int) e.getY();
        int action = e.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                Logger2.log(TAG, "[onInterceptTouchEvent] MotionEvent.ACTION_MOVE");
                final int diffX = touchX - mLastX;
                final int diffY = touchY - mLastY;
                // Example: dx 30 and dy 10 defers to RecyclerView; dx 5 and dy 20 returns false
                // and leaves the event to the child; equal distances also return false.
                return Math.abs(diffX) > Math.abs(diffY) ? super.onInterceptTouchEvent(e) : false;
            default:
                mLastX = touchX;
                mLastY = touchY;
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Logger2.log(TAG, "[onTouchEvent "
                        + "MotionEvent.ACTION_DOWN]");
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                Logger2.log(TAG, "[onTouchEvent MotionEvent.ACTION_POINTER_DOWN]");
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }
}
