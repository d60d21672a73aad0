/*
 * COUIMaxHeightScrollView that reports every scroll-offset change to at most one registered
 * listener, passing itself with the new and old horizontal and vertical offsets.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.statement.COUIMaxHeightScrollView;

public class QgMaxHeightScrollView extends COUIMaxHeightScrollView {

    private OnScrollChangedListener scrollListener;

    public QgMaxHeightScrollView(Context context) {
        super(context);
    }

    public QgMaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QgMaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The parent's own scroll handling runs before the listener is told.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks, since onScrollChanged
     * checks for null.
     */
    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollListener = listener;
    }

    public interface OnScrollChangedListener {
        void onScrolled(COUIMaxHeightScrollView scrollView, int l, int t, int oldl, int oldt);
    }
}
