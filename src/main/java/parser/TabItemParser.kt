/*
 * Turns the server's module list into TabItems in ascending sort order, each with its pages mapped
 * by toPageItem and sorted the same way. Missing server fields get defaults: 0 for ids, times and
 * most numbers, "" for names, 2 for tabType and 1 for pageType. localIcon comes from the
 * configured tab with the same id, or 0 when none matches. A null or empty input gives null, not
 * an empty list, and a module without pages gives a tab whose pages are null.
 */
package parser

import app.tab2.TabInfo
import com.heytap.instant.game.web.proto.module.ModuleItemRsp
import com.heytap.instant.game.web.proto.module.ModulePageRsp
import com.oplus.play.middleware.comp.common.module.data.PageItem
import com.oplus.play.middleware.comp.common.module.data.tab.TabItem

/**
 * Turns the server's module list into the tabs of the main screen, each with its pages, in the
 * server's sort order. A tab keeps the local icon of the configured tab with the same id.
 */
class TabItemParser {

    fun parse(moduleRsps: List<ModuleItemRsp>?, tabConfig: TabInfo): List<TabItem>? {
        if (moduleRsps.isNullOrEmpty()) {
            return null
        }
        // sortedBy is stable and a null sort counts as 0, so sorts [2, null, 1] give the order
        // null, 1, 2, and modules with equal sort keep the server's order.
        return moduleRsps.sortedBy { it.sort ?: 0 }.map { module ->
            TabItem(
                id = module.id ?: 0,
                name = module.moduleName ?: "",
                localIcon = tabConfig.tabItems.firstOrNull { it.id == module.id }?.localIcon ?: 0,
                icon = module.icon,
                iconPress = module.iconPress,
                darkIcon = module.darkIcon,
                darkIconPress = module.darkIconPress,
                iconSlideJson = module.iconSlideJson,
                darkIconSlideJson = module.darkIconSlideJson,
                startTime = module.startTime ?: 0,
                endTime = module.endTime ?: 0,
                pages = module.modulePageRsps?.sortedBy { it.sort ?: 0 }?.map { toPageItem(it) },
                tabType = module.tabType ?: 2,
                isSearchBarVisible = module.isSearchBar,
                firstShowIndex = module.firstShowIndex ?: 0,
                moduleType = module.moduleType ?: 0
            )
        }
    }

    private fun toPageItem(page: ModulePageRsp): PageItem {
        // statId comes from actualPageId, not pageId, and stays null when actualPageId is null;
        // materialId is taken from extContentId.
        return PageItem(
            id = page.pageId ?: 0,
            name = page.name ?: "",
            icon = page.icon,
            iconPress = page.iconPress,
            darkIcon = page.darkIcon,
            darkIconPress = page.darkIconPress,
            statId = page.actualPageId?.toString(),
            pageType = page.pageType ?: 1,
            sort = page.sort ?: 0,
            preCache = page.preCache ?: 0,
            materialId = page.extContentId ?: 0,
            actionParam = page.actionParam,
            bubbleType = page.bubbleType ?: 0,
            pageRefresh = page.pageRefresh ?: 0,
            expItemId = page.expItemId,
            subPageType = page.subPageType ?: 0
        )
    }
}
