/*
 * Scales a NearAppBarLayout as the content beneath it scrolls. When a vertical nested scroll first
 * qualifies, onStartNestedScroll finds a scroller: the target itself, or else its first direct
 * child that can be hooked. bindScrollTarget then installs this class, a proxy or a RecyclerView
 * listener as that scroller's callback. Each scroll callback picks a reference child and hands it
 * to updateHeadScale. updateHeadScale measures how far that child has moved above listTop, clamped
 * to childHeight, and passes the resulting ratio to appBarLayout.c. The nested scroll itself is
 * never accepted; it serves only to trigger binding.
 */
package com.nearme.module.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.theme1.color.support.design.widget.NearAppBarLayout;
import com.nearme.widget.CdoScrollView;
import com.nearme.widget.base.IGetScrollListener;

import java.util.HashMap;

public class HeadScaleBehavior extends CoordinatorLayout.Behavior<NearAppBarLayout>
        implements AbsListView.OnScrollListener, CdoScrollView.ScrollListener {
    /**
     * headerHeight and scaleRange stay at zero until a qualifying start gives both a positive
     * value. While either is non-positive, every qualifying onStartNestedScroll re-measures and
     * rebinds.
     */
    private int headerHeight = 0;
    private int scaleRange = 0;
    private int appBarTop;
    private int childHeight = 0;
    private View nestedChild;
    private View nestedTarget;
    /**
     * Maps the hash of the current nested-scroll target to the child index chosen as the scale
     * reference. A missing entry means index 0.
     */
    private HashMap<Integer, Integer> childIndexMap = new HashMap();
    private NearAppBarLayout appBarLayout;
    /**
     * The list's earlier AbsListView listener, captured once so onScroll and onScrollStateChanged
     * keep forwarding to it after this behavior replaces it.
     */
    private AbsListView.OnScrollListener originalScrollListener;
    @TargetApi(23)
    private View.OnScrollChangeListener originalScrollChangeListener;
    @TargetApi(23)
    private View.OnScrollChangeListener scrollChangeProxy;
    /**
     * Screen Y that the reference child is measured against.
     */
    private int listTop;
    /**
     * The reference child's last clamped distance above listTop, in the range 0 to childHeight.
     */
    private int currentOffset;
    /**
     * RecyclerView counterpart of onScroll. It casts the layout manager to LinearLayoutManager on
     * the first callback and caches it.
     */
    RecyclerView.OnScrollListener recyclerScrollListener =
            new RecyclerView.OnScrollListener() {
                LinearLayoutManager layoutManager;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (layoutManager == null) {
                        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    }
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int visibleItemCount =
                            layoutManager.findLastVisibleItemPosition()
                                    - firstVisibleItem
                                    + 1;
                    // While no reference height is known and the list shows its first item, the
                    // first visible child with positive height becomes the reference, and its
                    // index is stored for the current target.
                    if (layoutManager.findFirstVisibleItemPosition() == 0 && childHeight <= 0) {
                        for (int i = 0; i < visibleItemCount; i++) {
                            if (recyclerView.getChildAt(i).getHeight() > 0) {
                                childHeight = recyclerView.getChildAt(i).getHeight();
                                childIndexMap.put(nestedChild.hashCode(), i);
                                break;
                            }
                        }
                    }
                    int childIndex = 0;
                    if (childIndexMap.get(nestedChild.hashCode()) != null) {
                        childIndex = childIndexMap.get(nestedChild.hashCode());
                    }
                    // Child views are indexed from the first visible item, so reference index
                    // childIndex maps to view childIndex - firstVisibleItem. For example,
                    // reference 0 with first visible item 0 uses view 0, while first visible item
                    // 2 skips past it and passes null.
                    if (firstVisibleItem <= childIndex
                            && visibleItemCount + firstVisibleItem - 1 >= firstVisibleItem) {
                        updateHeadScale(
                                recyclerView.getChildAt(childIndex - firstVisibleItem));
                    } else {
                        updateHeadScale(null);
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                }
            };

    public HeadScaleBehavior() {
    }

    public HeadScaleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Records the first child's screen Y as the baseline. A ListView already scrolled past
     * position 0 uses its own screen Y plus top padding instead, and the scale is set through
     * updateHeadScale(null) because the header item is off screen.
     */
    private void captureListTop(ViewGroup listView) {
        View view = listView.getChildAt(0);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        listTop = location[1];
        if (listView instanceof ListView) {
            ListView v = (ListView) listView;
            int position = v.getFirstVisiblePosition();
            if (position != 0) {
                v.getLocationOnScreen(location);
                listTop = location[1] + v.getPaddingTop();
                updateHeadScale(null);
            }
        }
    }

    @TargetApi(23)
    private void ensureScrollChangeProxy() {
        if (scrollChangeProxy != null) {
            return;
        }
        scrollChangeProxy =
                new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(
                            View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if (originalScrollChangeListener != null) {
                            originalScrollChangeListener.onScrollChange(
                                    v, scrollX, scrollY, oldScrollX, oldScrollY);
                        }
                        ListView listView = (ListView) v;
                        if (listView.getFirstVisiblePosition() == 0) {
                            updateHeadScale(listView.getChildAt(0));
                        } else {
                            updateHeadScale(null);
                        }
                    }
                };
    }

    /**
     * Tries each kind of scroller in order and returns true on the first one it hooks. Every case
     * expects a laid-out first child and sets childHeight to the smaller of headerHeight and that
     * child's height; for example, 300 and 500 give 300.
     */
    private boolean bindScrollTarget(View target) {
        if ((target instanceof ListView) && (target instanceof IGetScrollListener)) {
            ListView listView = (ListView) target;
            // A ListView that exposes its listeners and whose content fits entirely (first and
            // last items inside its bounds) on API 23 or later is hooked through the scroll-change
            // listener instead of an AbsListView scroll listener.
            if (listView.getLastVisiblePosition() == listView.getChildCount() - 1
                    && listView.getChildAt(listView.getLastVisiblePosition()).getBottom()
                    <= listView.getBottom()
                    && listView.getFirstVisiblePosition() == 0
                    && listView.getChildAt(0).getTop() >= listView.getTop()
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ensureScrollChangeProxy();
                View.OnScrollChangeListener listener = ((IGetScrollListener) target).getOnScrollChangeListener();
                // Skipping when the proxy is already installed keeps the proxy from being saved as
                // its own original, which would make it call itself.
                if (listener != scrollChangeProxy) {
                    originalScrollChangeListener = listener;
                    target.setOnScrollChangeListener(scrollChangeProxy);
                    captureListTop(listView);
                    childHeight = Math.min(headerHeight, listView.getChildAt(0).getHeight());
                }
                return true;
            }
        }
        if (target instanceof ListView) {
            ListView listView = (ListView) target;
            captureListTop(listView);
            childHeight = Math.min(headerHeight, listView.getChildAt(0).getHeight());
            // The previous listener is kept only on the first bind, and only when the ListView can
            // report it. The plain AbsListView case below replaces its listener without keeping
            // it.
            if (originalScrollListener == null && target instanceof IGetScrollListener) {
                originalScrollListener = ((IGetScrollListener) target).getOnScrollListener();
            }
            listView.setOnScrollListener(this);
            return true;
        }
        if (target instanceof AbsListView) {
            AbsListView listView = (AbsListView) target;
            captureListTop(listView);
            childHeight = Math.min(headerHeight, listView.getChildAt(0).getHeight());
            listView.setOnScrollListener(this);
            return true;
        }
        if (target instanceof CdoScrollView) {
            CdoScrollView scrollView = (CdoScrollView) target;
            captureListTop(scrollView);
            childHeight = Math.min(headerHeight, scrollView.getChildAt(0).getHeight());
            scrollView.setScrollChangeListener(this);
            return true;
        }
        if (target instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) target;
            captureListTop(recyclerView);
            childHeight = Math.min(headerHeight, recyclerView.getChildAt(0).getHeight());
            // RecyclerView listeners are added alongside existing ones, so no chaining is needed.
            recyclerView.addOnScrollListener(recyclerScrollListener);
            return true;
        }
        return false;
    }

    /**
     * Converts how far the child has moved above listTop into a ratio for appBarLayout.c. For
     * example, with listTop 400 and childHeight 300, a child top of 250 gives offset 150 and ratio
     * 0.5; top 50 clamps to 300 and ratio 1; top 450 gives 0. A zero childHeight or a null child
     * passes 1, which avoids dividing by zero.
     */
    private void updateHeadScale(View child) {
        if (child != null) {
            int[] location1 = new int[2];
            child.getLocationOnScreen(location1);
            int top = location1[1];
            if (top < listTop) {
                // child has scrolled above the list top
                if (listTop - top < childHeight) {
                    currentOffset = listTop - top;
                } else {
                    currentOffset = childHeight;
                }
            } else {
                currentOffset = 0;
            }
            if (childHeight == 0) {
                appBarLayout.c(1f);
            } else {
                float ratio = Math.abs(currentOffset) / (float) childHeight;
                appBarLayout.c(ratio);
            }
        } else {
            appBarLayout.c(1f);
        }
    }

    @Override
    public boolean onDependentViewChanged(
            CoordinatorLayout parent, NearAppBarLayout child, View dependency) {
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public boolean onStartNestedScroll(
            CoordinatorLayout coordinatorLayout,
            final NearAppBarLayout child,
            View directTargetChild,
            View target,
            int nestedScrollAxes,
            int type) {
        // Updated on every start, so scroll callbacks key childIndexMap by the latest target.
        if (nestedChild != target) {
            nestedChild = target;
        }
        boolean isGroup = false;
        if (target instanceof ViewGroup) {
            isGroup = true;
            // A container with no children has nothing to measure, so the call returns at once.
            if (((ViewGroup) target).getChildCount() <= 0) {
                return false;
            }
        }
        // Binding needs a vertical axis, child.g() true, and the space beside directTargetChild no
        // taller than the app bar. For example, a 2000 px coordinator, an 1800 px target and a 240
        // px app bar give 200 ≤ 240.
        boolean started =
                (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0
                        && child.g()
                        && coordinatorLayout.getHeight() - directTargetChild.getHeight()
                        <= child.getHeight();
        if (started && (headerHeight <= 0 || scaleRange <= 0)) {
            headerHeight = child.getMeasuredHeight();
            int[] location = new int[2];
            child.getLocationOnScreen(location);
            appBarTop = location[1];
            scaleRange = child.getTotalScaleRange();
            appBarLayout = child;
            nestedTarget = target;

            // If the target itself cannot be hooked, its direct children are tried in order, and
            // the first that binds ends the search.
            if (!bindScrollTarget(target) && isGroup) {
                ViewGroup group = (ViewGroup) target;
                int childCount = group.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = group.getChildAt(i);
                    if (bindScrollTarget(view)) {
                        break;
                    }
                }
            }
        }
        // Always declines, so the coordinator never routes nested scroll deltas here; scaling
        // relies on the hooked callbacks.
        return false;
    }

    @Override
    public void onScroll(
            AbsListView view,
            int firstVisibleItem,
            int visibleItemCount,
            int totalItemCount) {
        // Forwards to the list's original listener, then applies the same reference-child
        // selection and index mapping as the RecyclerView listener.
        if (originalScrollListener != null) {
            originalScrollListener.onScroll(
                    view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (firstVisibleItem == 0 && childHeight <= 0) {
            for (int i = 0; i < visibleItemCount; i++) {
                if (view.getChildAt(i).getHeight() > 0) {
                    childHeight = view.getChildAt(i).getHeight();
                    childIndexMap.put(nestedChild.hashCode(), i);
                    break;
                }
            }
        }
        int childIndex = 0;
        if (childIndexMap.get(nestedChild.hashCode()) != null) {
            childIndex = childIndexMap.get(nestedChild.hashCode());
        }
        if (firstVisibleItem <= childIndex
                && visibleItemCount + firstVisibleItem - 1 >= firstVisibleItem) {
            updateHeadScale(view.getChildAt(childIndex - firstVisibleItem));
        } else {
            updateHeadScale(null);
        }
    }

    @Override
    public void onScrollChange(
            View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        CdoScrollView scrollView = (CdoScrollView) v;
        // A CdoScrollView's first child serves as the reference.
        updateHeadScale(scrollView.getChildAt(0));
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (originalScrollListener != null) {
            originalScrollListener.onScrollStateChanged(absListView, scrollState);
        }
    }

}
