/*
 * Makes a WebView act as a nested scrolling child: each vertical drag is first offered to the
 * enclosing nested scrolling parent, the remainder scrolls the page, and whatever the page cannot
 * take at its top is handed back to the parent. All nested-scroll interface methods delegate to
 * one NestedScrollingChildHelper created in init. Touch handling keeps per-gesture state in the
 * fields below, and a DOWN event resets it.
 */
package com.platform.usercenter.support.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class NestedWebView extends WebView implements NestedScrollingChild {
    /**
     * Finger Y of the previous event, pulled back by any window shift so that later deltas ignore
     * the view's own movement.
     */
    private int lastTouchY;
    /**
     * Passed as the third argument of dispatchNestedPreScroll, so after a successful call its [1]
     * holds the distance the parent consumed.
     */
    private final int[] scrollOffset = new int[2];
    /**
     * Passed as the last argument of both dispatch calls, so it receives how far the view moved in
     * its window; the same value then shifts the copied event.
     */
    private final int[] scrollConsumed = new int[2];
    /**
     * Sum of window shifts in the current gesture, added to each incoming event so the WebView
     * sees positions as if the view had stayed put; reset to 0 on DOWN.
     */
    private int nestedScrollOffsetY;
    private NestedScrollingChildHelper nestedHelper;
    /**
     * True once a CANCEL has gone to the WebView because the parent took over; the next MOVE the
     * parent leaves alone replays a DOWN to restart the WebView's gesture.
     */
    private boolean cancelSent;
    /**
     * Page scroll position sampled at the start of each MOVE, before that move is applied.
     */
    public float lastScrollY = 0;

    public NestedWebView(Context context) {
        super(context);
        init();
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Must exist before setNestedScrollingEnabled runs, because that call delegates to it.
        nestedHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    // Offers vertical drags to the nested scrolling parent before the WebView scrolls itself
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;

        // Copy that takes the per-move window corrections on the MOVE path, while ev itself only
        // gets the accumulated offset.
        MotionEvent event = MotionEvent.obtain(ev);
        int action = MotionEventCompat.getActionMasked(ev);

        if (action == MotionEvent.ACTION_DOWN) {
            nestedScrollOffsetY = 0;
        }

        // Read before offsetLocation, so deltas use the unadjusted position while the WebView
        // receives the adjusted one.
        int eventY = (int) ev.getY();
        ev.offsetLocation(0, nestedScrollOffsetY);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = eventY;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(ev);
                cancelSent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                lastScrollY = getScrollY();

                // Positive when the finger moves up and the content should scroll down; for
                // example lastTouchY 300 and eventY 260 give deltaY 40.
                int deltaY = lastTouchY - eventY;

                // The parent gets first pick; what it consumed is removed from deltaY, and the
                // view's window shift is applied to the copy and added to the running offset.
                if (dispatchNestedPreScroll(0, deltaY, scrollOffset, scrollConsumed)) {
                    deltaY -= scrollOffset[1];
                    event.offsetLocation(0, scrollConsumed[1]);
                    nestedScrollOffsetY += scrollConsumed[1];
                }

                int oldY = getScrollY();
                lastTouchY = eventY - scrollConsumed[1];
                // Only the top is clamped: with oldY 10 and deltaY -30, newScrollY is 0,
                // dyConsumed is -10 and dyUnconsumed is -20, which goes to the parent below.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;

                if (dispatchNestedScroll(0, dyConsumed, 0,
                        dyUnconsumed, scrollConsumed)) {
                    lastTouchY -= scrollConsumed[1];
                    event.offsetLocation(0, scrollConsumed[1]);
                    nestedScrollOffsetY += scrollConsumed[1];
                }

                // If the parent consumed anything or the view moved, the WebView gets a single
                // CANCEL so it stops acting on the drag. If neither happened, an earlier cancel is
                // undone by replaying this move as a DOWN; otherwise the move passes through
                // normally.
                if (scrollOffset[1] != 0 || scrollConsumed[1] != 0) {
                    if (!cancelSent) {
                        cancelSent = true;
                        MotionEvent cancelEvent = MotionEvent.obtain(0, 0,
                                MotionEvent.ACTION_CANCEL, 0, 0, 0);
                        super.onTouchEvent(cancelEvent);
                    }
                } else {
                    if (cancelSent) {
                        cancelSent = false;
                        event.setAction(MotionEvent.ACTION_DOWN);
                        super.onTouchEvent(event);
                    } else {
                        result = super.onTouchEvent(event);
                    }
                    event.recycle();
                }

                break;
            // A second finger also ends the nested scroll; other actions, such as
            // ACTION_POINTER_UP, are not passed to the WebView and return false.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                stopNestedScroll();
                result = super.onTouchEvent(ev);
                break;

        }
        return result;

    }

    /**
     * These overrides route the NestedScrollingChild contract to the helper, which tracks the
     * current parent and whether nesting is enabled.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
