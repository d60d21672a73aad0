/*
 * Extends LinearSnapHelper so that, for START, END, TOP or BOTTOM gravity, findSnapView and
 * calculateDistanceToFinalSnap both measure through distanceToEdge. findSnapView uses it to choose
 * the child, and calculateDistanceToFinalSnap uses it for the scroll that lines that child up. Any
 * other gravity defers to the parent's centre snapping. attachToRecyclerView also installs a
 * scroll listener. Each time the list goes idle, the listener asks findSnapView for the settled
 * child and reports its adapter position if it differs from the last one reported. The
 * OrientationHelpers are cached per layout manager and shared by these paths and by subclasses.
 */
package com.nearme.play.card.base.view.snap;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snap helper that lines the snapped child up with the start, end, top or bottom edge of the list
 * (any other gravity snaps to the centre), and reports each new snap position once the list
 * settles.
 */
public class QgGravitySnapHelper extends LinearSnapHelper {

    /**
     * Receives an adapter position only when it changes; settling again on the same item does not
     * call it.
     */
    public interface SnapCallback {
        void onSnap(int position);
    }

    private final int gravity;
    private final SnapCallback snapCallback;
    @Nullable
    private OrientationHelper horizontalHelper;
    @Nullable
    private OrientationHelper verticalHelper;
    /**
     * Starts as NO_POSITION, so the first settled position is always reported.
     */
    private int lastSnapPosition = RecyclerView.NO_POSITION;
    @Nullable
    private RecyclerView attachedRecyclerView;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Only the idle state is handled; dragging and settling are ignored. A null callback
            // turns reporting off.
            if (newState != RecyclerView.SCROLL_STATE_IDLE || snapCallback == null) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            View snapView = layoutManager == null ? null : findSnapView(layoutManager);
            if (snapView == null) {
                return;
            }
            // A child that is being removed or is not yet bound gives NO_POSITION, and nothing is
            // reported for it.
            int position = recyclerView.getChildAdapterPosition(snapView);
            if (position != RecyclerView.NO_POSITION && position != lastSnapPosition) {
                lastSnapPosition = position;
                snapCallback.onSnap(position);
            }
        }
    };

    public QgGravitySnapHelper(int gravity, SnapCallback snapCallback) {
        this.gravity = gravity;
        this.snapCallback = snapCallback;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        // The listener is taken off the previous list first, so the helper stops reporting scrolls
        // of a list it no longer snaps.
        if (attachedRecyclerView != null) {
            attachedRecyclerView.removeOnScrollListener(scrollListener);
        }
        attachedRecyclerView = recyclerView;
        if (recyclerView != null) {
            // Removing before adding keeps the listener registered only once when the same list is
            // attached again.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (!isEdgeGravity()) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        // For a list that scrolls only horizontally, out[1] stays 0, and the reverse holds for
        // vertical lists. With START gravity and a child starting 40 px past the padding, the
        // result is {40, 0}.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToEdge(targetView, getHorizontalHelper(layoutManager));
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToEdge(targetView, getVerticalHelper(layoutManager));
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!isEdgeGravity()) {
            return super.findSnapView(layoutManager);
        }
        // Only one axis is measured. A layout manager that scrolls both ways uses the horizontal
        // helper here.
        OrientationHelper helper = layoutManager.canScrollHorizontally()
                ? getHorizontalHelper(layoutManager) : getVerticalHelper(layoutManager);
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            // The absolute value lets children before and after the edge compete equally. Only a
            // strictly smaller distance replaces the current pick, so on a tie (-30 and 30) the
            // earlier child wins. With no children the result is null.
            int distance = Math.abs(distanceToEdge(child, helper));
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        return closest;
    }

    /**
     * Gravity.LEFT and RIGHT are different constants from START and END, so they fall back to
     * centre snapping too.
     */
    protected boolean isEdgeGravity() {
        return gravity == Gravity.START || gravity == Gravity.END
                || gravity == Gravity.TOP || gravity == Gravity.BOTTOM;
    }

    /**
     * Positive when the child still lies after its snap edge, so the list scrolls forward.
     */
    protected int distanceToEdge(View child, OrientationHelper helper) {
        // END and BOTTOM compare the child's decorated end with the content end inside the
        // padding. An end of 1000 against a content end of 1040 gives -40.
        if (gravity == Gravity.END || gravity == Gravity.BOTTOM) {
            return helper.getDecoratedEnd(child) - helper.getEndAfterPadding();
        }
        return helper.getDecoratedStart(child) - helper.getStartAfterPadding();
    }

    protected OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        // The helper is rebuilt when the layout manager changes, because an OrientationHelper is
        // bound to the layout manager it was created for.
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    protected OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }
}
