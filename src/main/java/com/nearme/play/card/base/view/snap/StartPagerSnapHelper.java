/*
 * Snaps a horizontally scrolling RecyclerView so that items land at one of two places, chosen by
 * the last scroll direction. After a backward scroll the item aligns with the start padding. After
 * a forward scroll it stops further right, shifted by an offset derived from its width. A scroll
 * listener records the direction in isScrolledBackward. Both the smooth scroller's onTargetFound
 * and findTargetSnapPosition read that flag through calculateOffsetToSnap, so attachToRecyclerView
 * must run before any snap.
 */
package com.nearme.play.card.base.view.snap;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DisplayUtils;

public class StartPagerSnapHelper extends PagerSnapHelper {

    @Nullable
    private OrientationHelper horizontalHelper;
    private RecyclerView recyclerView;
    /**
     * Reflects only the most recent onScrolled call, and is false until the list has scrolled at
     * least once.
     */
    private boolean isScrolledBackward = false;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // A dx of zero, such as a purely vertical event, counts as forward.
            isScrolledBackward = dx < 0;
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        // Kept for the scroller's context and layout manager. Attaching to null only removes the
        // scroll listener before the parent detaches.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
        super.attachToRecyclerView(recyclerView);
    }

    private OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    @Override
    @Nullable
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = calculateOffsetToSnap(targetView, getHorizontalHelper(layoutManager));
        }
        return out;
    }

    /**
     * For a forward scroll, the snap point is anchor pixels right of the start padding, where
     * anchor is 152dp minus the item width. Example at density 3: 152dp is 456px, and a 300px-wide
     * item gives an anchor of 156. With targetStart 400 and layoutStart 16, the result is 228
     * going forward and 384 going backward. A negative result means the item is already past the
     * snap point.
     */
    private int calculateOffsetToSnap(View targetView, OrientationHelper helper) {
        int targetStart = helper.getDecoratedStart(targetView);
        int layoutStart = helper.getStartAfterPadding();
        int anchor = DisplayUtils.dpToPx(targetView.getResources(), 152.0F) - targetView.getWidth();
        if (isScrolledBackward) {
            return targetStart - layoutStart;
        } else {
            return targetStart - layoutStart - anchor;
        }
    }

    /**
     * Returns null for layout managers without scroll vectors. The context comes from the stored
     * recyclerView, so this method depends on attachToRecyclerView having set it.
     */
    @Override
    protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {

        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }

        return new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Sets milliseconds per pixel. At 480 dpi this is about 1.04 ms per pixel.
                return 500F / displayMetrics.densityDpi;
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                // Caps any single scroll step at 500 ms, however far the distance.
                return Math.min(500, super.calculateTimeForScrolling(dx));
            }

            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                // Replaces the default target alignment with this helper's direction-aware offset.
                // When the computed deceleration time is not positive, the action is left
                // unchanged.
                int[] snapDistances = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }
        };
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Returns null for vertical layouts, which leaves the list where it stopped.
        if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        } else {
            return null;
        }
    }

    /**
     * Despite the name, it picks the child whose decorated start is nearest the start padding, not
     * the centred one. Ties keep the earlier child. It returns null when there are no children.
     */
    private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestOrientationView = null;
        int startAfter = helper.getStartAfterPadding();
        int absClosestOrientation = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            int childAbsClosest = Math.abs(helper.getDecoratedStart(child) - startAfter);
            if (childAbsClosest < absClosestOrientation) {
                absClosestOrientation = childAbsClosest;
                closestOrientationView = child;
            }
        }
        return closestOrientationView;
    }

    /**
     * Each child's offset from calculateOffsetToSnap sorts it into one of two groups. The "start"
     * view has the largest offset at or below zero, meaning it has already passed the snap point.
     * The "end" view has the smallest offset at or above zero. A forward fling picks the end view
     * and a backward fling picks the start view. If the preferred view is missing, the neighbour
     * of the other view is used instead.
     */
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        final OrientationHelper orientationHelper = getHorizontalHelper(layoutManager);
        if (orientationHelper == null) {
            return RecyclerView.NO_POSITION;
        }

        View closestOrientationStartView = null;
        // The sentinels allow any real offset to replace them. A child with an offset of exactly
        // zero becomes both the start and the end view.
        int absClosestOrientationStart = Integer.MIN_VALUE;
        View closestOrientationEndView = null;
        int absClosestOrientationEnd = Integer.MAX_VALUE;

        final int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }

            int startCurResult = calculateOffsetToSnap(child, orientationHelper);
            if (startCurResult <= 0 && startCurResult > absClosestOrientationStart) {
                absClosestOrientationStart = startCurResult;
                closestOrientationStartView = child;
            }

            if (startCurResult >= 0 && startCurResult < absClosestOrientationEnd) {
                absClosestOrientationEnd = startCurResult;
                closestOrientationEndView = child;
            }
        }

        final boolean forwardDirection = isForwardFling(layoutManager, velocityX, velocityY);
        if (forwardDirection && closestOrientationEndView != null) {
            return layoutManager.getPosition(closestOrientationEndView);
        } else if (!forwardDirection && closestOrientationStartView != null) {
            return layoutManager.getPosition(closestOrientationStartView);
        }

        final View visibleView = forwardDirection ? closestOrientationStartView : closestOrientationEndView;
        if (visibleView == null) {
            return RecyclerView.NO_POSITION;
        }
        final int visiblePosition = layoutManager.getPosition(visibleView);
        // In a normal layout, a forward fling moves to the next position, for example visible 4
        // becomes 5. A backward fling moves to the previous one. Reverse layout swaps the two.
        final int snapToPosition = isReverseLayout(layoutManager) == forwardDirection ? visiblePosition - 1 : visiblePosition + 1;

        // Returns NO_POSITION instead of stepping past the first or last adapter item.
        if (snapToPosition < 0 || snapToPosition >= itemCount) {
            return RecyclerView.NO_POSITION;
        }
        return snapToPosition;
    }

    // 是否为正向fling
    private boolean isForwardFling(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (layoutManager.canScrollHorizontally()) {
            return velocityX > 0;
        } else {
            return velocityY > 0;
        }
    }

    /**
     * Infers reverse layout from the scroll vector toward the last item. A negative component
     * means the end of the list lies left or up. Managers without scroll vectors are treated as
     * not reversed.
     */
    private boolean isReverseLayout(RecyclerView.LayoutManager layoutManager) {
        final int itemCount = layoutManager.getItemCount();
        if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
            RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider = (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
            PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
            if (vectorForEnd != null) {
                return vectorForEnd.x < 0 || vectorForEnd.y < 0;
            }
        }
        return false;
    }
}
