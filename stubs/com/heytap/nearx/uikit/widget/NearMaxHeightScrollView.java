package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Stand-in for the nearx uikit's NearMaxHeightScrollView: a ScrollView that tells a listener
 * each time it scrolls.
 */
public class NearMaxHeightScrollView extends ScrollView {

    /**
     * Told of each scroll, with the new and old offsets.
     */
    public interface ScrollViewListener {
        void onScrollChanged(NearMaxHeightScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener scrollViewListener;

    public NearMaxHeightScrollView(Context context) {
        super(context);
    }

    public NearMaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearMaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
