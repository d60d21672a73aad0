/*
 * Extends ScrollView only to pass each new and previous scroll offset from onScrollChanged on to
 * one optional listener; the three constructors go straight to the framework.
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The user page's scroll view, which tells a listener each change of its scroll position.
 */
public class HeadZoomScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * Only one listener is kept: setting another replaces it, and null stops the calls.
     */
    private OnScrollListener mOnScrollListener;

    public HeadZoomScrollView(Context context) {
        super(context);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass handles the change first, and only then is the listener told.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            // Arguments run new x, new y, old x, old y, so a listener gets the vertical step as
            // scrollY - oldScrollY.
            mOnScrollListener.onScroll(l, t, oldl, oldt);
        }
    }
}
