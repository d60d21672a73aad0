package com.nearme.play.view.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that hands a view's touches to a gesture listener and leaves them to the view
 * as well, so scrolling and clicks work as before.
 */
public class GestureTouchListener implements View.OnTouchListener {

    private final GestureDetector mGestureDetector;

    private GestureTouchListener(View view, GestureDetector.OnGestureListener listener) {
        mGestureDetector = listener == null ? null : new GestureDetector(view.getContext(), listener);
    }

    /**
     * A null listener takes no gestures; the view then handles its touches alone.
     */
    public static GestureTouchListener create(View view, GestureDetector.OnGestureListener listener) {
        return new GestureTouchListener(view, listener);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
        return false;
    }
}
