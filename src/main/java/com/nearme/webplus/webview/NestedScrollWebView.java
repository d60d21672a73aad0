/*
 * Lets the WebView take part in AndroidX nested scrolling, so a scrolling parent can take vertical
 * drags before and after the page scrolls. The NestedScrollingChild methods simply forward to a
 * NestedScrollingChildHelper. onTouchEvent drives the protocol: start on down, pre-scroll and
 * scroll dispatch on move, stop on up or cancel. Every constructor sets up the helper right after
 * the superclass, before any touch can arrive.
 */
package com.nearme.webplus.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class NestedScrollWebView extends BaseWebView implements NestedScrollingChild {
    private NestedScrollingChildHelper mChildHelper;

    /**
     * Previous move Y in view coordinates, corrected by how far the parent shifted this view.
     */
    private int mLastMotionY;
    /**
     * Reused output arrays the helper fills. Index 1 holds the vertical window shift here and the
     * parent's consumed vertical distance in the next array.
     */
    private final int[] mScrollOffset = new int[2];
    private final int[] mScrollConsumed = new int[2];
    /**
     * Total vertical shift of this view during the current gesture. It is reset on every down and
     * added to each event so the WebView sees stable coordinates.
     */
    private int mNestedYOffset;

    public static final String TAG = NestedScrollWebView.class.getSimpleName();

    public NestedScrollWebView(Context context) {
        super(context);
        initNested();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNested();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initNested();
    }

    /**
     * The helper must exist before setNestedScrollingEnabled, which forwards to it.
     */
    private void initNested() {
        mChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mChildHelper.isNestedScrollingEnabled();
    }

    /**
     * Any throwable is printed and reported as not handled. The copy ev carries the parent-shift
     * corrections applied during a move.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean returnValue = false;
        try {
            MotionEvent ev = MotionEvent.obtain(event);
            final int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                mNestedYOffset = 0;
            }
            int y = (int) event.getY();
            event.offsetLocation(0, mNestedYOffset);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mLastMotionY = y;
                    startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                    returnValue = super.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE: {
                    // Positive when the finger moves up. For example, a last Y of 500 and a Y of
                    // 480 give 20; if the parent pre-consumes 8, 12 remain.
                    int deltaY = mLastMotionY - y;
                    if (dispatchNestedPreScroll(0, deltaY, mScrollConsumed, mScrollOffset)) {
                        deltaY -= mScrollConsumed[1];
                        ev.offsetLocation(0, mScrollOffset[1]);
                        mNestedYOffset += mScrollOffset[1];
                    }
                    int oldY = getScrollY();
                    mLastMotionY = y - mScrollOffset[1];
                    int scrolledDeltaY = 0;
                    // Clamps at the top only. With oldY 0 and 12 remaining, 12 is scrolled and 0
                    // goes unconsumed; with a delta of -30 at the top, 0 is scrolled and -30 goes
                    // to the parent.
                    int newScrollY = Math.max(0, oldY + deltaY);
                    scrolledDeltaY = newScrollY - oldY;
                    deltaY -= scrolledDeltaY;
                    if (dispatchNestedScroll(0, scrolledDeltaY, 0, deltaY, mScrollOffset)) {
                        mLastMotionY -= mScrollOffset[1];
                        ev.offsetLocation(0, mScrollOffset[1]);
                        mNestedYOffset += mScrollOffset[1];
                    }
                    // The move reaches the WebView only when the parent neither consumed distance
                    // nor moved this view, so the page and the parent do not both act on one drag.
                    if (mScrollConsumed[1] == 0 && mScrollOffset[1] == 0) {
                        returnValue = super.onTouchEvent(ev);
                        ev.recycle();
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Ends the nested scroll before the WebView sees the event, so the parent
                    // stops tracking this gesture.
                    stopNestedScroll();
                    returnValue = super.onTouchEvent(event);
                    break;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return returnValue;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }
}
