/*
 * Adds a horizontal margin of edgeSpacing before the first item and after the last of itemCount
 * items, leaving middle items with no offset.
 */
package com.nearme.play.module.components.render.gamedetail.videoplay.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class MediaSlidingItemDecoration(private val edgeSpacing: Int, private val itemCount: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 判断当前Item的位置
        when (parent.getChildAdapterPosition(view)) {
            0 -> {
                // Item为第一个时
                outRect.set(edgeSpacing, 0, 0, 0)
            }
            // itemCount has to match the adapter's count; when itemCount is 1 the branch for 0
            // matches first, so a single item gets only the left margin.
            itemCount -1 -> {
                // Item为最后一个时
                outRect.set(0, 0, edgeSpacing, 0)
            }
        }
    }

}
