/*
 * Stops the grid from scrolling by swallowing ACTION_MOVE touch events before they reach the
 * grid's own handling. Down, up and all other events go through to the superclass, so taps can
 * still be handled.
 */
package com.oplus.play.standalone.uiwidget.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.oplus.play.standalone.uiwidget.QgGridView;

/**
 * 不可滚动的GridView
 */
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
        // Returning true reports the move as handled, so the superclass never sees a drag and
        // never starts a scroll.
        if(ev.getAction()==MotionEvent.ACTION_MOVE){
            //消费MOVE事件，禁止滚动
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
