/*
 * Exposes tab titles keyed by integer, the tab items and their indexes.
 */
package app.tab2

import com.oplus.play.middleware.comp.common.module.data.tab.TabItem

interface TabInfo {
    val titles: Map<Int, String>
    val tabItems: List<TabItem>
    val tabIndexes: IntArray
}
