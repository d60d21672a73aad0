/*
 * Splits a fixed horizontal gap among the columns of a grid, so each inner gap equals spacing and
 * the outer edges get none. Top and bottom offsets are left at 0.
 */
package com.oplus.play.middleware.comp.common.base.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class InnerItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;//in px

    public InnerItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right 0/20, 10/10 and 20/0.
        // A right offset plus the next column's left always sums to spacing, even with integer
        // rounding.
        outRect.left = column * spacing / spanCount;

        outRect.right = spacing - (column + 1) * spacing / spanCount;



    }

}
