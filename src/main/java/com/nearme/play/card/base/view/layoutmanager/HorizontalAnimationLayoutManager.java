/*
 * Supplies a LinearLayoutManager whose smoothScrollToPosition builds a new LinearSmoothScroller on
 * each call and hands it to startSmoothScroll. That scroller has a slower speed and snaps the
 * target item to the start.
 */
package com.nearme.play.card.base.view.layoutmanager;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表的布局管理：平滑滚动到某一项时放慢速度并让该项停在起始位置，便于展示滚动动画。
 */
public class HorizontalAnimationLayoutManager extends LinearLayoutManager {
    /**
     * Milliseconds to scroll one inch, slower than RecyclerView's 25.
     */
    private static final float MILLISECONDS_PER_INCH = 100f;

    public HorizontalAnimationLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Time per pixel is 100 / densityDpi. On a 480 dpi screen that is about 0.21 ms
                // per pixel, so a 1000-pixel scroll takes roughly 208 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                // SNAP_TO_START lines the target item's start edge up with the list's start,
                // whichever way the list scrolls.
                return SNAP_TO_START;
            }
        };
        // The target position must be set before startSmoothScroll, which starts the scroller
        // seeking that adapter position.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
