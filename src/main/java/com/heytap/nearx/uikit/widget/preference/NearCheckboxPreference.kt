/*
 * Checkbox preference that forwards its construction attributes, its binding and its horizontal
 * padding to a delegate from AssignmentDataManager. It then draws its row as a card based on its
 * position in its group. The delegate is created and initialised in init with the same attrs and
 * default style as the superclass, so it is ready before the first bind.
 */
package com.heytap.nearx.uikit.widget.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceViewHolder
import delegate.NearPreferenceDelegate
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.AssignmentDataManager
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper

open class NearCheckboxPreference @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.NearCheckBoxPreferenceStyle
) : CheckBoxPreference(context, attrs, defStyleAttr) {

    private val mProxy: NearPreferenceDelegate

    init {
        // The cast fails at construction if the factory returns anything other than a
        // NearPreferenceDelegate.
        val delegate = AssignmentDataManager.createPreferenceDelegate() as NearPreferenceDelegate
        mProxy = delegate
        mProxy.init(context, attrs, defStyleAttr, 0)
    }

    override fun onBindViewHolder(view: PreferenceViewHolder) {
        super.onBindViewHolder(view)
        mProxy.onBindViewHolder(this, view)

        // Runs on every bind, after the superclass and the delegate, so the card background
        // follows the preference's current position in its group.
        NearCardListHelper.setItemCardBackground(view.itemView, NearCardListHelper.getPositionInGroup(this));
    }

    /**
     * 设置单侧左侧边距、右侧边距
     *
     * @param left  左侧边距
     * @param right 右侧边距
     */
    fun setHorizontalPadding(left: Int, right: Int) {
        mProxy.setHorizontalPadding(left, right)
    }
}
