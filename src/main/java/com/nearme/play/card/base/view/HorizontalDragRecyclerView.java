/*
 * A QgRecyclerView that takes a touch gesture from its children only when the movement is more
 * horizontal than vertical. It also holds a scroll position and offset that callers save and read
 * back. onInterceptTouchEvent records the touch point on every non-move action. On each move it
 * refuses to intercept unless the move is mostly horizontal. onTouchEvent only logs down and
 * pointer-down events before normal handling.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import log.Logger2;

public class HorizontalDragRecyclerView extends QgRecyclerView {

    private final int touchSlop;
    private int lastTouchX;
    private int lastTouchY;
    /**
     * 持续触摸id
     */
    private final int activePointerId = -1;


    public HorizontalDragRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalDragRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalDragRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ViewConfiguration conf = ViewConfiguration.get(context);
        // The scaled touch slop for this context, read once at construction.
        touchSlop = conf.getScaledTouchSlop();

    }

    /**
     * These are stored and returned exactly as set; nothing in this class updates them itself.
     */
    private int lastOffset = 0;
    private int lastPosition = 0;

    public int getLastOffset() {
        return lastOffset;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            Logger2.log("HorizontalDragRecyclerView", "[onInterceptTouchEvent] MotionEvent.ACTION_MOVE");
            int xDiff = x - lastTouchX;
            int yDiff = y - lastTouchY;
            // Down at (100, 200) then a move to (130, 215): dx 30 beats dy 15, so super decides. A
            // move to (110, 240): dx 10 loses to dy 40, and the children keep the events.
            boolean intercept = Math.abs(xDiff) > Math.abs(yDiff);
            // Short-circuit: super is not called at all for a mostly vertical move.
            return intercept && super.onInterceptTouchEvent(ev);
        } else {
            // Every non-move action, including up and pointer events, resets the reference point,
            // so moves are measured from the last such event.
            lastTouchX = x;
            lastTouchY = y;
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()){
            case MotionEvent.ACTION_DOWN: {
                Logger2.log("HorizontalDragRecyclerView","[onTouchEvent MotionEvent.ACTION_DOWN]");
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                Logger2.log("HorizontalDragRecyclerView","[onTouchEvent MotionEvent.ACTION_POINTER_DOWN]");
                break;
            }
            default:
                break;
        }

        return super.onTouchEvent(ev);
    }

    public void setLastOffset(int lastOffset) {
        this.lastOffset = lastOffset;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }
}
