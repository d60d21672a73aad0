/*
 * Shrinks the tab strip of a NearAppBarLayout as content in a CoordinatorLayout scrolls, by
 * turning the scrolled distance into a ratio from 0 to 1 and interpolating tab height, text size
 * and indicator background padding and height between origin and target values.
 * onStartNestedScroll finds the tab layout, measures the app bar and installs this object as
 * scroll listener on the target or its first accepting child, keeping prior listeners for
 * forwarding. Scroll callbacks measure how far the header moved above listTopY, clamp it to
 * scrollRange and feed updateOffset, while onNestedPreScroll moves the same totalScrollOffset from
 * nested deltas; onStartNestedScroll must run first.
 */
package com.nearme.module.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.heytap.nearx.theme1.color.support.design.widget.NearAppBarLayout;
import com.heytap.nearx.theme1.color.support.design.widget.NearTabLayout;
import com.nearme.module.R;
import com.nearme.widget.CdoScrollView;
import com.nearme.widget.base.IGetScrollListener;

import java.util.HashMap;

import com.calvofen.support.util.ColorChangeTextUtil;

/**
 * Implements both list and CdoScrollView scroll callbacks so the same instance can be installed
 * directly on whichever scrolling view it finds.
 */
public class TabBehavior extends CoordinatorLayout.Behavior<NearAppBarLayout> implements AbsListView.OnScrollListener, CdoScrollView.ScrollListener {

    /**
     * Created only on API 23+ and installed on a ListView whose rows all fit on screen; it
     * forwards to the saved original, then measures from row 0.
     */
    @TargetApi(23)
    private View.OnScrollChangeListener scrollChangeListener;
    /**
     * Kept at zero or above when scrolling back down in onNestedPreScroll, at zero or below when
     * scrolling up, and recomputed when the nested target changes.
     */
    private int childScrollOffset = 0;
    /**
     * Pixels the header has moved up; updateOffsetFromChild keeps it within 0..scrollRange,
     * onNestedPreScroll within 0..appBarHeight, and changeTabLayout caps the resulting ratio at 1.
     */
    private int totalScrollOffset;
    private boolean nestedScrolling = false; // nested scrolling is ongoing
    private boolean canScrollTab = false;
    /**
     * Stays -1 until a listener is attached; onScroll can set it later from the first row with a
     * non-zero height while it is zero or below.
     */
    private int scrollRange = -1;       // child's scrollable range
    private View scrollChild;
    private float originTabTextSize;
    private float targetTabTextSize;
    private int originHeight;
    private int targetHeight;
    private int originIndicatorBackgroundPaddingLeft;
    private int originIndicatorBackgroundPaddingRight;
    private int targetIndicatorBackgroundPaddingLeft;
    private int targetIndicatorBackgroundPaddingRight;
    private int originIndicatorBackgroundHeight;
    private int targetIndicatorBackgroundHeight;
    private int tabSelectColor;
    private int originTextAlpha;
    private int targetTextAlpha;
    /**
     * Screen Y of the first row when the list is unscrolled; -1 marks it as not yet measured.
     */
    private int listTopY = -1;
    private View nestedScrollTarget;
    private NearAppBarLayout appBarLayout;
    private int appBarHeight;
    private NearTabLayout tabLayout;
    private int appBarTopY;

    /**
     * Keyed by the list's hashCode, so a listener set before this behavior took over still
     * receives scroll events.
     */
    private HashMap<Integer, AbsListView.OnScrollListener> originalScrollListeners = new HashMap<>();
    @TargetApi(23)
    private HashMap<Integer, View.OnScrollChangeListener> originalScrollChangeListeners = new HashMap<>();
    /**
     * Per nested scroll target, the index of the first row with non-zero height, used as the
     * header that drives the offset.
     */
    private HashMap<Integer, Integer> headerIndexes = new HashMap<>();
    /**
     * Hash of the last view handed to attachScrollListener; onScroll drops events from any other
     * view.
     */
    private int trackedViewHash = -1;
    private int scrollEventCount = 0;

    /**
     * init is not called here, so every origin and target size stays at zero.
     */
    public TabBehavior() {

    }

    /**
     * New Behaviour for a child view of {@link NearAppBarLayout}
     *
     * @see CoordinatorLayout.Behavior
     */
    public TabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Loads the interpolation endpoints once, from this context's display metrics and font
        // scale.
        init(context);
    }

    /**
     * Example: appBarTopY 100, first visible child at screen Y 300, app bar height 250 gives 200 <
     * 250, so true; with no scroll child yet it returns true.
     */
    private boolean isChildWithinAppBar(NearAppBarLayout appBarLayout) {
        if (scrollChild == null) {
            return true;
        }
        int childHeight = getViewPositionY(scrollChild);
        return childHeight < appBarLayout.getMeasuredHeight() ? true : false;
    }

    /**
     * Expects at least one child. For a ListView still at position 0 the first row gives the
     * baseline; otherwise the list's own top plus padding is used. Other view types leave listTopY
     * unchanged.
     */
    private void updateListTopY(ViewGroup parent) {
        View firstViewInList = parent.getChildAt(0);
        int[] location = new int[2];
        firstViewInList.getLocationOnScreen(location);
        if (parent instanceof ListView) {
            ListView listView = (ListView) parent;
            if (listView.getFirstVisiblePosition() == 0) {
                // Set only once, so later calls made after the row has scrolled do not move the
                // baseline.
                if (listTopY == -1)
                    listTopY = location[1]; // update listTopY only when not initialized
            } else {
                listView.getLocationOnScreen(location); // update listTopY when the list has children yet out of screen
                listTopY = location[1] + ((ListView) parent).getPaddingTop();
            }
        }
    }

    private void installScrollChangeListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollChangeListener = new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    View.OnScrollChangeListener listener = originalScrollChangeListeners.get(v.hashCode());
                    if (listener != null) {
                        listener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
                    }
                    // The cast holds because this listener is only installed on ListView
                    // instances; once row 0 is gone, passing null collapses fully.
                    ListView view = (ListView) v;
                    if (view.getFirstVisiblePosition() == 0) {
                        updateOffsetFromChild(view.getChildAt(0));
                    } else {
                        updateOffsetFromChild(null);
                    }
                }
            };
        }
    }

    /**
     * Returns true once a listener is installed so the caller stops trying further children; the
     * event count is reset so onScroll skips the first events from the new view.
     */
    private boolean attachScrollListener(final View child) {
        this.trackedViewHash = child.hashCode();
        scrollEventCount = 0;
        if (child instanceof ListView && child instanceof IGetScrollListener) {
            final ListView listView = (ListView) child;
            // True only when the whole content fits: position 0 is first, the last row is the last
            // child, and both ends lie inside the list bounds.
            if (listView.getLastVisiblePosition() == listView.getChildCount() - 1
                    && listView.getChildAt(listView.getLastVisiblePosition()).getBottom() <= listView.getBottom()
                    && listView.getFirstVisiblePosition() == 0
                    && listView.getChildAt(0).getTop() >= listView.getTop()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    View.OnScrollChangeListener onScrollChangeListener = originalScrollChangeListeners.get(listView.hashCode());
                    // Saves only the first original and never this behavior's own listener, so
                    // forwarding cannot call back into itself.
                    if (onScrollChangeListener == null && ((IGetScrollListener) child).getOnScrollChangeListener() != scrollChangeListener) {
                        originalScrollChangeListeners.put(listView.hashCode(),
                                ((IGetScrollListener) child).getOnScrollChangeListener());
                    }
                    child.setOnScrollChangeListener(scrollChangeListener);
                    updateListTopY(listView);
                    // Example: app bar 300 px and header row 180 px give 180, so the tabs reach
                    // their target size after 180 px of scrolling.
                    scrollRange = Math.min(appBarHeight, listView.getChildAt(0).getHeight());
                    return true;
                }
            }
        }
        if (child instanceof ListView) {
            ListView listView = ((ListView) child);
            // update listTopY
            updateListTopY(listView);
            scrollRange = Math.min(appBarHeight, listView.getChildAt(0).getHeight());
            AbsListView.OnScrollListener onScrollListener = originalScrollListeners.get(listView.hashCode());
            // The original is saved once and skipped when it is already this object, keeping
            // onScroll from forwarding to itself.
            if (child instanceof IGetScrollListener && onScrollListener == null) {
                if (((IGetScrollListener) child).getOnScrollListener() != this) {
                    AbsListView.OnScrollListener originalScrollListener = ((IGetScrollListener) child).getOnScrollListener();
                    originalScrollListeners.put(listView.hashCode(), originalScrollListener);
                }
            }
            ((ListView) child).setOnScrollListener(this);
            return true;
        } else if (child instanceof AbsListView) {
            // update listTopY
            AbsListView listView = ((AbsListView) child);
            updateListTopY(listView);
            scrollRange = Math.min(appBarHeight, listView.getChildAt(0).getHeight());
            listView.setOnScrollListener(this);
            return true;
        } else if (child instanceof CdoScrollView) {
            updateListTopY(((CdoScrollView) child));
            scrollRange = Math.min(appBarHeight, ((CdoScrollView) child).getChildAt(0).getHeight());
            ((CdoScrollView) child).setScrollChangeListener(this);
            return true;
        }
        // False lets onStartNestedScroll try the target's children one by one.
        return false;
    }

    /**
     * Example: listTopY 200, row at screen Y 120 gives distance 80; with scrollRange 180 the
     * offset is 80 and the ratio about 0.44. A row at Y 0 gives 200, capped to 180, ratio 1. Null
     * means the header is off screen and collapses fully.
     */
    private void updateOffsetFromChild(View child) {
        if (child != null) {
            int[] location = new int[2];
            child.getLocationOnScreen(location);
            int currentY = location[1];
            if (currentY >= listTopY) {
                totalScrollOffset = 0;
            } else {
                int distance = listTopY - currentY;
                if (distance < scrollRange) {
                    totalScrollOffset = distance;
                } else {
                    totalScrollOffset = scrollRange;
                }
            }
            updateOffset(totalScrollOffset);
        } else {
            updateOffset(scrollRange);
        }

    }

    /**
     * Measures from the first visible child of a ViewGroup, or the view itself; zero or below
     * means it sits at or above the app bar top.
     */
    private int getViewPositionY(View view) {
        View child = null;
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE) {
                    child = ((ViewGroup) view).getChildAt(i);
                    break;
                }
            }
        }
        if (child == null) {
            child = view;
        }

        int[] childLoc = new int[2];
        child.getLocationOnScreen(childLoc);
        return childLoc[1] - appBarTopY;
    }

    /**
     * The endpoints come from protected getters so a subclass can override any of them before they
     * are cached here.
     */
    private void init(Context context) {
        Resources resources = context.getResources();
        originTabTextSize = getOriginTabTextSize(resources);
        targetTabTextSize = getTargetTabTextSize(resources);
        originHeight = getOriginHeight(resources);
        targetHeight = getTargetHeight(resources);
        originIndicatorBackgroundPaddingLeft = getOriginIndicatorBackgroundPaddingLeft(resources);
        targetIndicatorBackgroundPaddingLeft = getTargetIndicatorBackgroundPaddingLeft(resources);
        originIndicatorBackgroundPaddingRight = getOriginIndicatorBackgroundPaddingRight(resources);
        targetIndicatorBackgroundPaddingRight = getTargetIndicatorBackgroundPaddingRight(resources);
        originIndicatorBackgroundHeight = getOriginIndicatorBackgroundHeight(resources);
        targetIndicatorBackgroundHeight = getTargetIndicatorBackgroundHeight(resources);
        tabSelectColor = getTabSelectColor(resources);
        originTextAlpha = getOriginTextAlpha(resources);
        targetTextAlpha = getTargetTextAlpha(resources);
        installScrollChangeListener();
    }

    /**
     * A scrollRange of zero maps straight to ratio 1 instead of dividing by zero; the sign of
     * offset is dropped.
     */
    private void updateOffset(int offset) {
        float ratio;
        if (scrollRange == 0) {
            ratio = 1;
        } else {
            ratio = (float) Math.abs(offset) / (float) scrollRange;
        }
        changeTabLayout(ratio);
    }

    /**
     * Ratio 0 gives origin values, 1 gives target values. Example at 0.5: height 43→33 dp gives 38
     * dp, text 22→14 sp gives 18 sp, padding 24→0 dp gives 12 dp, indicator 3→1 dp gives 2 dp.
     */
    public void changeTabLayout(float ratio) {
        if (ratio > 1 || (Double.isNaN(ratio))) {
            ratio = 1;
        }
        if (tabLayout.getVisibility() == View.VISIBLE) {
            if (shouldChangeRatio()) {
                // When the tab layout resizes its own text, indicator width, height and text size
                // are left alone and only the indicator background changes.
                if (!tabLayout.isResizeText()) {
                    tabLayout.setIndicatorWidthRatio(ratio);
                }
            }
            if (!tabLayout.isResizeText()) {
                ViewGroup.LayoutParams originParams = tabLayout.getLayoutParams();

                originParams.height = (int) (originHeight + (targetHeight - originHeight) * ratio);
                float textSize = originTabTextSize + (targetTabTextSize - originTabTextSize) * ratio;
                tabLayout.setTabTextSize(textSize, false);
            }
            tabLayout.setIndicatorBackgroundPaddingRight((int) (originIndicatorBackgroundPaddingRight + (targetIndicatorBackgroundPaddingRight - originIndicatorBackgroundPaddingRight) * ratio));
            tabLayout.setIndicatorBackgroundPaddingLeft((int) (originIndicatorBackgroundPaddingLeft + (targetIndicatorBackgroundPaddingLeft - originIndicatorBackgroundPaddingLeft) * ratio));
            tabLayout.setIndicatorBackgroundHeight((int) (originIndicatorBackgroundHeight + (targetIndicatorBackgroundHeight - originIndicatorBackgroundHeight) * ratio));
            // The height is written into the existing LayoutParams object, so this call is what
            // makes the new height take effect.
            tabLayout.requestLayout();
        } else {
            // With the tab strip hidden the ratio is passed to the app bar instead.
            appBarLayout.c(ratio);
        }
    }

    /**
     * dp values become pixels through the display density and are truncated by the int cast; at
     * density 3.0, 43 dp gives 129 px.
     */
    protected int getOriginHeight(Resources resources) {
        float val = 43;
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val, resources.getDisplayMetrics());
    }

    protected int getOriginIndicatorBackgroundHeight(Resources resources) {
        float val = 3;
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val, resources.getDisplayMetrics());
    }

    protected int getOriginIndicatorBackgroundPaddingLeft(Resources resources) {
        float val = 24;
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val, resources.getDisplayMetrics());
    }

    protected int getOriginIndicatorBackgroundPaddingRight(Resources resources) {
        float val = 24;
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val, resources.getDisplayMetrics());
    }

    /**
     * Full opacity on the 0..255 alpha scale.
     */
    protected int getOriginTextAlpha(Resources resources) {
        return 255;
    }

    /**
     * Example: 22 sp at scaled density 3.0 gives 66 px before the font-scale adjustment.
     */
    protected float getOriginTabTextSize(Resources resources) {
        float val = 22;
        float originTabTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, val, resources.getDisplayMetrics());
        // The sp size is adjusted for the system font scale through ColorChangeTextUtil with
        // level 2, so the tab text does not grow without bound.
        return ColorChangeTextUtil.computeFontScale(originTabTextSize, resources.getConfiguration().fontScale, 2);
    }

    protected int getTabSelectColor(Resources resources) {
        return resources.getColor(R.color.colorPrimaryColor);
    }

    protected int getTargetHeight(Resources resources) {
        float val = 33;
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val, resources.getDisplayMetrics());
    }

    protected int getTargetIndicatorBackgroundHeight(Resources resources) {
        float val = 1;
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val, resources.getDisplayMetrics());
    }

    /**
     * Zero padding means the indicator background spans the full tab width once fully collapsed.
     */
    protected int getTargetIndicatorBackgroundPaddingLeft(Resources resources) {
        float val = 0;
        return (int) val;
    }

    protected int getTargetIndicatorBackgroundPaddingRight(Resources resources) {
        float val = 0;
        return (int) val;
    }

    /**
     * About half of the 255 used at the origin.
     */
    protected int getTargetTextAlpha(Resources resources) {
        return 128;
    }

    protected float getTargetTabTextSize(Resources resources) {
        float val = 14;
        float targetTabTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, val, resources.getDisplayMetrics());
        return ColorChangeTextUtil.computeFontScale(targetTabTextSize, resources.getConfiguration().fontScale, 2);
    }

    /**
     * Hook for subclasses; returning false keeps the indicator width ratio unchanged.
     */
    protected boolean shouldChangeRatio() {
        return true;
    }


    /**
     * Runs before the target scrolls. Example of the first branch: offset 50 and dy -20 give 30,
     * and consumed[1] = -20 stops the target from scrolling, so the tabs grow first.
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                                  NearAppBarLayout appBarLayout,
                                  View target,
                                  int dx,
                                  int dy,
                                  int[] consumed,
                                  int type) {

        if (!isChildWithinAppBar(appBarLayout) && totalScrollOffset != 0 && dy < 0) {
            totalScrollOffset += dy;
            if (totalScrollOffset < 0) {
                totalScrollOffset = 0;
            }
            childScrollOffset = Math.max(childScrollOffset + dy, 0);
            updateOffset(totalScrollOffset);
            consumed[1] = dy;
            nestedScrolling = true;
            return;
        }

        // Target at or above the app bar top and scrolling up: the offset grows by dy up to
        // appBarHeight without consuming anything, so the target still scrolls.
        if (getViewPositionY(target) <= 0 && dy > 0) {
            totalScrollOffset += dy;
            if (totalScrollOffset > appBarHeight) {
                totalScrollOffset = appBarHeight;
            }
            childScrollOffset = Math.min(childScrollOffset + dy, 0);
            updateOffset(totalScrollOffset);
            nestedScrolling = true;
        } else if (isChildWithinAppBar(appBarLayout)) {
            nestedScrolling = false;
        }
    }

    /**
     * The first call captures the app bar, tab layout and app bar top; appBarHeight is measured
     * once it is positive. Returns true only while the child is inside the app bar or the tabs are
     * partly collapsed.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       NearAppBarLayout appBarLayout,
                                       View directTargetChild,
                                       View target,
                                       int nestedScrollAxes,
                                       int type) {
        if (nestedScrollTarget != target) {
            nestedScrollTarget = target;
        }
        // Non-ViewGroup targets, or ViewGroups with at least one child, are handled; an empty
        // container returns false.
        if (!(target instanceof ViewGroup) || ((ViewGroup) target).getChildCount() > 0) {
            if (tabLayout == null) {
                this.appBarLayout = appBarLayout;
                tabLayout = (NearTabLayout) appBarLayout.findViewById(R.id.tab_layout);
                int[] loc = new int[2];
                appBarLayout.getLocationOnScreen(loc);
                appBarTopY = loc[1];
            }
            if (!tabLayout.isEnabled()) {
                this.canScrollTab = false;
                return false;
            }
            if (appBarHeight <= 0) {
                appBarHeight = appBarLayout.getMeasuredHeight();
            }
            // Example on switching target: target Y 250, appBarHeight 300, totalScrollOffset 100
            // give 250 - 200 = 50.
            if (scrollChild != null && target.hashCode() != scrollChild.hashCode()) {
                this.childScrollOffset = Math.max(getViewPositionY(target), 0) - (appBarHeight - totalScrollOffset);
            }
            nestedScrolling = false;
            scrollChild = target;
            // If the target takes no listener, its children are tried in order until one accepts.
            if (!attachScrollListener(target) && target instanceof ViewGroup) {
                ViewGroup parentView = (ViewGroup) target;
                int childCount = parentView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (attachScrollListener(parentView.getChildAt(i))) {
                        break;
                    }
                }
            }
        } else {
            // an empty container has nothing to scroll
            return false;
        }
        canScrollTab = isChildWithinAppBar(appBarLayout) || totalScrollOffset != 0;
        return canScrollTab;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // stop onScroll when tracked view is changed
        if (trackedViewHash != view.hashCode()) {
            return;
        }

        // ignore the first three scroll events after attaching
        scrollEventCount++;
        if (scrollEventCount <= 3) {
            return;
        }

        // The original listener is called before the offset is recomputed.
        AbsListView.OnScrollListener l = originalScrollListeners.get(view.hashCode());
        if (l != null) {
            l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // Example: first row 0 px high and second row 120 px high give scrollRange 120 and header
        // index 1 for this target.
        if (firstVisibleItem == 0 && scrollRange <= 0) {
            for (int i = 0; i < visibleItemCount; i++) {
                if (view.getChildAt(i).getHeight() > 0) {
                    scrollRange = view.getChildAt(i).getHeight();
                    headerIndexes.put(nestedScrollTarget.hashCode(), i);
                    break;
                }
            }
        }
        // Example: header index 1, firstVisibleItem 0, five visible rows; the header is child 1,
        // so the offset is measured from it.
        int headerIndex = headerIndexes.get(nestedScrollTarget.hashCode()) != null ? headerIndexes.get(nestedScrollTarget.hashCode()) : 0;
        if (firstVisibleItem <= headerIndex && (firstVisibleItem + visibleItemCount - 1) >= headerIndex) {
            updateOffsetFromChild(view.getChildAt(headerIndex - firstVisibleItem));
        } else if (firstVisibleItem > headerIndex) {
            updateOffsetFromChild(null);
        } else {
            // The header lies below the last visible row, so it has not been scrolled past.
            totalScrollOffset = 0;
            updateOffset(totalScrollOffset);
        }
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Measures from the scroll view's first child; the list baseline does not change for this
        // view type.
        updateOffsetFromChild(((CdoScrollView) v).getChildAt(0));
    }

    /**
     * Only forwards to the saved listener; scroll state changes do not move the tabs and are not
     * filtered by the tracked view.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        AbsListView.OnScrollListener l = originalScrollListeners.get(view.hashCode());
        if (l != null) {
            l.onScrollStateChanged(view, scrollState);
        }
    }

}
