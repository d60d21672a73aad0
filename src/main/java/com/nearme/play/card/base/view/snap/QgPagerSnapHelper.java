/*
 * Snaps a horizontally scrolling list so that the target item's decorated start edge lines up with
 * the list's start padding. The parent helper finds the snap view and target, and this class
 * supplies only the snap distance. For layouts that cannot scroll horizontally the distance is
 * zero, so no snap motion happens.
 */
package com.nearme.play.card.base.view.snap;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class QgPagerSnapHelper extends PagerSnapHelper {

    @Nullable
    private OrientationHelper horizontalHelper;

    private OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        // Rebuilt when the layout manager changes, because a cached helper measures against the
        // manager it was created for.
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
            out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager));
        }
        return out;
    }

    private int distanceToStart(View targetView, OrientationHelper helper) {
        // A positive result means the item starts right of the padding, so the list scrolls
        // forward by that many pixels.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

}
