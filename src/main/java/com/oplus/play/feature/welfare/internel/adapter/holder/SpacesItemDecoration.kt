/*
 * Adds bottom spacing below every grid item except those in the last row, and leaves the other
 * sides at zero. The span count must equal the grid's column count for the last row to be found
 * correctly.
 */
package com.oplus.play.feature.welfare.internel.adapter.holder

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacesItemDecoration(private val spanCount: Int, private val spacing: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Without an attached adapter, no offset is set.
        parent.adapter?.let { adapter ->
            val count = adapter.itemCount
            // At most one full row exists, so no item gets spacing.
            if (count <= spanCount) {
                outRect.bottom = 0
            } else {
                // Items not bound to an adapter position report -1, which falls below the
                // threshold and receives spacing.
                val position: Int = parent.getChildAdapterPosition(view)
                // Items in the last row get no bottom spacing
                val realTotalCountLine = count % spanCount
                val realTotalCountLine2 =
                    if (realTotalCountLine == 0) spanCount else realTotalCountLine
                if (position >= count - realTotalCountLine2) {
                    outRect.bottom = 0
                } else {
                    outRect.bottom = spacing
                }
            }
        }
    }

}
