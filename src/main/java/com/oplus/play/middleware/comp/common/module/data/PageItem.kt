/*
 * Holds one page entry that Gson fills from the named JSON keys. Equality and hashing use only id,
 * and isShowIcon checks whether both icon images exist for the current light or dark theme.
 */
package com.oplus.play.middleware.comp.common.module.data

import android.text.TextUtils
import theme.DarkModeHelper
import com.nearme.play.app.BaseApp
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PageItem(
        @SerializedName("id")
        var id: Int,
        @SerializedName("name")
        var name: String,
        @SerializedName("icon")
        var icon: String? = null,
        @SerializedName("iconPress")
        var iconPress: String?=null,
        @SerializedName("darkIcon")
        var darkIcon: String?=null,
        @SerializedName("darkIconPress")
        var darkIconPress: String?=null,
        @SerializedName("statId")
        var statId: String? = null,
        @SerializedName("pageType")
        var pageType: Int = 1,
        @SerializedName("sort")
        var sort: Int = 0,
        @SerializedName("preCache")
        var preCache:Int?=0,
        @SerializedName("materialId")
        var materialId:Long? = 0,
        @SerializedName("actionParam")
        var actionParam:String?=null,
        @SerializedName("bubbleType")
        var bubbleType: Int? = 0,
        @SerializedName("pageRefresh") // 是否需要刷新
        var pageRefresh: Int? = 0,
        @SerializedName("refreshTime") // 刷新时间
        var refreshTime: Long? = 0,
        @SerializedName("expItemId")
        var expItemId: String? = null,
        @SerializedName("subPageType")
        var subPageType: Int = 0,
        @SerializedName("rankId")
        var rankId: Long? = 0,

): Serializable {

    /**
     * Items with the same id are equal even when their names, icons or other fields differ, so
     * PageItem(1, "a") equals PageItem(1, "b").
     */
    override fun equals(other: Any?): Boolean {
        if (other is PageItem) {
            return other.id == id
        }
        // Here other is not a PageItem, so it cannot be this object, and the reference check
        // returns false.
        return super.equals(other)
    }

    /**
     * Checks the dark-mode state on every call, so the result can change when the theme changes.
     */
    fun isShowIcon(): Boolean {
        //夜间模式且没有默认icon 返回false
        return if (DarkModeHelper.isDarkMode(BaseApp.getInstance())) {
            // If darkIcon is set but darkIconPress is empty, this returns false even when both
            // light icons are present.
            !(TextUtils.isEmpty(darkIcon) || TextUtils.isEmpty(darkIconPress))
        } else {
            !(TextUtils.isEmpty(icon) || TextUtils.isEmpty(iconPress))
        }
    }

    /**
     * Because id is a var, changing it after the item is stored in a HashSet or used as a HashMap
     * key leaves the entry under its old hash.
     */
    override fun hashCode(): Int {
        // The returned hash uses id alone so that it agrees with equals.
        return id
    }

}
