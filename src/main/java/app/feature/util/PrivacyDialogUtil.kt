/*
 * Keeps two maps of dialogs keyed by an int: one for open dialogs and one for cached ones. A
 * single instance is shared through getOrCreate. Each dismiss call closes every dialog in its map
 * and then empties that map.
 */
package app.feature.util

import android.app.Dialog

/**
 * 隐私弹窗管理：按页面（activity 的 hashCode）记下正在展示的隐私弹窗与留存弹窗，
 * 用户在任一页面同意后一并关闭。
 */
class PrivacyDialogUtil private constructor() {

    private val dialogs = HashMap<Int, Dialog>()
    private val cachedDialogs = HashMap<Int, Dialog>()

    /**
     * A second dialog under the same key replaces the first in the map without dismissing it.
     */
    fun addDialog(key: Int, dialog: Dialog) {
        dialogs[key] = dialog
    }

    fun removeDialog(key: Int) {
        dialogs.remove(key)
    }

    fun dismissDialogs() {
        dialogs.values.forEach { it.dismiss() }
        dialogs.clear()
    }

    fun addCachedDialog(key: Int, dialog: Dialog) {
        cachedDialogs[key] = dialog
    }

    fun removeCachedDialog(key: Int) {
        cachedDialogs.remove(key)
    }

    fun dismissCachedDialogs() {
        cachedDialogs.values.forEach { it.dismiss() }
        cachedDialogs.clear()
    }

    companion object {
        private val instance = PrivacyDialogUtil()

        fun getOrCreate(): PrivacyDialogUtil = instance
    }
}
