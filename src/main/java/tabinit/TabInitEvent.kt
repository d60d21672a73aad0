package tabinit

import app.constants.AppPaths
import app.tab2.TabInfo
import com.nearme.play.QgModule
import com.oplus.play.middleware.comp.common.module.data.tab.TabItem

/**
 * The tab configuration the start hands to the TabManager: the page module of each page id, and
 * no tabs of its own, so the tab list comes from the saved server list until the server answers.
 */
class TabInitEvent : TabInfo {

    override val titles: Map<Int, String> = mapOf(
        101 to QgModule.KEY_TAB_FRAGMENT_RANK,
        102 to QgModule.KEY_TAB_FRAGMENT_HOME,
        103 to QgModule.KEY_TAB_FRAGMENT_WELFARE_NEW,
        104 to QgModule.KEY_TAB_FRAGMENT_MINE,
        105 to QgModule.KEY_TAB_FRAGMENT_GROUP,
        106 to QgModule.KEY_TAB_FRAGMENT_CATEGORY
    )

    override val tabItems: List<TabItem> = emptyList()

    override val tabIndexes: IntArray = AppPaths.tabIndexes
}
