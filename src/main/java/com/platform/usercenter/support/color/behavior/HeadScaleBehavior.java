/*
 * A CoordinatorLayout behavior for the app bar that measures how far the scrolling content has
 * moved under it and passes a 0 to 1 fraction to the bar. On the first qualifying vertical nested
 * scroll, it caches the bar and the scroll target and attaches a scroll listener: a View listener
 * on API 23 and up, or an AbsListView listener on older releases. Each scroll event runs
 * updateHeaderScale, which turns the on-screen top of the first visible content child into an
 * offset. onStartNestedScroll always returns false, so the behavior observes scrolling but never
 * claims the nested scroll.
 */
package com.platform.usercenter.support.color.behavior;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.heytap.nearx.theme1.color.support.design.widget.NearAppBarLayout;
import com.platform.usercenter.support.webview.NestedWebView;

/**
 * 动态计算 actionbarLayout 折叠偏移量
 */
public class HeadScaleBehavior extends CoordinatorLayout.Behavior implements AbsListView.OnScrollListener {

    /**
     * Recomputed on every update as the first visible child of the scroll target.
     */
    private View visibleChild;

    private View scrollView;

    /**
     * 记录偏移量
     */
    private int scrollOffset;

    /**
     * A value of 0 means the bar has not been measured yet, and setup is retried on the next
     * qualifying scroll.
     */
    private int appBarHeight = 0;
    private int totalScaleRange = 0;

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                                       View directTargetChild, View target, int nestedScrollAxes, int type) {
        // The child is cast to NearAppBarLayout, so attaching this behavior to any other view type
        // throws a ClassCastException.
        return prepareScrollTracking(coordinatorLayout, (NearAppBarLayout) child, directTargetChild, target, nestedScrollAxes, type);
    }

    /**
     * Construction used when creating a Behavior programmatically.
     */
    public HeadScaleBehavior() {

    }

    public HeadScaleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private NearAppBarLayout appBarLayout;

    public boolean prepareScrollTracking(CoordinatorLayout parent,
                                         NearAppBarLayout child,
                                         View directTargetChild, View target,
                                         int nestedScrollAxes, int type) {
        // The parent height minus the target height must not exceed the bar height. For example, a
        // 2000px parent with an 1800px target gives 200, which qualifies under a 240px bar.
        boolean canScroll = (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0
                && child.b()
                && parent.getHeight() - directTargetChild.getHeight() <= child.getHeight();

        // Setup runs only while a cached size is still non-positive, so the listener is normally
        // attached once, after the bar has a real size.
        if (canScroll && (appBarHeight <= 0 || totalScaleRange <= 0)) {
            appBarHeight = child.getMeasuredHeight();
            totalScaleRange = child.getTotalScaleRange();
            appBarLayout = child;
            scrollView = target;
            // setOnScrollChangeListener exists only from API 23. Below that, only AbsListView
            // targets get tracked.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                target.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        updateHeaderScale();
                    }
                });
            } else if (target instanceof AbsListView) {
                AbsListView listView = (AbsListView) target;
                listView.setOnScrollListener(this);
            }
        }
        return false;
    }

    /**
     * A buffer reused by getLocationOnScreen so no array is allocated on each scroll.
     */
    private int[] location = new int[2];

    private void updateHeaderScale() {
        visibleChild = null;
        // Takes the first VISIBLE child of a ViewGroup target, or falls back to the target itself.
        if ((scrollView instanceof ViewGroup) && ((ViewGroup) scrollView).getChildCount() > 0) {
            for (int index = 0; index < ((ViewGroup) scrollView).getChildCount(); index++) {
                if (((ViewGroup) scrollView).getChildAt(index).getVisibility() == View.VISIBLE) {
                    visibleChild = ((ViewGroup) scrollView).getChildAt(index);
                    break;
                }
            }
        }
        if (visibleChild == null) {
            visibleChild = scrollView;
        }
        visibleChild.getLocationOnScreen(location);
        int top = location[1];
        // For a NestedWebView, the top is derived from its scroll amount instead. With a 240px bar
        // and lastScrollY 100, top becomes 140.
        if (visibleChild instanceof NestedWebView) {
            top = appBarHeight - Math.round(((NestedWebView) visibleChild).lastScrollY);
        }
        // A top below 0 gives the full bar height, a top from 0 to the bar height gives the bar
        // height minus top, and anything lower gives 0. With a 240px bar and top 180, the offset
        // is 60.
        int currentOffset = 0;
        if (top < 0) {
            currentOffset = appBarHeight;
        } else if (top <= appBarHeight) {
            currentOffset = appBarHeight - top;
        }
        // Unchanged offsets are skipped, so the app bar is only updated when the value moves.
        if (scrollOffset == currentOffset) {
            return;
        }
        scrollOffset = currentOffset;
        // Continuing the example, 60 / 240 gives 0.25.
        float progress = Math.abs(scrollOffset) / (float) appBarHeight;
        appBarLayout.a(progress);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // On releases below API 23, list scroll events drive the same update.
        updateHeaderScale();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

}
