package com.nearme.play.card.base.view.snap;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gravity snap helper that moves at most one item per fling, like a pager.
 */
public class QgGravityPagerSnapHelper extends QgGravitySnapHelper {

    public QgGravityPagerSnapHelper(int gravity, SnapCallback snapCallback) {
        super(gravity, snapCallback);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int itemCount = layoutManager.getItemCount();
        View snapView = findSnapView(layoutManager);
        if (itemCount == 0 || snapView == null) {
            return RecyclerView.NO_POSITION;
        }
        boolean horizontal = layoutManager.canScrollHorizontally();
        OrientationHelper helper = horizontal ? getHorizontalHelper(layoutManager) : getVerticalHelper(layoutManager);
        boolean forward = horizontal ? velocityX > 0 : velocityY > 0;
        int position = layoutManager.getPosition(snapView);
        int distance = distanceToEdge(snapView, helper);
        // The snap view already passed its edge when a forward fling starts, so forward goes to the
        // next item; backward goes to the previous one unless the snap view is partly passed.
        int target;
        if (forward) {
            target = distance <= 0 ? position + 1 : position;
        } else {
            target = distance >= 0 ? position - 1 : position;
        }
        return Math.max(0, Math.min(itemCount - 1, target));
    }
}
