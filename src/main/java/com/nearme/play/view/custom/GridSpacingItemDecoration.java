/*
 * Sets the spacing around each item of a grid-style QgRecyclerView from its adapter position and
 * column. It splits one spacing value across the columns with integer division, so horizontal gaps
 * between neighbours come out equal; in reverse mode the outer edges and every item's bottom also
 * get spacing.
 */
package com.nearme.play.view.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

public class GridSpacingItemDecoration extends QgRecyclerView.ItemDecoration {

    private boolean isReverse;
    private int spacing;
    private int spanCount;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean isReverse) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.isReverse = isReverse;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, QgRecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Column is the position modulo spanCount; for spanCount 3, position 4 is column 1.
        int column = position % spanCount; // item column

        if (isReverse) {
            // With spanCount 3 and spacing 30, columns get left/right 30/10, 20/20 and 10/30, so
            // outer edges get 30 and adjoining sides add to 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            // Only the first row gets top spacing, because every row already gets spacing below
            // it.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // With spanCount 3 and spacing 30, columns get left/right 0/20, 10/10 and 20/0, so
            // outer edges get none and adjoining sides add to 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Rows after the first get top spacing, which separates them from the row above; the
            // first row touches the top edge.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
