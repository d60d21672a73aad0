/*
 * Defines a preference row that shows an app icon, name and version in its own layout. The values
 * come from XML attributes read once in the constructor and are pushed into the row's views each
 * time it is bound. setAppVersion replaces the version, which then appears at the next bind.
 */
package com.nearme.play.module.ucenter.setting

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import app.ui.styles.StyleableAttrs
import com.garberex.appcompat.preference.COUIPreference
import com.nearme.play.card.impl.R

/**
 * @Desc Application name, icon and version info
 */
class AppInfoPreference : COUIPreference {
    private var appName: String? = null
    private var appVersion: String? = null
    private var appIcon: Drawable? = null

    /**
     * The shorter constructors fill in the preference style attribute and a zero style resource,
     * so every path ends in the four-argument constructor.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        R.attr.preferenceStyle
    )

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : this(context, attrs, defStyleAttr, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        layoutResource = 2131493144

        // Index 0 is the icon, 1 the name and 2 the version. An absent attribute leaves its field
        // null, and the array is recycled after reading.
        context.obtainStyledAttributes(attrs, StyleableAttrs.APP_INFO_PREFERENCE, 0, 0).apply {
            getString(1)?.let {
                appName = it
            }

            getDrawable(0)?.let {
                appIcon = it
            }

            getString(2)?.let {
                appVersion = it
            }
            recycle()
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // Each view is looked up by id and skipped if absent; the icon also loses any click
        // listener and background when it has a parent.
        holder.findViewById(R.id.about_app_icon)?.let {
            if (it.parent != null) {
                // 重置点击事件
                it.setOnClickListener(null)
                // 重置背景
                it.background = null
            }
            (it as ImageView).setImageDrawable(appIcon)
        }

        holder.findViewById(R.id.about_app_name)?.let {
            (it as TextView).setText(appName)
        }

        holder.findViewById(R.id.about_app_version)?.let {
            (it as TextView).setText(appVersion)
        }
    }

    fun setAppVersion(version: String) {
        appVersion = version
    }
}
