/*
 * Computes scrollbar offset, extent and range from the first and last visible children. Without
 * smooth scrolling the results are item counts; with it they are pixel estimates based on the
 * average child size in view. Callers should pass the same smooth flag to all three so their units
 * match. Each returns 0 when there are no children, no items or a null child.
 */
package com.calvofen.support.widget.help;

import android.view.View;

import com.calvofen.support.widget.ColorRecyclerView;

public class ScrollbarHelper {

    public static int computeScrollOffset(ColorRecyclerView.State state, OrientationHelper orientation, View startChild, View endChild, ColorRecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled, boolean reverseLayout) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        int start = Math.min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
        int end = Math.max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
        // Items before the visible range. With reverseLayout they are counted from the far end: 50
        // items with range 10..14 gives 50 - 14 - 1 = 35. Otherwise the count is the lower
        // position, 10.
        int itemsBefore = reverseLayout ? Math.max(0, (state.getItemCount() - end) - 1) : Math.max(0, start);
        if (!smoothScrollbarEnabled) {
            return itemsBefore;
        }
        // Pixels estimated as items before times average child size, plus how far the first child
        // is scrolled past the padding. With 500 px over 5 children, 10 items before, first child
        // at -30 and padding 0, this gives 1000 + 30 = 1030.
        return Math.round(itemsBefore * ((float) Math.abs(orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild)) / (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1)) + (orientation.getStartAfterPadding() - orientation.getDecoratedStart(startChild)));
    }

    public static int computeScrollExtent(ColorRecyclerView.State state, OrientationHelper orientation, View startChild, View endChild, ColorRecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        int laidOutArea;
        if (smoothScrollbarEnabled) {
            laidOutArea = orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild);
            // Visible pixel span, capped at the padding-free space.
            return Math.min(orientation.getTotalSpaceWithoutPadding(), laidOutArea);
        }
        laidOutArea = Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1;
        return laidOutArea;
    }

    public static int computeScrollRange(ColorRecyclerView.State state, OrientationHelper orientation, View startChild, View endChild, ColorRecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        if (smoothScrollbarEnabled) {
            // Average child size times item count, truncated, e.g. 100 px × 50 items = 5000.
            return (int) (((float) (orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild))) / ((float) (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1)) * ((float) state.getItemCount()));
        }
        return state.getItemCount();
    }
}
