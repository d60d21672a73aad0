/*
 * A shadow card that claims sideways drags from its parent. On down it asks the parent not to
 * intercept; on each move it keeps or drops that request depending on whether horizontal travel
 * exceeds vertical travel; on up or cancel it drops it. The same comparison sets intercepting,
 * which onTouchEvent returns as its result.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.play.standalone.uiwidget.QgShadowCardView;

public class InterceptFrameLayout extends QgShadowCardView {
    float downX, downY;
    private boolean intercepting = false;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Remember location of down touch
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // getParent() is called without a null check, so events are expected only while
                // the view is attached.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float moveX = ev.getX();
                float moveY = ev.getY();

                // The check runs again on every move, so a drag that turns vertical hands control
                // back to the parent in the middle of the gesture; equal travel, such as dx 20 and
                // dy 20, counts as vertical.
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
                    intercepting = true;
                    getParent().requestDisallowInterceptTouchEvent(true);

                } else {
                    intercepting = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                intercepting = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                intercepting = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return intercepting;
    }

    public InterceptFrameLayout(@NonNull Context context) {
        super(context);
    }

    public InterceptFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
