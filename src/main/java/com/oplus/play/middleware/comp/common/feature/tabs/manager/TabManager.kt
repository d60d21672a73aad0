/*
 * Keeps the app's tab list and answers questions about tabs and pages from it, through one shared
 * instance. setTabConfig stores the static config and restores the cached list on a worker thread,
 * then opens loadTabLatch. loadTabCards queries the server, replaces the list, saves it as JSON
 * for the next restore, notifies the TabListener, and builds the first page's cards for the
 * caller's FutureCallback. expItemIds maps page ids to experiment item ids from each loaded list.
 * setTabConfig must run before loadTabCards, because parsing dereferences the config with !!.
 */
package com.oplus.play.middleware.comp.common.feature.tabs.manager

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.Fragment
import app.image.ImageLoader
import app.net.request.ApiUrls
import app.net.request.QgNetworkClientUtil
import app.net.request.ResponseHandler
import app.request.RequestUrlBuilder
import app.stat2.DevStatUtil
import app.tab.TabInfo
import app.tab2.TabInfo as TabConfig
import app.tab2.TabListener
import app.util.JsonUtils
import app.util.ProtostuffSerializer
import app.util.ThreadUtils
import app.util3.AppContext
import account.AccountHelper
import banner.CardPage
import banner.PageState
import com.google.common.util.concurrent.FutureCallback
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.common.ResponseCode
import com.heytap.instant.game.web.proto.module.ModuleItemRsp
import com.heytap.instant.game.web.proto.module.ModuleRsp
import com.nearme.platform.module.QgModuleManager
import com.nearme.play.net.core.responsor.ResponseError
import com.nearme.play.app.BaseApp
import io.reactivex.android.schedulers.AndroidSchedulers
import com.oplus.play.middleware.comp.common.feature.manager.CardPreCreateManager
import com.oplus.play.middleware.comp.common.feature.nonetwork.CacheSubPageManager
import com.oplus.play.middleware.comp.common.feature.nonetwork.NoNetWorkInstantManager
import com.oplus.play.middleware.comp.common.feature.nonetwork.NoNetworkNotificationManager
import com.oplus.play.middleware.comp.common.module.data.PageItem
import com.oplus.play.middleware.comp.common.module.data.tab.TabItem
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade
import com.oplus.play.middleware.comp.common.util.CardErrorReporter
import com.oplus.play.middleware.comp.common.util.CardListDataManager
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import com.oplus.play.middleware.comp.common.util.RequestUtil
import com.oplus.play.middleware.comp.common.util.SessionIdUtil
import parser.TabItemParser
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import log.Logger2

/**
 * tabItems is replaced whole by each load, but selectTab and the search bar flags write into the
 * items of the current list.
 */
class TabManager {

    private val parser = TabItemParser()
    /**
     * Maps page id to experiment item id. It is written by both load paths and by
     * setPageExperimentId. Entries are only added or overwritten, never removed, so ids from an
     * earlier list stay.
     */
    private var expItemIds: ConcurrentHashMap<Int, String> = ConcurrentHashMap()

    /**
     * Set only by setTabConfig. parseRemoteData, and initLocalTabList when the cache is empty,
     * dereference it with !!.
     */
    private var tabConfig: TabConfig?=null
    /**
     * Volatile so that a list assigned on a worker thread by initLocalTabList or by the network
     * callback is seen by readers on other threads.
     */
    @Volatile
    private var tabItems: List<TabItem>?=null
    private var tabListener: TabListener?=null
    /**
     * Pages of a ranking tab met in getTabInfoList. getTabIdsByPageId maps the fixed id 101 onto
     * its first page, so that mapping only works after getTabInfoList has run.
     */
    private var staticPages: List<PageItem>?=null
    private var tabDataRequested: Boolean = false

    /**
     * Counted down once, at the end of initLocalTabList on either branch. It is never recreated,
     * so a second setTabConfig finds it already open.
     */
    private var loadLatch = CountDownLatch(1)

    companion object {
        // Lazy with SYNCHRONIZED mode, so concurrent first calls to getInstance still build only
        // one instance.
        private val sharedInstance: TabManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TabManager()
        }
        fun getInstance(): TabManager {
            return sharedInstance
        }
    }

    val loadTabLatch: CountDownLatch
        get() = loadLatch

    /**
     * Records page id to expItemId for every page with a positive id and a non-empty expItemId,
     * across all tabs. Pages without one keep any entry they had before.
     */
    private fun buildExpItemIds(items: List<TabItem>) {
        items.forEach { tabItem ->
            if (!tabItem.pages.isNullOrEmpty()) {
                tabItem.pages!!.forEach { pageItem ->
                    if (pageItem.id > 0 && !pageItem.expItemId.isNullOrEmpty()) {
                        expItemIds[pageItem.id] = pageItem.expItemId ?: ""
                    }
                }
            }
        }
    }

    fun setTabListener(listener: TabListener?) {
        tabListener = listener
    }

    /**
     * Looks up the Fragment module registered under pageName and gives null when none matches.
     * getTabInfoList passes that null into TabInfo as it is.
     */
    private fun findFragmentClass(pageName: String?): Class<*>? {
        val fragmentModule = QgModuleManager.getInstance().findModule(pageName, Fragment::class.java)
        return fragmentModule?.valueClass
    }

    fun getTabListener(): TabListener? {
        return tabListener
    }

    /**
     * 设置默认页id
     */
    fun selectTab(pageId: Int) {
        // Overwrites the id of the first page of the first tab, which getDefaultTabId then
        // returns. Does nothing while no list is loaded or while the first tab has no pages.
        if (!tabItems.isNullOrEmpty()) {
            if (!tabItems!![0].pages.isNullOrEmpty()) {
                tabItems!![0].pages!![0].id=pageId
            }
        }
    }
    /**
     * 添加曝光
     */
    fun setPageExperimentId(pageId: Int, expItemId:String?) {
        // A null expItemId is stored as an empty string. So getExpItemId returns null only for ids
        // never recorded.
        expItemIds[pageId] = expItemId ?: ""
    }

    fun getExpItemId(pageId: Int): String? {
        return expItemIds[pageId]
    }

    /**
     * The name the category stats call getExpItemId by.
     */
    fun getExperimentId(pageId: Int): String? = getExpItemId(pageId)

    /**
     * 获取默认页id
     */
    fun getDefaultTabId(): Int {
        if (!tabItems.isNullOrEmpty()) {
            if (!tabItems!![0].pages.isNullOrEmpty()) {
                return tabItems!![0].pages!![0].id
            }
        }

        // With no loaded list, or an empty first tab, the fallback is 1 when the dev mode helper
        // reports ready, otherwise 100004.
        return if (AppBusinessFacade.getDevModeHelper()?.isReady == true) 1 else 100004
    }

    /**
     * The names the card list, the stats and the group pages call getDefaultTabId by: the first
     * page of the first tab, where the app opens.
     */
    fun getFirstTabPageId(): Int = getDefaultTabId()

    /**
     * This alias and the three below return the same page id as getDefaultTabId,
     * getCurrentTabIndex included.
     */
    fun getSelectedTabId(): Int = getDefaultTabId()

    fun getCurrentPageId(): Int = getDefaultTabId()

    fun getPageId(): Int = getDefaultTabId()

    fun getCurrentTabIndex(): Int = getDefaultTabId()

    /**
     * The names the stats and the page fragments call getFirstTabId by.
     */
    fun getCurrentTab(): Int = getFirstTabId()

    /**
     * These aliases return a tab id, not a page id.
     */
    fun getCurrentModuleId(): Int = getFirstTabId()

    fun getModId(): Int = getFirstTabId()

    /**
     * Id of the first tab in the list, or -1 while no list is loaded.
     */
    fun getFirstTabId(): Int {
        if (tabItems.isNullOrEmpty()) {
            return -1
        } else {
            return tabItems!![0].id
        }
    }

    /**
     * Resolves a fragment class name from the config title stored under index. Gives null when no
     * config is set or no module matches.
     */
    fun getTabClassName(index: Int): String? {
        return findFragmentClass(tabConfig?.titles?.get(index))?.name
    }

    /**
     * Builds one TabInfo per tab, in order, and picks the fragment by a config title key. The key
     * is the first page's id when that page has pageType 1. It is 101 for a ranking tab, or for a
     * tab sharing a page id with staticPages, and -1 otherwise. Example: a tab whose first page
     * has id 7 and pageType 1 looks up titles[7].
     */
    fun getTabInfoList(): MutableList<TabInfo>? {
        Logger2.info("TabManager", "getTabData")

        if (tabItems.isNullOrEmpty()) {
            return null
        }

        tabDataRequested = true

        val itemList = ArrayList<TabInfo>()
        tabItems!!.forEachIndexed { index, it ->
            if (it.pages.isNullOrEmpty()) {
                // Stops at the first tab with no pages and returns only the tabs built so far, so
                // later tabs are left out. Returns null if that tab was the first.
                return if (itemList.size > 0) itemList else null
            }

            Logger2.info("TabManager", "module tab: name=" + it.name + ", pages.size=" + it.pages!!.size)

            var defaultValue: Int = -1
            if (it.pages!!.size >= 1 && it.pages!![0].pageType == 1) {
                defaultValue = it.pages!![0].id
                Logger2.info("TabManager", "静态 tab 且 tab size >= 1 普通tab")
            } else {
                var isPageRank: Boolean = false
                // A ranking tab (moduleType 2) stores its pages in staticPages. Later tabs holding
                // the same page ids, and getTabIdsByPageId(101), then resolve to it.
                if (isRankingTab(it)) {
                    Logger2.info("TabManager", "静态 tab 且 tab size >= 1 排行榜tab")
                    // 静态的排行榜页面, 需要单独处理
                    staticPages = it.pages
                    isPageRank = true
                } else {
                    // A non-ranking tab counts as ranking when one of its page ids is in
                    // staticPages. staticPages only holds pages of a ranking tab seen earlier in
                    // this call or an earlier one.
                    it.pages!!.forEach { page ->
                        if (!staticPages.isNullOrEmpty() && !isPageRank) {
                            staticPages!!.forEach { staticPage->
                                if (staticPage.id == page.id) {
                                    isPageRank = true
                                    return@forEach
                                }
                            }
                        }
                    }
                }

                Logger2.info("TabManager", "(静态 tab 且 tab size >= 1) else isPageRank=$isPageRank")
                // Example: a tab with no pageType 1 first page and no ranking match keeps -1, so
                // its title comes from the config entry for -1.
                defaultValue = if (isPageRank) 101 else defaultValue
            }
            val title: String? = tabConfig?.titles?.get(defaultValue)
            // createTabInfo returns null only for a null item. Each tab reached here therefore
            // adds an entry, even when the fragment class is null.
            createTabInfo(it, findFragmentClass(title), index)?.let {
                itemList.add(it)
            }
        }

        // Returns null instead of an empty list when nothing was built.
        return if (itemList.size > 0) itemList else null
    }

    @SuppressLint("CheckResult")
    private fun createTabInfo(item: TabItem?, fragment: Class<*>?, tabIndex: Int): TabInfo? {
        if (item == null) {
            return null
        }
        return TabInfo(item, fragment, tabIndex)
    }

    /**
     * Finds the first tab, in list order, that holds the page. Returns [tab id, expItemId as an
     * int], or [-1, -1] when no list is loaded or no page matches.
     */
    fun getTabIdsByPageId(pageIdParam: Int): IntArray {
        if (tabItems.isNullOrEmpty()) {
            return intArrayOf(-1, -1)
        }
        var pageId = pageIdParam
        // Maps 101 to the first ranking page recorded by getTabInfoList. Before that call, 101 is
        // searched as it is.
        if (pageId == 101 && !staticPages.isNullOrEmpty()) {
            pageId = staticPages!![0].id
        }
        tabItems!!.forEach { tabItem ->
            if (!tabItem.pages.isNullOrEmpty()) {
                // return@pageBack only skips a non-matching page, while the plain return below
                // exits the whole method on the first match.
                tabItem.pages!!.forEach pageBack@{ pageItem ->
                    if (pageId != pageItem.id) {
                        return@pageBack
                    }
                    Logger2.info("TabManager", "getTabIdByStaticPage pageId = $pageId,tabId=${tabItem.id}")
                    // A missing expItemId gives -1 and a non-numeric one gives 0. Example: "12"
                    // gives 12 and "ab" gives 0.
                    val expItemId: Int = try {
                        pageItem.expItemId?.toInt() ?: -1
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0
                    }
                    return intArrayOf(tabItem.id, expItemId)
                }
            }
        }
        return intArrayOf(-1, -1)
    }

    /**
     * The name the category stats call getTabIdsByPageId by.
     */
    fun getTabInfo(pageId: Int): IntArray = getTabIdsByPageId(pageId)

    /**
     * The name the card list calls getTabIdsByPageId by when it reports a refresh.
     */
    fun getSelectedTabStat(pageId: Int): IntArray = getTabIdsByPageId(pageId)

    /**
     * The name of the page with this id in the loaded tabs, or null when no tab holds it.
     */
    fun getPageTitle(pageId: Int): String? {
        // When a page id appears in several tabs, the first match in list order wins.
        tabItems?.forEach { tabItem ->
            tabItem.pages?.forEach { pageItem ->
                if (pageItem.id == pageId) {
                    return pageItem.name
                }
            }
        }
        return null
    }

    fun getTabItemByIndex(index: Int): TabItem? {
        if (tabItems.isNullOrEmpty()) {
            return null
        }
        // An index at or past the end of the list gives null.
        if (tabItems!!.size > index) {
            return tabItems!![index]
        }
        return null
    }

    fun getTabItemById(tabId: Int): TabItem? {
        if (tabItems.isNullOrEmpty()) {
            return null
        }
        // The first tab with a matching id wins.
        tabItems!!.forEach  { tab->
            if (tabId == tab.id) {
                Logger2.info("TabManager", "getTabItemById tabId = $tabId")
                return tab
            }
        }
        return null
    }

    /**
     * Sends the scene query with the token and sceneId 1. On a success code it replaces the tab
     * list, notifies the listener, and turns the first module's first page into a CardPage for
     * future on the main thread. Code 2004 and transport errors reach future.onFailure. A null
     * response, other codes, empty module or page lists, and a missing card dto are only reported;
     * future gets no call for them.
     */
    fun loadTabCards(token: String?, future: FutureCallback<CardPage>?, loading: PageState?) {
        val paramsBuilder = RequestUrlBuilder.ParamsBuilder()
        paramsBuilder.putString("token", token)
        paramsBuilder.putString("sceneId", "1")

        // 获取登录态
        val oppoToken = AccountHelper.getUserId()
        // The account user id goes out as a token header only when no token was passed and the
        // user is signed in.
        if (token.isNullOrEmpty() && AccountHelper.isSignedIn() && !oppoToken.isNullOrEmpty()) {
            paramsBuilder.setHeaders(hashMapOf("token" to oppoToken))
        }

        // Marks the caller's PageState as loading before the request. createCardListObservable
        // receives the same object.
        loading?.apply {
            isLoading = true
            title = "main_tab"
        }
        CardErrorReporter.reportRequest()
        QgNetworkClientUtil.sendGetRequest(ApiUrls.SceneUrls.getSceneQueryUrl(), paramsBuilder.build(), Response::class.java,
            object : ResponseHandler<Response<Any>>() {
                override fun onSuccess(response: Response<Any>?) {
                    if (response == null) {
                        CardErrorReporter.reportRequestError("0", "requestTabData response null")
                        DevStatUtil.reportModuleQuery(null, false)
                        Logger2.error("TabManager", "requestTabData response null")
                        return
                    }

                    DevStatUtil.reportModuleQuery(response.code, false)

                    val retCode = response.code
                    val retMsg = response.msg
                    // data is kept only when it is a ModuleRsp. Any other type falls through to
                    // the plain error report below, even with a success code.
                    val moduleRsp: ModuleRsp? = if (response.data is ModuleRsp) response.data as ModuleRsp else null
                    if (ResponseCode.SUCCESS.code == retCode && moduleRsp != null) {
                        // The tab list is replaced and the listener notified before the card
                        // checks, so the tabs update even when the card steps below return early.
                        parseRemoteData(moduleRsp.moduleItemRspList)
                        val tabListener = getTabListener()
                        tabListener?.onUpdate()


                        // 获取卡片数据
                        if (moduleRsp.moduleItemRspList.isNullOrEmpty()) {
                            CardErrorReporter.reportRequestError("0", "requestTabData response list = null")
                            Logger2.error("TabManager", "requestTabData response list = null")
                            return
                        }
                        val moduleItemRsp = moduleRsp.moduleItemRspList.get(0)
                        if (moduleItemRsp.modulePageRsps.isNullOrEmpty()) {
                            CardErrorReporter.reportRequestError("0", "requestTabData response list item = null")
                            Logger2.error("TabManager", "requestTabData response list item = null")
                            return
                        }

                        val pageRsp = moduleItemRsp.modulePageRsps[0]
                        val cardDto = pageRsp.baseCardDto
                        if (cardDto == null) {
                            val errMsg = "requestTabData svr rsp pageDto = null retCode = $retCode retMsg =$retMsg"
                            CardErrorReporter.reportRequestError("0", errMsg)
                            Logger2.error("TabManager", errMsg)
                            return
                        }
                        Logger2.info("TabManager", "requestTabData svr rsp retCode = $retCode retMsg =$retMsg pageNo = $retMsg")

                        // The same trace id goes with both the card list and the cached copy of
                        // the response.
                        val traceId: String = SessionIdUtil.generateTraceId() + "_msq"
                        Logger2.info("TabManager", "requestTabData svr rsp isEnd = ${cardDto.end}")

                        // Builds the card list from offset 0 with the configured page size, and
                        // delivers results on the main thread.
                        val observable = CardListDataManager.getInstance().createCardListObservable(cardDto, 0, CommonConfigUtil.getCardPageSize(),
                            retCode, traceId, loading).observeOn(AndroidSchedulers.mainThread())
                        observable.subscribe({
                                if (it != null && !it.cards.isNullOrEmpty()) {
                                    // Only a non-empty result that arrives while pre-create is
                                    // disabled enables it, sets hasMore and merges cached card
                                    // code data. Results after that skip this step.
                                    if (!CardPreCreateManager.isEnabled()) {
                                        CardPreCreateManager.setEnabled(true)
                                        it.isHasMore = true
                                        CardPreCreateManager.mergeCardCodeDataWithCache(it)
                                    }
                                    // On a worker thread, wraps the raw dto back into a Response
                                    // with the trace id and the server ext. It is stored as
                                    // serialized bytes under the page-0 local home storage url.
                                    ThreadUtils.executeWork {
                                        val serializer = ProtostuffSerializer()
                                        val cacheRsp = Response<Any>(retCode, retMsg)
                                        cacheRsp.data = cardDto
                                        cacheRsp.ext = hashMapOf("traceId" to traceId, "ext" to response.ext)
                                        Logger2.info("TabManager", "设置缓存的traceId")
                                        CardListDataManager.getInstance().saveRawData(
                                            RequestUtil.appendCommonParams(String.format(AppBusinessFacade.getDataProvider().localHomeStorageUrl, 0)),
                                            serializer.toByteArray(cacheRsp)
                                        )
                                    }
                                }
                                
                                // future gets the result even when it is null or has no cards.
                                // Only non-empty results are cached.
                                future?.onSuccess(it)
                            }, {
                                it.printStackTrace()
                                future?.onFailure(it)
                            })
                        
                        // Scheduled right after subscribing, without waiting for the card result.
                        if (CacheSubPageManager.instance.isPreCacheAvailable()) {
                            // 预请求无网络数据
                            ThreadUtils.executeWork {
                                // The first time, it runs a full pre-cache and clears the flag.
                                // Later successful loads only request the cache switch.
                                if (QuickGamePrefs.isFirstPreNoNetworkData()) {
                                    CacheSubPageManager.instance.requestPreCache() // 初始拉取
                                    QuickGamePrefs.setFirstPreNoNetworkData(BaseApp.getInstance(), false) // 取完数据就立马置false
                                } else {
                                    NoNetWorkInstantManager.requestCacheSwitch()  // 二次请求
                                }
                            }
                        }
                    } else if ("2004" == retCode) {
                        future?.onFailure(Throwable(retCode))
                        CardErrorReporter.reportRequestError(retCode, retMsg)
                    } else {
                        // 纯数据错误
                        CardErrorReporter.reportRequestError(retCode, retMsg)
                    }
                }
                // A transport failure is reported with code -1 and passed to future with the error
                // message.
                override fun onError(error: ResponseError?) {
                    DevStatUtil.reportModuleQuery(null, true)
                    Logger2.error("TabManager", "requestTabData fail msg:" + error?.message)
                    CardErrorReporter.reportRequestError("-1", error?.message)
                    future?.onFailure(Throwable(error?.message))
                }
            })
    }

    /**
     * Parses with the current config. An empty or null result leaves tabItems, prefs and
     * expItemIds unchanged. A non-empty list is saved as JSON, which initLocalTabList reads back.
     */
    private fun parseRemoteData(moduleRsps: List<ModuleItemRsp>?) {
        Logger2.info("TabManager", "parserData")
        val itemLists = parser.parse(moduleRsps, tabConfig!!)
        if (!itemLists.isNullOrEmpty()) {
            buildExpItemIds(itemLists)
            QuickGamePrefs.setDynamicTabData(BaseApp.getInstance(), JsonUtils.toJson(itemLists))
            Logger2.info("TabManager", "parserData setRemoteTabData")
            tabItems = itemLists
            preloadTabIcons(itemLists)
        }
    }

    /**
     * Runs on a worker thread, started from setTabConfig. Uses the cached JSON unless it is empty
     * or isVersionUpgraded returns true. If the cache parses to null or an empty list, the
     * config's tabs are used instead.
     */
    private fun initLocalTabList() {
        Logger2.info("TabManager", "initLocalTabList")
        val dataStr = QuickGamePrefs.getDynamicTabData(BaseApp.getInstance())
        if (!TextUtils.isEmpty(dataStr) && !isVersionUpgraded()) {
            var items: List<TabItem>? = JsonUtils.fromJsonType<List<TabItem>>(dataStr, TabItemListType().type)
            if (items == null || items.isEmpty()) {
                items = tabConfig!!.tabItems
            }
            tabItems = items

            // 控制加载无网络预数据
            if (CacheSubPageManager.isVersionSupported) {
                // Network callbacks and config listeners are registered only when the version is
                // supported, the switch is on, and selectPreCacheItem accepts the first tab's
                // pages. The game cache is refreshed whenever the version is supported.
                if (CommonConfigUtil.isEnableNoNetworkAreaSwitch() && CacheSubPageManager.instance.selectPreCacheItem(tabItems?.get(0)?.pages)) {
                    NoNetworkNotificationManager.registerNetworkCallback()
                    NoNetWorkInstantManager.registerConfigListener()
                }
                NoNetworkNotificationManager.refreshGameCache()
            }
            // Only tabs at index 0 and 1 of the restored list get the search bar flag.
            tabItems!!.forEachIndexed { index, item ->
                if(index<=1){
                    item.isSearchBarVisible = true
                }
            }

            buildExpItemIds(tabItems!!)
            preloadTabIcons(tabItems)
        } else {
            // The config fallback list gets no exp ids, no search bar flags and no icon preload.
            if (tabConfig != null) {
                tabItems = tabConfig!!.tabItems
            }
        }
        // Counted down after tabItems is assigned on both branches, so threads waiting on
        // loadTabLatch see the list.
        loadLatch.countDown()
    }

    private fun isVersionUpgraded(): Boolean {
        val lastVersionCode = QuickGamePrefs.getPrefLastVersionCode(BaseApp.getInstance())
        val currVersionCode = AppContext.getVersionCode(BaseApp.getInstance())
        Logger2.info("TabManager", "lastVersionCode=$lastVersionCode currVersionCode=$currVersionCode")
        // True only when the last recorded version is below 41000 and the current one is at least
        // 41000. Example: last 40900 with current 41000 gives true, so the cache is ignored. Last
        // 41000 gives false.
        return !(lastVersionCode >= 41000 || currVersionCode < 41000)
    }

    /**
     * Warms the image loader for each tab's icons and for each page's normal, pressed and dark
     * variants. Empty urls are skipped and no target view is given.
     */
    private fun preloadTabIcons(items: List<TabItem>?) {
        val context = BaseApp.getInstance()
        items?.forEach { item ->
            preloadTabIcon(context, item)
            if (!item.pages.isNullOrEmpty()) {
                item.pages!!.forEach { page ->
                    if (!(page.icon).isNullOrEmpty()) {
                        ImageLoader.loadBitmapCrossFade(context, page.icon, null)
                    }
                    if (!(page.iconPress).isNullOrEmpty()) {
                        ImageLoader.loadBitmapCrossFade(context, page.iconPress, null)
                    }
                    if (!(page.darkIcon).isNullOrEmpty()) {
                        ImageLoader.loadBitmapCrossFade(context, page.darkIcon, null)
                    }
                    if (!(page.darkIconPress).isNullOrEmpty()) {
                        ImageLoader.loadBitmapCrossFade(context, page.darkIconPress, null)
                    }
                }
            }
        }
    }

    private fun preloadTabIcon(context: Context, item: TabItem) {
        if (!item.icon.isNullOrEmpty()) {
            ImageLoader.loadBitmapCrossFade(context, item.icon, null)
        }
        if (!item.iconPress.isNullOrEmpty()) {
            ImageLoader.loadBitmapCrossFade(context, item.iconPress, null)
        }
        if (!item.darkIcon.isNullOrEmpty()) {
            ImageLoader.loadBitmapCrossFade(context, item.darkIcon, null)
        }
        if (!item.darkIconPress.isNullOrEmpty()) {
            ImageLoader.loadBitmapCrossFade(BaseApp.getInstance(), item.darkIconPress, null)
        }
    }

    /**
     * Stores the config at once and restores the cached list on a worker thread. Wait on
     * loadTabLatch before relying on tabItems.
     */
    fun setTabConfig(config: TabConfig) {
        tabConfig = config
        ThreadUtils.executeWork(Runnable { initLocalTabList() })
    }

    /**
     * Compares pageId with component1() of each page in the tab. Returns false when the tab is
     * unknown or has no pages.
     */
    fun isPageInTab(tabId: Int, pageId: Int): Boolean {
        val curTab: TabItem? = getTabItemById(tabId)
        if (curTab == null || curTab.pages.isNullOrEmpty()) {
            return false
        }

        curTab.pages?.forEach { pageResult ->
            if (pageId == pageResult.component1()) {
                return true
            }
        }

        return false
    }

    /**
     * True only for a non-null item whose moduleType equals 2.
     */
    fun isRankingTab(item: TabItem?): Boolean {
        var isRankingTab = false;
        if (item != null && item.moduleType != null && 2 == item.moduleType) {
            isRankingTab = true
        }
        return isRankingTab
    }

    // 获取默认首页的Page id：页面102在某个tab中则为102，否则为105
    fun getDefaultTabPageId(): Int {
        // Reads through getInstance(), not through this object, and checks only the tab id half of
        // the result.
        return if (getInstance().getTabIdsByPageId(102)[0] != -1)
            102
        else
            105
    }

    /**
     * The name the video zone action calls getDefaultTabPageId by: the video page 102 when a tab
     * holds it, otherwise 105.
     */
    fun getVideoTabIndex(): Int = getDefaultTabPageId()
}
