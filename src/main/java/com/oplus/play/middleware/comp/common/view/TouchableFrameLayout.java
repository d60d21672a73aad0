/*
 * Lets a callback take over touch handling for this layout. While one is set, interception and
 * touch events both go to it and its return value is passed straight back; setting null restores
 * the normal FrameLayout behavior.
 */
package com.oplus.play.middleware.comp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * FrameLayout that hands touch handling to a callback when one is set.
 *
 */
public class TouchableFrameLayout extends FrameLayout {

    private OnTouchCallback touchCallback;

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
        if (touchCallback != null) {
            return touchCallback.onInterceptTouch(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchCallback != null) {
            return touchCallback.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void setOnTouchCallback(OnTouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    public interface OnTouchCallback {

        /**
         * Its result replaces the layout's own interception decision, so returning true takes the
         * gesture away from the children.
         */
        boolean onInterceptTouch(MotionEvent ev);

        /**
         * Its result is returned from the layout's onTouchEvent, so returning false leaves the
         * event unconsumed by this layout.
         */
        boolean onTouchEvent(MotionEvent event);

    }
}
