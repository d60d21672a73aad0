/*
 * Adds touch and scroll controls to a ListView. One switch stops it from intercepting its
 * children's touches, another makes it consume touches without acting on them, and a pager mode
 * intercepts a move only when it is more vertical than horizontal. It turns on nested scrolling,
 * limits vertical overscroll to the list edges, and keeps the scroll listeners it is given so
 * callers can read them back. The scrolling flag is only stored and returned for outside callers.
 */
package com.nearme.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.core.view.ViewCompat;

import com.nearme.common.util.DeviceUtil;
import com.nearme.widget.base.IGetScrollListener;
import com.nearme.widget.base.IScroll;
import com.nearme.widget.util.SystemUtil;

public class CDOListView extends ListView implements IScroll, IGetScrollListener {
    /**
     * Copies of the listeners passed to the setters, returned by the getters.
     */
    private View.OnScrollChangeListener mOnScrollChangeListener;
    private AbsListView.OnScrollListener mOnScrollListener;
    private boolean isScrolling =false;
    /**
     * When false, onInterceptTouchEvent never takes events from children.
     */
    private boolean isInterupt = true;
    private boolean hasInnerViewPager = false;
    private boolean isInteruptTouchEvent = false;
    /**
     * Position of the last ACTION_DOWN, used as the reference for the pager direction test.
     */
    private float downX;
    private float downY;

    public CDOListView(Context context) {
        super(context);
        init();
    }

    public CDOListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CDOListView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void enableNestedScroll() {
        // API 21 and later use the View method; older versions go through ViewCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setNestedScrollingEnabled(true);
        } else {
            ViewCompat.setNestedScrollingEnabled(this,true);
        }
    }

    private boolean innerViewpagerTouchEvent(MotionEvent ev) {
        if(hasInnerViewPager){

            float currentX = ev.getX();
            float currentY = ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    float dx=  Math.abs(currentX-downX);
                    float dy = Math.abs(currentY - downY);
                    // Down at (100,100) and a move to (130,110) give dx 30 and dy 10, so the move
                    // is left to the pager. A move to (105,140) gives dx 5 and dy 30, so the list
                    // takes it.
                    if (dx < dy) {
                        return true;
                    } else {
                        return false;
                    }

                // The down is recorded and then still passed to the ListView logic so its own
                // gesture tracking starts.
                case MotionEvent.ACTION_DOWN:
                    downX = currentX;
                    downY = currentY;
                    break;
            }
        }
        // Reached for down, up, cancel and other actions, and for every event when no pager is
        // registered.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        try {
            // An IndexOutOfBoundsException while drawing children is printed and the rest of that
            // draw pass is skipped instead of crashing.
            super.dispatchDraw(canvas);
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
    }

    public boolean getIsInterupt() {
        return isInterupt;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public View.OnScrollChangeListener getOnScrollChangeListener() {
        return mOnScrollChangeListener;
    }

    @Override
    public AbsListView.OnScrollListener getOnScrollListener() {
        return mOnScrollListener;
    }

    @Override
    public boolean getScrolling() {
        return this.isScrolling;
    }

    protected void init() {
        setSoftTypeForLowAndroid();
        enableNestedScroll();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isInterupt) {
            // Any exception from the check means no interception.
            try {

                return innerViewpagerTouchEvent(ev);
            }catch(Exception e){
                return false;
            }

        }else{
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes every event without passing it to ListView, so the list neither scrolls nor
        // handles item clicks while this is set.
        if(isInteruptTouchEvent){
            return true;
        }
        return super.onTouchEvent(ev);

    }

    /**
     * At the top or bottom edge one direction can no longer scroll, so the original limit passes
     * through and overscroll is allowed only there.
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // 上下两个方向都还能滚动时，不允许纵向越界滚动
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                canScrollVertically(deltaY) && canScrollVertically(-deltaY) ? 0:maxOverScrollY, isTouchEvent);
    }

    /**
     * One-way switch; nothing here turns pager mode off.
     */
    public void setHashInnerViewPager() {
        this.hasInnerViewPager = true;
    }

    public void setInteruptToucht(boolean isInteruptTouchEvent) {
        this.isInteruptTouchEvent = isInteruptTouchEvent;
    }

    public void setIsInterupt(boolean isInterupt) {
        this.isInterupt = isInterupt;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void setOnScrollChangeListener(View.OnScrollChangeListener l) {
        // Forwards to the superclass before caching, so the listener is active as well as
        // readable.
        super.setOnScrollChangeListener(l);
        this.mOnScrollChangeListener =l;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        super.setOnScrollListener(l);
        this.mOnScrollListener = l;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void setOverScrollMode(int overScrollMode) {
        // When DeviceUtil.E() returns false, the requested mode is ignored and overscroll effects
        // are always off.
        if (!DeviceUtil.E()) {
            super.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else {
            super.setOverScrollMode(overScrollMode);
        }
    }

    @Override
    public void setScrolling(boolean val) {
        this.isScrolling=val;
    }

    protected void setSoftTypeForLowAndroid() {
        // Applies only from API 11 to API 18, and only when SystemUtil reports platform 1, forcing
        // software rendering for this view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            int placfrom = SystemUtil.getPlatForm();
            if (placfrom == 1) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

}
