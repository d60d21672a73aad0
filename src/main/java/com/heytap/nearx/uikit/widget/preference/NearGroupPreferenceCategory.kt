/*
 * Category header that can show an optional end text, taken from the nxEndText attribute, and pass
 * taps on it to a registered listener. The text is read once at construction. Each bind resets the
 * horizontal padding and then shows or hides the end_text view depending on that text.
 */
package com.heytap.nearx.uikit.widget.preference

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R

open class NearGroupPreferenceCategory @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.NearGroupPreferenceCategoryStyle
) : NearPreferenceCategory(context, attrs, defStyleAttr) {

    private var listener: OnPreferenceEndClickListener? = null
    /**
     * Assigned only in init, and null when the attribute is absent.
     */
    private var endText: String?

    init {
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.NearGroupPreferenceCategory, defStyleAttr, 0
        )
        endText = a.getString(R.styleable.NearGroupPreferenceCategory_nxEndText)
        a.recycle()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val itemView = holder.itemView
        // Start and end padding both use this dimension, while top and bottom keep their current
        // values.
        val paddingRelative = context.resources.getDimensionPixelSize(R.dimen.nx_category_preference_default_padding)
        itemView.setPaddingRelative(
            paddingRelative, itemView.paddingTop,
            context.resources.getDimensionPixelSize(R.dimen.nx_category_preference_default_padding),
            itemView.paddingBottom
        )
        val endText = holder.findViewById(R.id.end_text)
        // If the layout has no end_text TextView, both the text and the click handling are
        // skipped.
        if (endText is TextView) {
            endText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The listener is read at click time, so one set after binding still gets
                    // taps, and with none set the tap does nothing.
                    listener?.onPreferenceEndClick(v)
                }
            })
            // A null or empty text hides the view, and GONE also removes its space from the
            // layout.
            if (!TextUtils.isEmpty(this.endText)) {
                endText.visibility = View.VISIBLE
                endText.text = this.endText
            } else {
                endText.visibility = View.GONE
            }
        }
    }

    interface OnPreferenceEndClickListener {
        fun onPreferenceEndClick(view: View)
    }

    fun setOnPreferenceEndClickListener(l: OnPreferenceEndClickListener) {
        listener = l
    }
}
