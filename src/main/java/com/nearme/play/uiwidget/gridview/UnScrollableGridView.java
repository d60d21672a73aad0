/*
 * A grid view that swallows every move event before the grid sees it, so its items cannot be
 * scrolled by dragging, while down, up and cancel events still pass through for taps and clicks.
 */
package com.nearme.play.uiwidget.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nearme.play.uiwidget.QgGridView;

public class UnScrollableGridView extends QgGridView {

    public UnScrollableGridView(Context context) {
        super(context);
    }

    public UnScrollableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnScrollableGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true reports the move as consumed, so super.dispatchTouchEvent never receives
        // it.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;//禁止GridView滑动
        }
        return super.dispatchTouchEvent(ev);
    }
}
