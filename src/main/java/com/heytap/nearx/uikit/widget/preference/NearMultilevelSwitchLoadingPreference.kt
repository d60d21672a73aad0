/*
 * A switch-loading preference whose whole row reports clicks to an optional item-click listener.
 * Each bind runs the parent binding first and then sets the row's click handler, so that handler
 * replaces any click listener already on the item view.
 */
package com.heytap.nearx.uikit.widget.preference

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.PreferenceViewHolder

class NearMultilevelSwitchLoadingPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.heytap.nearx.uikit.R.attr.NearMultilevelSwitchLoadingPreferenceStyle
) : NearSwitchLoadingPreference(context, attrs, defStyleAttr) {

    interface OnPreferenceItemClickListener {
        fun onPreferenceItemClick(view: View?)
    }

    private var listener: OnPreferenceItemClickListener? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        holder.itemView.setOnClickListener {
            // The listener is read at click time, so one set after binding still applies; with
            // none set, the click does nothing.
            listener?.onPreferenceItemClick(it)
        }
    }

    fun setOnPreferenceItemClickListener(listener: OnPreferenceItemClickListener) {
        this.listener = listener
    }
}
