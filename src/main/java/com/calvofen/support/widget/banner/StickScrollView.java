/*
 * A ScrollView that hands gestures to an inner scrolling child, an InnerScrollerChild, while it is
 * "stuck". dispatchTouchEvent tracks the raw Y of each event and compares it with
 * getListLocationYInWindow, which returns 0 here and is overridden by subclasses. When a move goes
 * in a direction that was blocked, the event is rewritten as ACTION_DOWN and passed to the current
 * child so the child starts its own gesture. Flags set at ACTION_DOWN make onInterceptTouchEvent
 * let ACTION_DOWN or ACTION_MOVE events through to the children. fling records the first velocity
 * of each gesture. After the finger lifts, flingUpCurrentChild passes a velocity to the child.
 */
package com.calvofen.support.widget.banner;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.app.base.common.util.crash.report.ExceptionReporter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 单个允许停靠的滚动视图(会截断,不直接管理子容器的滑动)
 */
public class StickScrollView extends ScrollView {
    /**
     * Raw screen Y of the previous event; the sign of the difference gives the drag direction.
     */
    private int lastTouchY;
    private boolean stick;
    /**
     * Cleared by setStick(true) and set again once an upward drag has been handed to the child.
     */
    private boolean topScrollAllowed = true;
    /**
     * Cleared at ACTION_DOWN when a stuck touch starts above the list; restored at ACTION_UP or
     * ACTION_CANCEL.
     */
    private boolean bottomScrollAllowed = true;
    private InnerScrollerChild currentInnerScrollerChild;
    private OnScrollListener scrollListener;
    /**
     * Set at ACTION_DOWN when the child is at its top but not its bottom and the touch is below
     * the list top; it stops the ACTION_DOWN from being intercepted.
     */
    private boolean interceptDisabled = false;
    /**
     * Copied from stick at each ACTION_DOWN; while true, ACTION_MOVE events are left for the
     * children instead of being intercepted.
     */
    private boolean allowInterceptMove = false;
    /**
     * 手指抬起,所对应的速度.
     */
    private int flingVelocityY = Integer.MIN_VALUE;
    /**
     * Null if the reflected field is missing or is not an OverScroller; flingUpCurrentChild then
     * uses flingVelocityY instead.
     */
    private OverScroller scroller;
    private boolean touchFinished;
    /**
     * Holds every non-null child ever made current, with no duplicates; nothing in this class
     * removes entries.
     */
    private List<InnerScrollerChild> childScrollers = new ArrayList<InnerScrollerChild>();


    public StickScrollView(Context context) {
        this(context, null);
    }

    public StickScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public StickScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        System.currentTimeMillis();
        // 通过反射取得ScrollView内部的OverScroller,用于读取当前速度
        try {
            // Reads ScrollView's private mScroller; any failure is reported and leaves scroller
            // null.
            Field mScroller = ScrollView.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Object fieldValue = mScroller.get(this);
            if (fieldValue instanceof OverScroller) {
                scroller = (OverScroller) fieldValue;
            }
        } catch (IllegalAccessException e) {
            ExceptionReporter.report(e);
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    public void setStick(boolean stick) {
        // Turning stick off leaves topScrollAllowed as it was.
        this.stick = stick;
        if (stick) {
            topScrollAllowed = false;
        }
    }

    public void setStickAndAllowInterceptMove(boolean stick) {
        setStick(stick);
        // Clears the pass-through of ACTION_MOVE for the current gesture only; the next
        // ACTION_DOWN copies stick into it again.
        allowInterceptMove = false;
    }

    public boolean isStick() {
        return stick;
    }

    /**
     * 滚动其他InnerCell,只需要滚动最近那个.
     * <br> {@link #collapseOtherChildren()}
     */
    public void setCurrentChildScrollView(InnerScrollerChild innerView) {
        this.currentInnerScrollerChild = innerView;
        // The current child is replaced, while the list only grows, so collapseOtherChildren
        // reaches every child seen so far.
        if (innerView != null && !childScrollers.contains(innerView)) {
            childScrollers.add(innerView);
        }
    }

    public InnerScrollerChild getCurrentInnerScrollerChild() {
        return currentInnerScrollerChild;
    }

    /**
     * 收起其他InnerCell
     */
    public void collapseOtherChildren() {
        for (InnerScrollerChild cs : childScrollers) {
            if (cs != null && cs != currentInnerScrollerChild) {
                // Every child except the current one has its top scrolling disabled.
                cs.setTopEnabled(false);
            }
        }
    }

    public void setOnScrollListener(OnScrollListener l) {
        this.scrollListener = l;
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Only vertical offsets are passed on; the horizontal ones are dropped.
            scrollListener.onScrolled(this, t, oldt);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw Y is in screen coordinates, so it does not shift as this view scrolls.
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                allowInterceptMove = stick;
                lastTouchY = y;
                // While stuck, a touch that starts above the list blocks the downward handoff
                // until the finger moves down over the list.
                if (stick && topScrollAllowed && y < getListLocationYInWindow()) {
                    bottomScrollAllowed = false;
                }
                // 当前所在listview在头部, 且手指在需要滚动方向上.
                if (stick && currentInnerScrollerChild != null
                        && currentInnerScrollerChild.isAtTop()
                        && !currentInnerScrollerChild.isAtBottom()
                        && y > getListLocationYInWindow()
                        ) {
                    interceptDisabled = true;
                }
                // Reset so fling records only the first velocity of this gesture.
                flingVelocityY = Integer.MIN_VALUE;
                touchFinished = false;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                allowInterceptMove = false;
                bottomScrollAllowed = true;
                flingVelocityY = Integer.MIN_VALUE;
                touchFinished = true;
                interceptDisabled = false;
                if (currentInnerScrollerChild != null) {
                    // The child also receives the ACTION_UP or ACTION_CANCEL, so its own gesture
                    // ends.
                    currentInnerScrollerChild.sendUpEvent(ev);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (stick) {
                    // 当前拉动的是子list&&允许移动&&拉动方向为向上滑动(向无限量)&&不允许向上拉-->发一个down事件给innerlist
                    if (currentInnerScrollerChild != null && y - lastTouchY < 0
                            && !topScrollAllowed) {
                        ev.setAction(MotionEvent.ACTION_DOWN);
                        topScrollAllowed = true;
                        if (currentInnerScrollerChild != null) {
                            currentInnerScrollerChild.sendEvent(ev);
                        }
                    }
                    // 向下滚,且不允许向下滚,并且没到底部
                    // 造一个down event给innerlist
                    if (currentInnerScrollerChild != null && y - lastTouchY > 0
                            && !bottomScrollAllowed && y > getListLocationYInWindow()) {
                        // The same MotionEvent object is changed, so super.dispatchTouchEvent
                        // below also receives ACTION_DOWN.
                        ev.setAction(MotionEvent.ACTION_DOWN);
                        bottomScrollAllowed = true;
                        if (currentInnerScrollerChild != null) {
                            currentInnerScrollerChild.sendEvent(ev);
                        }
                    }
                }
                // Updated on every move, so the direction compares consecutive events, not the
                // gesture start.
                lastTouchY = y;
                break;
            }
        }
        // If the superclass throws, the exception is reported and the event counts as not handled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            ExceptionReporter.report(e);
        } catch (NullPointerException e) {
            ExceptionReporter.report(e);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            ExceptionReporter.report(e);
        } catch (NullPointerException e) {
            ExceptionReporter.report(e);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Lets the child keep the ACTION_DOWN picked out in dispatchTouchEvent.
        if (interceptDisabled && ev.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (allowInterceptMove && ev.getAction() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            ExceptionReporter.report(e);
        } catch (NullPointerException e) {
            ExceptionReporter.report(e);
        }
        return false;
    }

    /**
     * super starts the scroll; only the first velocity of each gesture is kept in flingVelocityY.
     */
    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        if (flingVelocityY == Integer.MIN_VALUE) { // ensure fling once per touchEvent
            flingVelocityY = velocityY;
        }
    }

    /**
     * 尝试fling现在的页面或用户最后的滑动动作.
     */
    public void flingUpCurrentChild() {
        // Acts only after ACTION_UP or ACTION_CANCEL has ended the gesture.
        if (!touchFinished) {
            return;
        }
        int velocityY = flingVelocityY;
        if (scroller != null) {
            // The live velocity of the running scroll is preferred over the recorded one;
            // OverScroller reports it as an absolute value.
            velocityY = (int) scroller.getCurrVelocity();
        } else if (velocityY == Integer.MIN_VALUE) {
            logMessage("flingUpCurrentChild mScroller=null velocityY == Integer.MIN_VALUE return");
            return;
        }
        if (currentInnerScrollerChild != null) {
            currentInnerScrollerChild.flingChild(velocityY);
        }
    }

    private void logMessage(Object message) {
        // Concatenating with an empty string lets a null message log as "null".
        Log.d("scroll_log_sticker", "" +  message);
    }

    /**
     * The base value of 0 puts the list top at the top of the window; subclasses override it.
     */
    protected int getListLocationYInWindow() {
        return 0;
    }

    public static interface OnScrollListener {
        /**
         * @param v 调用来源view
         * @param y 滑动后偏移量
         * @param oldY 之前偏移量
         */
        void onScrolled(StickScrollView v, int y, int oldY);
    }

    /**
     * 内部可滚动的单元(listview)
     */
    public interface InnerScrollerChild {
        /**
         * Called with false by collapseOtherChildren for every child that is not current.
         */
        void setTopEnabled(boolean enabled);

        /**
         * 是否滑动在其顶部(不能再向下滑动)
         */
        boolean isAtTop();

        /**
         * 是否滑动在其底部(不能再向上滑动)
         */
        boolean isAtBottom();

        /**
         * Receives the velocity chosen by flingUpCurrentChild.
         */
        void flingChild(int velocityY);

        /**
         * 模拟一个down动作给它
         * @param ev 原始motionevent
         */
        void sendEvent(MotionEvent ev);

        /**
         * Receives the ending ACTION_UP or ACTION_CANCEL event from dispatchTouchEvent.
         */
        void sendUpEvent(MotionEvent ev);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 stops ScrollView from scrolling on its own to bring a focused child's
        // rectangle on screen.
        return 0;
    }
}
