/*
 * A web view that takes part in AndroidX nested scrolling as a child, so a scrolling parent can
 * take vertical drag distance before and after the page scrolls. Every NestedScrollingChild method
 * forwards to a NestedScrollingChildHelper created in each constructor. onTouchEvent starts a
 * vertical nested scroll on touch down and reports each move to the parent twice, before and after
 * computing the page's own scroll. It stops the nested scroll on action codes 1, 3 and 5.
 */
package com.oplus.play.middleware.comp.common.webplus.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class NestedScrollWebView extends BaseWebView implements NestedScrollingChild {
    public static final String TAG = NestedScrollWebView.class.getSimpleName();
    private NestedScrollingChildHelper mChildHelper;
    /**
     * Y of the previous event, reduced by how far the parent moved this view, so the next delta is
     * not inflated by that movement.
     */
    private int mLastMotionY;
    /**
     * Total distance the parent has shifted this view during the current gesture; reset on touch
     * down and added to each event's location.
     */
    private int mNestedYOffset;
    /**
     * Reused output arrays for the helper calls; index 1 holds the vertical value.
     */
    private final int[] mScrollConsumed = new int[2];
    private final int[] mScrollOffset = new int[2];

    public NestedScrollWebView(Context context) {
        super(context);
        initNested();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNested();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initNested();
    }

    private void initNested() {
        // The helper must exist before setNestedScrollingEnabled, which forwards to it.
        this.mChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    public boolean dispatchNestedFling(float vX, float vY, boolean consumed) {
        return this.mChildHelper.dispatchNestedFling(vX, vY, consumed);
    }

    public boolean dispatchNestedPreFling(float vX, float vY) {
        return this.mChildHelper.dispatchNestedPreFling(vX, vY);
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    public boolean hasNestedScrollingParent() {
        return this.mChildHelper.hasNestedScrollingParent();
    }

    public boolean isNestedScrollingEnabled() {
        return this.mChildHelper.isNestedScrollingEnabled();
    }

    /**
     * Returns false without passing a move to the web view when the parent consumed distance or
     * moved the view, so the page and parent never scroll the same distance. Any throwable also
     * returns false.
     */
    public boolean onTouchEvent(MotionEvent event) {
        MotionEvent vtev = null;
        try {
            // A copy is shifted for moves so the original event is left untouched; it is recycled
            // in finally on every path.
            vtev = MotionEvent.obtain(event);
            int action = event.getAction();
            // 0 is ACTION_DOWN, which begins a new gesture with no accumulated offset.
            if (action == 0) {
                this.mNestedYOffset = 0;
            }
            int y = (int) event.getY();
            event.offsetLocation(0.0f, (float) this.mNestedYOffset);
            if (action != 0) {
                if (action == 1 || action == 3 || action == 5) {
                    stopNestedScroll();
                    return super.onTouchEvent(event);
                } else if (action == 2) {
                    // Positive when the finger moves up: last Y 500 and current Y 470 give 30, a
                    // request to scroll content down by 30 pixels.
                    int deltaY = this.mLastMotionY - y;
                    if (dispatchNestedPreScroll(0, deltaY, this.mScrollConsumed, this.mScrollOffset)) {
                        deltaY -= this.mScrollConsumed[1];
                        vtev.offsetLocation(0.0f, (float) this.mScrollOffset[1]);
                        this.mNestedYOffset += this.mScrollOffset[1];
                    }
                    int oldY = getScrollY();
                    this.mLastMotionY = y - this.mScrollOffset[1];
                    // Clamped at 0 only: scrollY 10 with deltaY -30 gives newScrollY 0, so 10 is
                    // consumed and -20 is offered to the parent as unconsumed.
                    int newScrollY = Math.max(0, oldY + deltaY);
                    int unconsumedY = deltaY - (newScrollY - oldY);
                    if (dispatchNestedScroll(0, newScrollY - oldY, 0, unconsumedY, this.mScrollOffset)) {
                        this.mLastMotionY -= this.mScrollOffset[1];
                        vtev.offsetLocation(0.0f, (float) this.mScrollOffset[1]);
                        this.mNestedYOffset += this.mScrollOffset[1];
                    }
                    // Parent involvement in either phase means the web view does not see this
                    // move.
                    if (this.mScrollConsumed[1] != 0 || this.mScrollOffset[1] != 0) {
                        return false;
                    }
                    boolean handled = super.onTouchEvent(vtev);
                    return handled;
                } else {
                    // Action codes other than 0, 1, 2, 3 and 5 are not passed to the web view.
                    return false;
                }
            }
            this.mLastMotionY = y;
            // 2 is SCROLL_AXIS_VERTICAL.
            startNestedScroll(2);
            return super.onTouchEvent(event);
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        } finally {
            if (vtev != null) {
                vtev.recycle();
            }
        }
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        this.mChildHelper.setNestedScrollingEnabled(enabled);
    }

    public boolean startNestedScroll(int axes) {
        return this.mChildHelper.startNestedScroll(axes);
    }

    public void stopNestedScroll() {
        this.mChildHelper.stopNestedScroll();
    }
}
