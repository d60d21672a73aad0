/*
 * Holds one tab's Gson-mapped settings (light and dark icons with pressed and slide variants, a
 * start/end time window, its pages and display flags), and is Serializable so it can be passed
 * whole; equality is narrowed to id plus pages.
 */
package com.oplus.play.middleware.comp.common.module.data.tab

import com.oplus.play.middleware.comp.common.module.data.PageItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TabItem(
    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("localIcon")
    var localIcon: Int = 0,
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("iconPress")
    var iconPress: String? = null,
    @SerializedName("darkIcon")
    var darkIcon: String? = null,
    @SerializedName("darkIconPress")
    var darkIconPress: String? = null,
    @SerializedName("iconSlideJson")
    var iconSlideJson: String? = null,
    @SerializedName("darkIconSlideJson")
    var darkIconSlideJson: String? = null,
    @SerializedName("startTime")
    var startTime: Long = 0,
    @SerializedName("endTime")
    var endTime: Long = 0,
    @SerializedName("pages")
    var pages: List<PageItem>? = null,
    @SerializedName("tabType")
    var tabType: Int = 2,
    @SerializedName("isSearchBarVisible")
    var isSearchBarVisible: Boolean = false,
    @SerializedName("firstShowIndex")
    var firstShowIndex: Int = 0,
    @SerializedName("moduleType")
    var moduleType: Int? = 0
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is TabItem) return super.equals(other)

        // Two items with the same id and non-null pages are equal when their page lists are
        // element-wise equal, even if their names, icons or times differ.
        if (other.id == id && other.pages != null && pages != null) {
            return other.pages == pages
        }

        // Every other case falls back to Any identity, so two separate items with null pages never
        // compare equal.
        return super.equals(other)
    }
}
