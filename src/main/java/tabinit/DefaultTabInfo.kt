package tabinit

import app.constants.AppPaths
import app.tab2.TabInfo
import com.nearme.play.QgModule
import com.nearme.play.R
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.module.data.PageItem
import com.oplus.play.middleware.comp.common.module.data.tab.TabItem

/**
 * The tab configuration the start hands to the TabManager: the page module of each static page id
 * (-1 for a tab of dynamic pages, the key TabManager gives them), and the home tab that the main
 * screen shows until the server's tab list is saved (its home page then asks the server for the
 * tabs).
 */
class DefaultTabInfo : TabInfo {

    override val titles: Map<Int, String> = mapOf(
        101 to QgModule.KEY_TAB_FRAGMENT_RANK,
        102 to QgModule.KEY_TAB_FRAGMENT_HOME,
        103 to QgModule.KEY_TAB_FRAGMENT_WELFARE_NEW,
        104 to QgModule.KEY_TAB_FRAGMENT_MINE,
        105 to QgModule.KEY_TAB_FRAGMENT_VIDEO_ZONE,
        106 to QgModule.KEY_TAB_FRAGMENT_CATEGORY,
        -1 to QgModule.KEY_TAB_FRAGMENT_GROUP
    )

    override val tabItems: List<TabItem> = listOf(
        TabItem(id = 1, name = BaseApp.getInstance().getString(R.string.main_tab_home),
            pages = arrayListOf(PageItem(id = 102, name = BaseApp.getInstance().getString(R.string.main_tab_home))))
    )

    override val tabIndexes: IntArray = AppPaths.tabIndexes
}
