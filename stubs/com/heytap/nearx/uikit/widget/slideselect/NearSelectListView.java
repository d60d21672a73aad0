package com.heytap.nearx.uikit.widget.slideselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import java.lang.reflect.Method;

/**
 * Stand-in for the nearx uikit's NearSelectListView: the list of a slide selector. When the finger
 * lifts it tells the finger-up listener (the selector's own listener type, called by name:
 * onUpEvent(int)) which row was under it.
 */
public class NearSelectListView extends ListView {
    private Object onFingerUpListener;
    private int triggerSource;
    private boolean firstDown;
    private boolean animationInProgress;

    public NearSelectListView(Context context) {
        super(context);
    }

    public NearSelectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearSelectListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFingerUpListener(Object listener) {
        onFingerUpListener = listener;
    }

    /**
     * Sets what started the selection: 0 a touch on the list, 1 a touch on the selector's anchor.
     */
    public void setTriggerSource(int triggerSource) {
        this.triggerSource = triggerSource;
    }

    public int getTriggerSource() {
        return triggerSource;
    }

    /**
     * Sets whether the next touch is the first of a selection.
     */
    public void setFirstDown(boolean firstDown) {
        this.firstDown = firstDown;
    }

    /**
     * Sets whether the selector's show or hide animation is running; touches wait for it.
     */
    public void setAnimationPregress(boolean inProgress) {
        animationInProgress = inProgress;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animationInProgress) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            firstDown = false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && onFingerUpListener != null) {
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            try {
                Method onUpEvent = onFingerUpListener.getClass().getMethod("onUpEvent", int.class);
                onUpEvent.invoke(onFingerUpListener, position);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
