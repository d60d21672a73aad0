package com.oplus.play.middleware.comp.common.module.data.tab

import com.oplus.play.middleware.comp.common.module.data.PageItem
import serialization.JsonKeyAnnotation
import java.io.Serializable

/**
 * Serializable tab model whose JSON keys match the property names. The defaults apply when a key
 * is absent, e.g. tabType is 2 and moduleType is 0.
 */
data class TabItem(
    @JsonKeyAnnotation("id")
    var id: Int,
    @JsonKeyAnnotation("name")
    var name: String,
    @JsonKeyAnnotation("localIcon")
    var localIcon: Int = 0,
    @JsonKeyAnnotation("icon")
    var icon: String? = null,
    @JsonKeyAnnotation("iconPress")
    var iconPress: String? = null,
    @JsonKeyAnnotation("darkIcon")
    var darkIcon: String? = null,
    @JsonKeyAnnotation("darkIconPress")
    var darkIconPress: String? = null,
    @JsonKeyAnnotation("iconSlideJson")
    var iconSlideJson: String? = null,
    @JsonKeyAnnotation("darkIconSlideJson")
    var darkIconSlideJson: String? = null,
    @JsonKeyAnnotation("startTime")
    var startTime: Long = 0,
    @JsonKeyAnnotation("endTime")
    var endTime: Long = 0,
    @JsonKeyAnnotation("pages")
    var pages: List<PageItem>? = null,
    @JsonKeyAnnotation("tabType")
    var tabType: Int = 2,
    @JsonKeyAnnotation("isSearchBarVisible")
    var isSearchBarVisible: Boolean = false,
    @JsonKeyAnnotation("firstShowIndex")
    var firstShowIndex: Int = 0,
    @JsonKeyAnnotation("moduleType")
    var moduleType: Int? = 0
) : Serializable {

    /**
     * Two tabs count as equal by value only when their ids match and both page lists are non-null
     * and equal. Every other case falls back to identity. hashCode is still the data-class one, so
     * equal tabs with different names can hash differently.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is TabItem) return super.equals(other)

        // Fields other than id and pages are ignored, so tabs that differ only in name or icons
        // compare equal here.
        if (other.id == id && other.pages != null && pages != null) {
            return other.pages == pages
        }

        return super.equals(other)
    }
}
