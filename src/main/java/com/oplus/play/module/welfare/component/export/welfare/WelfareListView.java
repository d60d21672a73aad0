/*
 * List view that keeps its grandparent from intercepting touches while the list can still scroll
 * in the drag direction. At the top or bottom edge it releases the gesture to the grandparent and
 * does not dispatch the event.
 */
package com.oplus.play.module.welfare.component.export.welfare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nearme.play.view.component.RecyclerListSwitchView;

public class WelfareListView extends RecyclerListSwitchView {
    private float lastY;


    public WelfareListView(Context context) {
        super(context);
    }

    public WelfareListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WelfareListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Claims the gesture on touch-down so the grandparent cannot take it before any
            // movement.
            getParent().getParent().requestDisallowInterceptTouchEvent(true);

        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Y decreasing means the finger moves up, so the check is whether the list can scroll
            // down (direction 1).
            if (lastY > ev.getY()) {
                if (!canScrollList(1)) {
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    // Returns without calling super, and lastY is not updated on this path.
                    return false;
                }
            } else if (ev.getY() > lastY) {
                if (!canScrollList(-1)) {
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            }
        }
        lastY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }
}
