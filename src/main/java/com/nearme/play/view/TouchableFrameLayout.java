/*
 * Frame layout that passes touch interception and touch handling to an optional callback set with
 * setOnTouchCallback. While a callback is set, its return values replace the FrameLayout's own
 * results. With no callback, or after setting it to null, the layout falls back to the superclass.
 */
package com.nearme.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class TouchableFrameLayout extends FrameLayout {
    private TouchCallback touchCallback;

    public TouchableFrameLayout(@NonNull Context context) {
        super(context);
    }

    public TouchableFrameLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchableFrameLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(touchCallback != null) return touchCallback.onInterceptTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(touchCallback != null) return touchCallback.onTouchEvent(event);
        return super.onTouchEvent(event);
    }


    public void setOnTouchCallback(TouchCallback callback) {
        touchCallback = callback;
    }
    /**
     * Both results are returned to the framework as they are, so returning true from
     * onInterceptTouchEvent takes the gesture away from the children.
     */
    public interface TouchCallback {
        boolean onTouchEvent(MotionEvent event);
        boolean onInterceptTouchEvent(MotionEvent ev);
    }
}
