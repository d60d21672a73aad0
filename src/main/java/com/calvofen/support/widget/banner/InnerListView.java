/*
 * A ListView nested in a StickScrollView that trades scrolling with its parent. In stick mode a
 * touch down stops the parent from intercepting, so the list scrolls. A downward drag while the
 * list is at its top, or a fling that overruns the top, releases the stick and gives the motion
 * back. The parent drives it through the interface methods: setMaxHeight fixes its height and
 * flingInner starts a list fling, through reflection on AbsListView internals before API 21.
 */
package com.calvofen.support.widget.banner;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.support.compat.runtime.exception.report.handler.ExceptionReporter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class InnerListView extends ListView implements ScrollContentView.InnerListInit,
        StickScrollView.InnerScrollerChild
{

    /**
     * Starts at 0, which passes the > -1 test in onMeasure, so until setMaxHeight runs the height
     * spec is EXACTLY 0.
     */
    private int maxHeight;

    /**
     * Stored by setScrollOffset and handed to applyScrollOffset on each measure. The hook does
     * nothing in this class, so only a subclass gives them effect.
     */
    private int pendingScrollX;

    private int pendingScrollY;

    private int lastTouchY;

    /**
     * True from onTouchDown until an up or cancel. While it is set, onInterceptTouchEvent claims
     * the gesture for the list.
     */
    private boolean touching;

    private StickScrollView parentScrollView;

    /**
     * scrollMultiplier turns an overscroll delta into a parent fling velocity, and flingDivisor
     * shrinks the velocity given to flingInner. Example: delta -20 gives a parent fling of -600,
     * and flingInner(3000) flings the list with 1000.
     */
    private int scrollMultiplier = 30;

    private int flingDivisor = 3;

    public InnerListView(Context context)
    {
        this(context, null);
    }

    public InnerListView(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public InnerListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Before API 21 overscroll is disabled. With OVER_SCROLL_NEVER, overScrollBy always defers
        // to the superclass.
        if (android.os.Build.VERSION.SDK_INT < 21)
        {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    public void setParentScrollView(StickScrollView parent)
    {
        parentScrollView = parent;
    }

    @Override
    public void setMaxHeight(int maxHeight)
    {
        this.maxHeight = maxHeight;
    }

    @Override
    public void setScrollOffset(int scrollX, int scrollY)
    {
        pendingScrollX = scrollX;
        pendingScrollY = scrollY;
    }

    protected void applyScrollOffset(int scrollX, int scrollY)
    {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int newHeightMeasureSpec = heightMeasureSpec;
        // A maxHeight of -1 keeps the parent's spec. Any other value pins the list to exactly that
        // many pixels, whatever the spec's mode.
        if (maxHeight > -1)
        {
            newHeightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }

        applyScrollOffset(pendingScrollX, pendingScrollY);
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

    @Override
    public void onTouchDown(MotionEvent event)
    {
        touching = true;
    }

    @Override
    public void onTouchUp(MotionEvent event)
    {
        touching = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL)
        {
            touching = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            // In stick mode a new touch tells the parent not to intercept, so vertical drags move
            // the list. Outside stick mode the parent is left free.
            boolean parentStick = parentScrollView != null && parentScrollView.isStickMode();
            if (parentStick)
            {
                setParentScrollAble(false);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            touching = false;
            setParentScrollAble(true);
            break;

        case MotionEvent.ACTION_UP:
            touching = false;
            setParentScrollAble(true);
            break;
        default:
            break;
        }
        // While touching, returning true takes the rest of the gesture away from the list's own
        // children.
        return super.onInterceptTouchEvent(ev) || touching;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {

        // Raw screen Y keeps the delta independent of the list's own position as the parent moves
        // it.
        int eventY = (int) ev.getRawY();
        switch (ev.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            lastTouchY = eventY;
            break;

        case MotionEvent.ACTION_MOVE:
            // A downward finger move while the first item is fully shown hands the gesture back.
            // The parent may intercept again and is asked to leave stick mode.
            if (hasItems() && isAtTop() && eventY - lastTouchY > 0)
            {
                setParentScrollAble(true);
                if (parentScrollView != null)
                {
                    parentScrollView.setStickAndAllowInterceptMove(false);
                    parentScrollView.releaseStick();
                }
            }
            lastTouchY = eventY;
            break;

        default:
            break;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean hasItems()
    {
        return getChildCount() > 0;
    }

    @Override
    public boolean isAtTop()
    {
        // An empty list is never at top. Otherwise the first adapter item must be the first child,
        // with its top not above the list's top edge.
        return getFirstVisiblePosition() == 0
                && getChildAt(0) != null
                && getChildAt(0).getTop() >= 0;
    }

    private void setParentScrollAble(boolean flag)
    {
        if (parentScrollView != null)
        {
            parentScrollView.requestDisallowInterceptTouchEvent(!flag);
        }
    }

    protected boolean canOverScroll()
    {
        return false;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
            int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
            boolean isTouchEvent)
    {
        boolean isAtTop = false;
        if (getChildCount() > 0)
        {
            // Here the first child counts as at the top when its top edge is at or above the
            // list's top.
            isAtTop = (getFirstVisiblePosition() == 0)
                    && (getChildAt(0).getTop() <= 0);
        }

        // Both flags test the same thing, content pushed past the top (deltaY < 0), split by
        // source: isFling for non-touch movement and isTouch for a finger drag.
        boolean isFling =
                isTouchEvent ? false : (deltaY < 0) && isAtTop && (scrollY <= 0);
        boolean isTouch =
                isTouchEvent ? (deltaY < 0) && isAtTop && (scrollY <= 0) : false;
        // The leftover momentum goes to the stuck parent as a fling of deltaY times
        // scrollMultiplier, and the stick is released. Example: deltaY -15 gives
        // parent.fling(-450).
        if (isFling && parentScrollView != null && parentScrollView.isStickMode())
        {
            parentScrollView.fling(deltaY * scrollMultiplier);
            parentScrollView.releaseStick();
        }

        // canOverScroll is false in this class, so only OVER_SCROLL_NEVER reaches the superclass.
        // In every other case the superclass handling is skipped and false is returned.
        if (getOverScrollMode() == OVER_SCROLL_NEVER
                || (canOverScroll() && !isFling && !isTouch))
        {
            return super.overScrollBy(deltaX,
                deltaY,
                scrollX,
                scrollY,
                scrollRangeX,
                scrollRangeY,
                maxOverScrollX,
                maxOverScrollY,
                isTouchEvent);
        }
        else
        {
            return false;
        }
    }

    @Override
    public void flingInner(int velocityY)
    {
        // From API 21, AbsListView has a public fling, which is called directly with the divided
        // velocity.
        if (Build.VERSION.SDK_INT >= 21)
        {
            super.fling(velocityY / flingDivisor);
        }
        else
        {
            long startTime = System.currentTimeMillis();
            try
            {
                int totalDistance = velocityY / flingDivisor;
                // Friction is reset to the platform default, so the manual fling slows down like a
                // normal one.
                setFriction(ViewConfiguration.getScrollFriction());

                invokeFlingRunnable(totalDistance);
                reportScrollStateChange();
            }
            catch (Exception e)
            {
                // Any reflection failure lands here; it is logged and reported, and no fling
                // happens.
                logScroll("invoke mFlingRunnable.start(velocityY) or reportScrollStateChange error:",
                    e.getMessage());
                ExceptionReporter.report(e);
            }
        }
    }

    // Starts AbsListView's private fling runnable through reflection on older platforms.
    private void invokeFlingRunnable(int i)
            throws Exception
    {
        Field localField = AbsListView.class.getDeclaredField("mFlingRunnable");
        localField.setAccessible(true);
        Object localObject1 = localField.get(this);
        // start is looked up on the runtime class of the field's value and takes one int, the
        // distance computed in flingInner.
        Class<?> runnableClass = localObject1.getClass();
        Object[] arrayOfObject = new Object[] {
            Integer.valueOf(i)
        };
        Method localMethod = runnableClass.getDeclaredMethod("start",
            new Class[] {
                Integer.TYPE
            });
        localMethod.setAccessible(true);
        localMethod.invoke(localObject1, arrayOfObject);
    }

    private void reportScrollStateChange()
            throws Exception
    {
        Method localMethod =
            AbsListView.class.getDeclaredMethod("reportScrollStateChange",
                new Class[] {
                    Integer.TYPE
                });
        localMethod.setAccessible(true);
        localMethod.invoke(this, new Object[] {
            Integer.valueOf(2)
        });
    }

    @Override
    public void scrollToTop(boolean isAnimtion)
    {
        // Jumps to item 0 only when the list is not already exactly at its top. An empty list is
        // left alone, and the animation flag is not read.
        if (getChildCount() >= 1
            && (getFirstVisiblePosition() != 0 || getChildAt(0) == null || getChildAt(0)
                .getTop() != 0))
        {
            setSelection(0);
        }
    }

    private void logScroll(Object prefix, Object message)
    {
        // Concatenating with an empty string first lets null arguments print as text instead of
        // throwing.
        Log.d("scroll_log_list", "" + prefix + message);
    }

    @Override
    public final ListAdapter getAdapter()
    {
        return super.getAdapter();
    }

}
