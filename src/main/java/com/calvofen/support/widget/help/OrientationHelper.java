/*
 * Maps layout questions onto one axis so a layout manager can measure, position and scroll
 * children without branching on orientation. A factory picks one of two subclasses. The horizontal
 * one reads widths, left and right padding, and side margins. The vertical one reads heights, top
 * and bottom padding, and top and bottom margins. Both delegate every query to the wrapped layout
 * manager. Each instance also remembers the padding-free space from its last recordTotalSpace
 * call, so getTotalSpaceChange can report how much that space grew or shrank since then, and
 * bounding-box queries reuse one Rect per instance.
 */
package com.calvofen.support.widget.help;

import android.graphics.Rect;
import android.view.View;

import com.calvofen.support.widget.ColorRecyclerView;

public abstract class OrientationHelper {
    /**
     * The layout manager that every axis query is delegated to; it is fixed for the helper's
     * lifetime.
     */
    protected final ColorRecyclerView.LayoutManager layoutManager;
    /**
     * Padding-free space saved by recordTotalSpace; Integer.MIN_VALUE marks that nothing has been
     * recorded yet.
     */
    private int lastTotalSpace;
    /**
     * Scratch rectangle filled by getTransformedBoundingBox and read right away; its contents hold
     * only until the next bounding-box query on this helper.
     */
    final Rect tmpRect;

    public abstract int getChildEnd();

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedEndWithMargin(View view);

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getDecoratedStart(View view);

    public abstract int getDecoratedStartWithMargin(View view);

    public abstract int getEnd();

    public abstract int getEndPadding();

    public abstract int getStartAfterPadding();

    public abstract int getTotalSpace();

    public abstract int getTotalSpaceWithoutPadding();

    public abstract void offsetChildren(int i);

    /**
     * Private, so instances come only from the two factory methods below, which supply anonymous
     * subclasses.
     */
    private OrientationHelper(ColorRecyclerView.LayoutManager layoutManager) {
        this.lastTotalSpace = Integer.MIN_VALUE;
        this.tmpRect = new Rect();
        this.layoutManager = layoutManager;
    }

    public void recordTotalSpace() {
        this.lastTotalSpace = getTotalSpaceWithoutPadding();
    }

    /**
     * Returns 0 until recordTotalSpace has run. After that it returns the current padding-free
     * space minus the recorded one: recorded 1000 and now 1080 gives 80, and a shrink to 900 gives
     * -100.
     */
    public int getTotalSpaceChange() {
        return Integer.MIN_VALUE == this.lastTotalSpace ? 0 : getTotalSpaceWithoutPadding() - this.lastTotalSpace;
    }

    /**
     * Orientation 0 selects the horizontal helper and 1 the vertical one; any other value throws
     * IllegalArgumentException.
     */
    public static OrientationHelper createHelper(ColorRecyclerView.LayoutManager layoutManager, int orientation) {
        switch (orientation) {
            case 0:
                return createHorizontalHelper(layoutManager);
            case 1:
                return createVerticalHelper(layoutManager);
            default:
                throw new IllegalArgumentException("invalid orientation");
        }
    }

    public static OrientationHelper createHorizontalHelper(ColorRecyclerView.LayoutManager layoutManager) {
        return new OrientationHelper(layoutManager) {
            @Override
            public int getTotalSpace() {
                // Width minus right padding, i.e. the coordinate where the content area ends on
                // the right; width 1080 with right padding 16 gives 1064.
                return this.layoutManager.getWidth() - this.layoutManager.getPaddingRight();
            }

            @Override
            public void offsetChildren(int amount) {
                this.layoutManager.offsetChildrenHorizontal(amount);
            }

            @Override
            public int getEndPadding() {
                return this.layoutManager.getPaddingRight();
            }

            @Override
            public int getEnd() {
                return this.layoutManager.getWidth();
            }

            @Override
            public int getStartAfterPadding() {
                return this.layoutManager.getPaddingLeft();
            }

            @Override
            public int getDecoratedMeasurement(View view) {
                ColorRecyclerView.LayoutParams params = (ColorRecyclerView.LayoutParams) view.getLayoutParams();
                // Full horizontal footprint of a child: decorated width plus both side margins,
                // e.g. 100 + 8 + 8 = 116.
                return (this.layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin) + params.rightMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                ColorRecyclerView.LayoutParams params = (ColorRecyclerView.LayoutParams) view.getLayoutParams();
                // The footprint across the other axis, from the decorated height plus top and
                // bottom margins.
                return (this.layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin) + params.bottomMargin;
            }

            @Override
            public int getDecoratedEnd(View view) {
                ColorRecyclerView.LayoutParams params = (ColorRecyclerView.LayoutParams) view.getLayoutParams();
                // The right edge is pushed out by the right margin, so the margin counts as part
                // of the child's extent.
                return this.layoutManager.getDecoratedRight(view) + params.rightMargin;
            }

            @Override
            public int getDecoratedEndWithMargin(View view) {
                // Unlike getDecoratedEnd, this takes the edge from the box the layout manager
                // computes into tmpRect instead of adding the margin itself.
                this.layoutManager.getTransformedBoundingBox(view, true, this.tmpRect);
                return this.tmpRect.right;
            }

            @Override
            public int getDecoratedStart(View view) {
                ColorRecyclerView.LayoutParams params = (ColorRecyclerView.LayoutParams) view.getLayoutParams();
                // The left edge is pulled back by the left margin, matching how getDecoratedEnd
                // includes the right margin.
                return this.layoutManager.getDecoratedLeft(view) - params.leftMargin;
            }

            @Override
            public int getDecoratedStartWithMargin(View view) {
                this.layoutManager.getTransformedBoundingBox(view, true, this.tmpRect);
                return this.tmpRect.left;
            }

            @Override
            public int getTotalSpaceWithoutPadding() {
                // Width with both paddings removed, e.g. 1080 - 16 - 16 = 1048; recordTotalSpace
                // and getTotalSpaceChange work on this value.
                return (this.layoutManager.getWidth() - this.layoutManager.getPaddingLeft()) - this.layoutManager.getPaddingRight();
            }

            @Override
            public int getChildEnd() {
                // Returns the layout manager's width measure mode, not a pixel position.
                return this.layoutManager.getWidthMode();
            }
        };
    }

    public static OrientationHelper createVerticalHelper(ColorRecyclerView.LayoutManager layoutManager) {
        // Mirror of the horizontal helper: every width becomes height, left becomes top and right
        // becomes bottom.
        return new OrientationHelper(layoutManager) {
            @Override
            public int getTotalSpace() {
                return this.layoutManager.getHeight() - this.layoutManager.getPaddingBottom();
            }

            @Override
            public void offsetChildren(int amount) {
                this.layoutManager.offsetChildrenVertical(amount);
            }

            @Override
            public int getEndPadding() {
                return this.layoutManager.getPaddingBottom();
            }

            @Override
            public int getEnd() {
                return this.layoutManager.getHeight();
            }

            @Override
            public int getStartAfterPadding() {
                return this.layoutManager.getPaddingTop();
            }

            @Override
            public int getDecoratedMeasurement(View view) {
                ColorRecyclerView.LayoutParams params = (ColorRecyclerView.LayoutParams) view.getLayoutParams();
                return (this.layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin) + params.bottomMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                ColorRecyclerView.LayoutParams params = (ColorRecyclerView.LayoutParams) view.getLayoutParams();
                return (this.layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin) + params.rightMargin;
            }

            @Override
            public int getDecoratedEnd(View view) {
                ColorRecyclerView.LayoutParams params = (ColorRecyclerView.LayoutParams) view.getLayoutParams();
                return this.layoutManager.getDecoratedBottom(view) + params.bottomMargin;
            }

            @Override
            public int getDecoratedEndWithMargin(View view) {
                this.layoutManager.getTransformedBoundingBox(view, true, this.tmpRect);
                return this.tmpRect.bottom;
            }

            @Override
            public int getDecoratedStart(View view) {
                ColorRecyclerView.LayoutParams params = (ColorRecyclerView.LayoutParams) view.getLayoutParams();
                return this.layoutManager.getDecoratedTop(view) - params.topMargin;
            }

            @Override
            public int getDecoratedStartWithMargin(View view) {
                this.layoutManager.getTransformedBoundingBox(view, true, this.tmpRect);
                return this.tmpRect.top;
            }

            @Override
            public int getTotalSpaceWithoutPadding() {
                // Height minus top and bottom padding, e.g. 1920 - 24 - 24 = 1872.
                return (this.layoutManager.getHeight() - this.layoutManager.getPaddingTop()) - this.layoutManager.getPaddingBottom();
            }

            @Override
            public int getChildEnd() {
                // Returns the height measure mode, matching the horizontal helper's use of width
                // mode.
                return this.layoutManager.getHeightMode();
            }
        };
    }
}
