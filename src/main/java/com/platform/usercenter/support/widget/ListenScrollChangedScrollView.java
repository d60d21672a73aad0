/*
 * A ScrollView that reports each scroll-position change to at most one listener, passing itself
 * with the new and old offsets. The listener runs before the superclass handles the change, and
 * setting a new listener replaces the previous one.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ListenScrollChangedScrollView extends ScrollView {

    private ListenScrollChangedScrollView scrollView;
    private OnScrollChangedListener scrollListener;

    public ListenScrollChangedScrollView(Context context) {
        super(context);
    }

    public ListenScrollChangedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ListenScrollChangedScrollView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Remembers this view once a touch arrives; the listener always receives this view.
        scrollView = this;
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Runs on every offset change. Example: scrolling down 20 px from the top gives t=20 and
        // oldt=0. With no listener set, only the superclass runs.
        if(scrollListener != null){
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * x and y are the new horizontal and vertical scroll offsets; oldx and oldy are the previous
     * ones.
     */
    public interface OnScrollChangedListener{
        void onScrolled(ListenScrollChangedScrollView scrollView, int x, int y, int oldx, int oldy);
    }


    public void setScrollViewListener(OnScrollChangedListener listener)
    {
        this.scrollListener = listener;
    }


}
