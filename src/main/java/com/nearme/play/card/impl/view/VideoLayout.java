/*
 * Relays window and visibility changes to one optional listener. Attaching calls the listener's
 * onAttachedToWindow, and so does the window becoming visible. Detaching calls its
 * onDetachedFromWindow, as does this view or an ancestor leaving VISIBLE, or the window hiding.
 * With no listener set, every override only runs the superclass behaviour.
 */
package com.nearme.play.card.impl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class VideoLayout extends RelativeLayout {
    public interface DetachedFromWindowListener {
        void onDetachedFromWindow();
        void onAttachedToWindow();
    }

    private DetachedFromWindowListener mDetachedFromWindowListener;

    public VideoLayout(Context context) {
        super(context);
    }

    public VideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mDetachedFromWindowListener != null) {
            mDetachedFromWindowListener.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mDetachedFromWindowListener != null) {
            mDetachedFromWindowListener.onDetachedFromWindow();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // changedView may be this view or an ancestor, and only the hidden case is relayed here;
        // becoming visible again does not call onAttachedToWindow, so resuming depends on window
        // visibility or a reattach.
        if (visibility != View.VISIBLE) {
            if (mDetachedFromWindowListener != null) {
                mDetachedFromWindowListener.onDetachedFromWindow();
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Both directions are relayed, so the listener can receive repeated calls, such as the
        // window hiding followed by a real detach, and must tolerate them.
        if (visibility != View.VISIBLE) {
            if (mDetachedFromWindowListener != null) {
                mDetachedFromWindowListener.onDetachedFromWindow();
            }
        } else {
            if (mDetachedFromWindowListener != null) {
                mDetachedFromWindowListener.onAttachedToWindow();
            }
        }
    }

    /**
     * Passing null clears the listener and stops all relaying.
     */
    public void setDetachedFromWindowListener(DetachedFromWindowListener listener) {
        mDetachedFromWindowListener = listener;
    }
}
