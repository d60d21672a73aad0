/*
 * Lays out a scroll view with a single 500×1000 child and drags from y 100 to 300 in two moves. It
 * checks that the child has moved down, then lifts the finger and expects the child's top back at
 * 0.
 */
package com.oplus.play.standalone.uiwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A child pulled past the top edge springs back when the finger is lifted.
 */
@RunWith(RobolectricTestRunner.class)
public class QgScrollViewTest {

    @Test
    public void childReturnsAfterNormalRelease() {
        QgScrollView view = new QgScrollView(RuntimeEnvironment.getApplication());
        FrameLayout child = new FrameLayout(RuntimeEnvironment.getApplication());
        view.addView(child, new FrameLayout.LayoutParams(500, 1000));
        // Built in code, the view gets no inflation callback, so it is called here once the child
        // has been added.
        view.onFinishInflate();
        view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 500, 1000);

        // The finger goes down at y 100 and moves to 200 and then 300, a pull of 200 pixels toward
        // the bottom.
        touch(view, MotionEvent.ACTION_DOWN, 100);
        touch(view, MotionEvent.ACTION_MOVE, 200);
        touch(view, MotionEvent.ACTION_MOVE, 300);
        assertTrue("the pull moves the child down", child.getTop() > 0);

        touch(view, MotionEvent.ACTION_UP, 300);
        // The top must be back at 0 straight after the up event, with no looper idling in between.
        assertEquals(0, child.getTop());
    }

    private static void touch(View view, int action, float y) {
        // Down time and event time are both 0, and x 250 is the middle of the 500-pixel width. The
        // event is recycled after dispatch.
        MotionEvent ev = MotionEvent.obtain(0, 0, action, 250, y, 0);
        view.dispatchTouchEvent(ev);
        ev.recycle();
    }
}
