/*
 * A preference category that reads its paddings, margins and title colour once from styled
 * attributes at construction and hands them to a proxy on every bind. The proxy comes from
 * AssignmentDataManager and performs the apply steps, while this class only derives the values.
 * Top padding depends on whether the category is marked first, unless an explicit top padding was
 * given.
 */
package com.heytap.nearx.uikit.widget.preference

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.util.AttributeSet
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceViewHolder
import categoryproxy.PreferenceCategoryProxy
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.AssignmentDataManager
import config.ConfigHolder

class NearPreferenceCategory @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.heytap.nearx.uikit.R.attr.NearPreferenceCategoryStyle
) : PreferenceCategory(context, attrs, defStyleAttr) {

    /**
     * The delegate is cast to PreferenceCategoryProxy, so construction requires the factory to
     * return that type.
     */
    val proxy =
        AssignmentDataManager.createPreferenceCategoryDelegate() as PreferenceCategoryProxy

    /**
     * 是否为首个preferenceCategory
     */
    private var isFirst = false
    private var padding = 0
    private var paddingTop = 0
    private var hasTopPadding = false
    private var paddingBottom = 0
    private var paddingStart = 0
    private var paddingEnd = 0
    private var marginStart = 0
    private var marginEnd = 0
    private var textMarginStart = 0
    private var textMarginEnd = 0
    private var allNeedPadding = false
    private var titleTextColor: ColorStateList? = null

    init {
        val ta =
            context.obtainStyledAttributes(
                attrs, R.styleable.NearPreferenceCategory, defStyleAttr, 0
            )
        isFirst =
            ta.getBoolean(R.styleable.NearPreferenceCategory_nxIsFirstCategory, false)
        // Pixel size of the proxy's padding resource, used as the top padding of a first category
        // when no explicit paddingTop exists.
        padding =
            context.resources.getDimensionPixelSize(proxy.getPaddingResId())
        paddingTop = ta.getDimensionPixelSize(
            R.styleable.NearPreferenceCategory_android_paddingTop,
            0
        )
        // Records whether paddingTop was set at all, since the value 0 alone can't tell an
        // explicit zero from an absent attribute.
        hasTopPadding =
            ta.hasValue(R.styleable.NearPreferenceCategory_android_paddingTop)
        paddingBottom = ta.getDimensionPixelSize(
            R.styleable.NearPreferenceCategory_android_paddingBottom,
            0
        )
        paddingStart = ta.getDimensionPixelSize(
            R.styleable.NearPreferenceCategory_android_paddingStart,
            0
        )
        paddingEnd = ta.getDimensionPixelSize(
            R.styleable.NearPreferenceCategory_android_paddingEnd,
            0
        )
        marginStart =
            ta.getDimensionPixelSize(
                R.styleable.NearPreferenceCategory_android_layout_marginStart,
                if (!ConfigHolder.isTheme2()) context.resources
                    .getDimensionPixelSize(R.dimen.nx_preference_margin_theme1)
                else context.resources
                    .getDimensionPixelSize(R.dimen.nx_preference_margin_theme2)
            )
        // Reads layout_marginEnd, so the end margin may differ from the start margin.
        marginEnd =
            ta.getDimensionPixelSize(
                R.styleable.NearPreferenceCategory_android_layout_marginEnd,
                if (!ConfigHolder.isTheme2()) context.resources
                    .getDimensionPixelSize(R.dimen.nx_preference_margin_theme1)
                else context.resources
                    .getDimensionPixelSize(R.dimen.nx_preference_margin_theme2)
            )
        // Reads the same attribute as marginStart but defaults to the theme-1 dimension in every
        // theme, so under theme 2 without the attribute the text margin and the row margin can
        // differ.
        textMarginStart =
            ta.getDimensionPixelSize(
                R.styleable.NearPreferenceCategory_android_layout_marginStart,
                context.resources
                    .getDimensionPixelSize(R.dimen.nx_preference_margin_theme1)
            )
        textMarginEnd =
            ta.getDimensionPixelSize(
                R.styleable.NearPreferenceCategory_android_layout_marginEnd,
                context.resources.getDimensionPixelSize(
                    R.dimen.nx_preference_margin_theme1
                )
            )

        allNeedPadding = ta.getBoolean(
            R.styleable.NearPreferenceCategory_nxAllNeedPadding,
            false
        )
        // allNeedPadding is read only at construction and is passed to the proxy only here.
        proxy.setAllNeedPadding(allNeedPadding)
        titleTextColor = if (ta.hasValue(R.styleable.NearPreferenceCategory_nxTextColor)) {
            ta.getColorStateList(R.styleable.NearPreferenceCategory_nxTextColor)
        } else {
            // From API 23 the theme-aware overload resolves theme attributes inside the colour
            // list; older versions use the overload without a theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context.resources.getColorStateList(
                    R.color.NXcolor_preference_category_title,
                    context.theme
                )
            } else {
                context.resources.getColorStateList(R.color.NXcolor_preference_category_title)
            }
        }
        ta.recycle()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        if (!hasTopPadding) {
            // Recomputed on each bind, so a setFirstCategory change takes effect at the next bind:
            // with padding 24 px, for example, a first category gets top padding 24 and any other
            // category gets 0.
            paddingTop = if (isFirst) padding else 0
        }
        proxy.applyFirstCategory(holder, isFirst, padding)
        proxy.applyTopPadding(holder, paddingTop, isFirst)
        proxy.applyPadding(holder, paddingStart, paddingTop, paddingEnd, paddingBottom)
        // Skipped when the typed array yields no colour list.
        titleTextColor?.let { proxy.applyTitleTextColor(holder, it) }
        proxy.applyMargins(
            holder, marginStart,
            marginEnd, textMarginStart, textMarginEnd
        )
    }

    /**
     * 设置是否为首个preferenceCategory
     */
    fun setFirstCategory(isNeed: Boolean) {
        // Does not request a rebind, so the view changes only when the category is next bound.
        isFirst = isNeed
    }

}
