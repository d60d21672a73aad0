/*
 * A switch preference that, on each bind, sends row clicks to an optional item-click listener and
 * moves the row's selector background from the item view onto an inner layout.
 */
package com.heytap.nearx.uikit.widget.preference

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import u6.ConfigHolder

class NearMultilevelSwitchPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.heytap.nearx.uikit.R.attr.NearMultilevelSwitchPreferenceStyle
) : NearSwitchPreference(context, attrs, defStyleAttr) {

    interface OnPreferenceItemClickListener {
        fun onPreferenceItemClick(view: View?)
    }

    private var listener: OnPreferenceItemClickListener? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder) {

        holder.apply {
            val root = findViewById(R.id.nx_preference)
            val startPadding = root.paddingStart
            val endPadding = root.paddingEnd
            val topPadding = root.paddingTop
            val bottomPadding = root.paddingBottom

            super.onBindViewHolder(holder)

            val layoutBg = this.findViewById(R.id.nx_multilevel_preference_layout_bg)
            // Under theme 2 the inner layout is cast to LinearLayout and its children centred
            // vertically, so in this theme that view must be a LinearLayout.
            if (ConfigHolder.isTheme2()) {
                (layoutBg as LinearLayout).gravity = Gravity.CENTER_VERTICAL
            }
            this.itemView.setOnClickListener {
                listener?.onPreferenceItemClick(it)
            }

            // The item view loses its background and the inner layout gets the selector, so the
            // pressed highlight covers only that layout's bounds.
            this.itemView.background = null
            layoutBg.setBackgroundResource(com.heytap.nearx.uikit.R.drawable.nx_preference_bg_selector)
        }

    }

    fun setOnPreferenceItemClickListener(listener: OnPreferenceItemClickListener) {
        this.listener = listener
    }
}
