/*
 * A RecyclerView that reports taps on empty space between or after its items.
 * setBlankClickListener stores the listener and creates a gesture detector that recognises single
 * tap-ups. onTouchEvent feeds each event to that detector. On a recognised tap with no child under
 * the touch point, it calls the listener and consumes the event.
 */
package com.oplus.play.module.im.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import listener.BlankClickListener;

public class BlankClickRecyclerView extends RecyclerView {

    private GestureDetectorCompat gestureDetector;
    private BlankClickListener blankClickListener;

    public BlankClickRecyclerView(Context context) {
        super(context);
    }

    public BlankClickRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlankClickRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until a listener is set the detector is null, and every event goes straight to the
        // normal RecyclerView handling. A tap that lands on an item also falls through to it.
        if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
            View underView = findChildViewUnder(event.getX(), event.getY());
            if (underView == null) {
                if (blankClickListener != null) {
                    blankClickListener.onBlankClick();
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setBlankClickListener(BlankClickListener blankClickListener) {
        this.blankClickListener = blankClickListener;
        // Because onSingleTapUp returns true, the detector reports true only for the up event of a
        // single tap, so scrolls and flings never count as blank clicks.
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }
}
