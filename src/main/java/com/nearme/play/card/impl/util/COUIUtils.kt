/*
 * Places the component_arrow drawable, resolved against the context's theme and sized to its
 * intrinsic bounds, on the right of a TextView and clears its left, top and bottom drawables.
 */
package com.nearme.play.card.impl.util

import android.content.Context
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.nearme.play.card.impl.R

object COUIUtils {
    fun setCardHeaderSubCardTitleMoreRes(context: Context, mSubCardTitle: TextView) {
        mSubCardTitle.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ResourcesCompat.getDrawable(context.resources, R.drawable.component_arrow, context.theme),
            null
        )
    }
}
