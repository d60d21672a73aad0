/*
 * Keeps the state of the exit guide dialog in one singleton: it loads the dialog's cards from the
 * server, caches them with title, trace id and module id, and decides per entry channel whether
 * the dialog may show today. requestData drives loading: it picks a scene query or a page query,
 * whose callbacks fill the shared fields and prefs and then call refreshAdConfig. requestData also
 * fetches the popup strategy, whose per-channel limits saveStrategyToLocal writes to prefs for
 * shouldShowDialog to read back. getData only hands over the cached cards, so a request must have
 * succeeded before it has anything to return.
 */
package com.nearme.play.module.dialog.exitguide

import android.content.Context
import android.text.TextUtils
import app.net.request.ApiUrls
import app.net.request.QgNetworkClientUtil
import app.net.request.ResponseHandler
import app.request.RequestUrlBuilder
import app.util.JsonUtils
import app.util.ThreadUtils
import com.google.gson.Gson
import com.heytap.instant.game.web.proto.card.BaseCardDto
import com.heytap.instant.game.web.proto.card.GameCardDto
import com.heytap.instant.game.web.proto.card.PageDto
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.common.ResponseCode
import com.heytap.instant.game.web.proto.module.ModulePageRsp
import com.heytap.instant.game.web.proto.module.ModuleRsp
import com.heytap.instant.game.web.proto.popup.strategy.QuitGuideStrategyRsp
import com.nearme.play.app.App
import com.nearme.play.net.core.responsor.ResponseError
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.NotificationHelper
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import popup.PopupStrategyManager
import app.stat2.StatManager
import log.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import account.UserSession

object ExitGuideDialogManager {
    var strategyType: Int = 0

    var isExitGuideEnabled: Boolean = false
    private var dialogShowing: Boolean = false

    var isEnabled: Boolean = true

    /**
     * Holds the id of the first module from the scene query, or that id restored from prefs by the
     * page query, not a time span; getShowInterval returns it as is.
     */
    private var showInterval: Int = 0

    private var dialogTitle: String = ""

    var expItemId: String = ""

    var traceId: String = ""

    /**
     * Replaced only by the two request callbacks and only with a non-empty list; nothing here
     * clears it, so a later failed request leaves the previous cards in place.
     */
    private var cardDtoList: List<BaseCardDto> = ArrayList()

    private var dialog: ExitGuideDialog? = null

    /**
     * A null or empty channel list leaves the strategy already in prefs untouched.
     */
    private fun handleStrategy(rsp: QuitGuideStrategyRsp) {
        val list = rsp.quitGuideChannelLimitInfoList
        if (list != null && list.size > 0) {
            saveStrategyToLocal(rsp)
        }
    }

    /**
     * Builds a fresh per-channel record with zero shows starting now, merges in the stored record
     * when it belongs to the same strategy, and writes the result back as JSON.
     */
    private fun saveStrategyToLocal(rsp: QuitGuideStrategyRsp) {
        val info = ExitGuideInfo()
        // The strategy id goes into the end-time slot; the comparison with the stored record below
        // uses this value to tell whether the strategy is unchanged.
        info.setEndTime(rsp.id.toLong())
        info.setStartTime(System.currentTimeMillis())

        val limitInfoList = ArrayList<ExitGuideChannelInfo>()
        val infoList = rsp.quitGuideChannelLimitInfoList
        for (limitInfo in infoList) {
            val limitChannelInfo = ExitGuideChannelInfo()
            limitChannelInfo.setShowTimes(0)
            limitChannelInfo.setChannelId(limitInfo.channelId.toLong())
            limitChannelInfo.setMaxShowTimes(limitInfo.showMaxTimes)
            limitInfoList.add(limitChannelInfo)
        }

        info.setItems(limitInfoList)

        val infoStr = QuickGamePrefs.getExitGudeLocalStrategy(App.getSharedApp())
        if (!TextUtils.isEmpty(infoStr)) {
            val oldLimitInfo = JsonUtils.fromJson(infoStr, ExitGuideInfo::class.java)
            // Same strategy as the stored one: keep its start time and the show counts per channel
            if (info.getEndTime() == oldLimitInfo.getEndTime()) {
                val oldList = oldLimitInfo.getInfoList()
                info.setStartTime(oldLimitInfo.getStartTime())
                // Counts are matched by channel id: a channel new to this strategy keeps 0, and a
                // stored channel that is no longer listed is dropped.
                for (oldInfo in oldList) {
                    for (newInfo in limitInfoList) {
                        if (newInfo.getChannelId() == oldInfo.getChannelId()) {
                            newInfo.setShowTimes(oldInfo.getShowTimes())
                        }
                    }
                }
            }
        }
        val info2Str = JsonUtils.toJson(info)
        QuickGamePrefs.setExitGudeLocalStrategy(App.getSharedApp(), info2Str)
    }

    /**
     * Creates a dialog only while dialogShowing is false; after that, calls do nothing until
     * setDialogShowing(false) is called, since closeDialog2 does not clear the flag. Any previous
     * instance is dismissed before the new one is made.
     */
    fun showDialog2(context: Context) {
        Logger2.debug("exitguidedialog", "ExitGuideDialogManager showDialog()")
        if (!dialogShowing) {
            dialogShowing = true
            dialog?.dismissDialog()
            dialog = ExitGuideDialog(context)
        }
    }

    // Checks the daily show limit of the current channel; with shouldAddTime the show count is increased and saved
    fun shouldShowDialog(shouldAddTime: Boolean): Boolean {
        val enterId = StatManager.getInstance().getEnterId()
        val enterMode = StatManager.getInstance().getEnterMode()
        val infoStr = QuickGamePrefs.getExitGudeLocalStrategy(App.getSharedApp())
        // With no stored strategy, or a null or empty channel list, the dialog is allowed.
        if (TextUtils.isEmpty(infoStr)) {
            return true
        }
        val info = JsonUtils.fromJson(infoStr, ExitGuideInfo::class.java)
        if (info.getInfoList() == null) {
            return true
        }
        val list = info.getInfoList()

        if (list.size == 0) {
            return true
        }

        var channelId: Long? = null
        try {
            // The config maps entry modes or entry ids to channel ids. The enter mode is tried
            // first; otherwise the enter id is looked up, giving 0 when unmapped, and an empty
            // enter id gives channel 1. Example: with the map m to 7 and enterMode m the channel
            // is 7; with enterMode and enterId both unmapped it is 0. Any parse or cast failure
            // allows the dialog.
            val strategy = CommonConfigUtil.getExitGuideChannelIdToPackageName()
            val map = Gson().fromJson(strategy, Map::class.java) as Map<String, String>

            val channelIdName =
                if (!TextUtils.isEmpty(enterMode) && map[enterMode] != null) map[enterMode]!!.toLong() else {
                    null
                }
            if (channelIdName == null) {
                channelId = if (!TextUtils.isEmpty(enterId)) {
                    map[enterId]?.toLong() ?: 0L
                } else {
                    1L
                }
            } else {
                channelId = channelIdName
            }
        } catch (e: Exception) {
            return true
        }
        var isAllReachMaxTimes = false
        // Counts are per day: if the stored start time is not labelled today, all counts reset to
        // zero in memory. The reset reaches prefs only when the counting path below saves an
        // increment.
        val today = NotificationHelper.getRelativeDayLabel(info.getStartTime())
        if (!TextUtils.equals(today, "today")) {
            info.setStartTime(System.currentTimeMillis())
            for (channelData in list) {
                channelData.setShowTimes(0)
            }
        }

        // A channel with no entry in the list is not limited and falls through to true.
        for (channelData in list) {
            if (channelId == channelData.getChannelId()) {
                if (!shouldAddTime) {
                    // The check-only path treats a count at or above the maximum as used up,
                    // matching the "<" of the counting path below.
                    if (channelData.getShowTimes() >= channelData.getMaxShowTimes()) {
                        return false
                    }
                    return true
                }
                // Example: with a maximum of 3 and 2 shows so far, the count becomes 3, is saved,
                // and true is returned; the next counting call finds 3 and returns false.
                if (channelData.getShowTimes() < channelData.getMaxShowTimes()) {
                    channelData.setShowTimes(channelData.getShowTimes() + 1)
                    val strategyJson = JsonUtils.toJson(info)
                    QuickGamePrefs.setExitGudeLocalStrategy(App.getSharedApp(), strategyJson)
                    return true
                } else {
                    isAllReachMaxTimes = true
                }
            }
        }
        if (isAllReachMaxTimes) {
            return false
        }
        return true
    }


    /**
     * Releases the dialog instance only; dialogShowing keeps its value.
     */
    fun closeDialog2() {
        Logger2.debug("exitguidedialog", "ExitGuideDialogManager closeDialog()")
        dialog?.dismissDialog()
        dialog = null
    }

    /**
     * Serves the cached cards from the last successful request and starts no request; an empty
     * cache reports failure.
     */
    fun getData(mCallBack: ExitGuideCardCallback) {
        Logger2.debug("exitguidedialog", "ExitGuideDialogManager getData()")
        if (cardDtoList.isNotEmpty()) {
            mCallBack.onCardsLoaded(cardDtoList, dialogTitle, traceId)
        } else {
            mCallBack.onLoadFailed()
        }
    }

    fun setDialogShowing(showing: Boolean) {
        dialogShowing = showing
    }

    fun setShowInterval(interval: Int) {
        showInterval = interval
    }

    /**
     * Handles the card page response. With a non-empty card list it takes the cards and restores
     * module id, title and exp item id from the prefs the scene callback saved earlier, then runs
     * the ad setup with bidding success on a worker thread.
     */
    private class PageRequestCallback : ResponseHandler<Response<*>>() {

        override fun onSuccess(response: Response<*>?) {
            if (response != null) {
                if (response.getData() != null) {
                    val pageDto = response.getData() as PageDto<*>
                    val list = pageDto.getCardDtos()
                    if (list != null && list.size > 0) {
                        cardDtoList = list as List<BaseCardDto>
                        traceId = session.traceId
                        showInterval = QuickGamePrefs.getExitGuideDialogModuleId(App.getSharedApp())
                        dialogTitle = QuickGamePrefs.getExitGuideDialogTitle(App.getSharedApp())
                        expItemId = QuickGamePrefs.getExitGuideDialogPageExpItemId(App.getSharedApp())
                        ThreadUtils.executeWork {
                            refreshAdConfig(true)
                        }
                    }
                }
            }
            // Any code other than SUCCESS or NO_CONTENT, including a null response whose code is
            // then null, runs the ad setup without bidding reports.
            if (response?.getCode() != ResponseCode.SUCCESS.getCode() && response?.getCode() != ResponseCode.NO_CONTENT.getCode()) {
                refreshAdConfig(false)
            }
        }

        override fun onError(rsp: ResponseError) {
            refreshAdConfig(false)
            Logger2.error("exitguidedialog", "ExitGuideDialogManager requestDataByPageId() onFailure() ${rsp.message}")
        }

    }

    /**
     * Handles the scene query, using only the first module and its first page. Module id, title,
     * page id and exp item id go to both fields and prefs so a later page query can restore them;
     * cards and trace id are taken only when the page holds cards.
     */
    private class ModuleSceneCallback : ResponseHandler<Response<*>>() {

        override fun onSuccess(response: Response<*>?) {
            if (response != null && response.getData() is ModuleRsp) {
                val moduleRsp = response.getData() as ModuleRsp
                if (moduleRsp.getModuleItemRspList() != null && moduleRsp.getModuleItemRspList().size > 0) {
                    val moduleItemRsps = moduleRsp.getModuleItemRspList()
                    var pageDto: PageDto<BaseCardDto>? = null
                    var modulePageRsps: List<ModulePageRsp>? = null
                    // 代表有模块的情况
                    modulePageRsps = moduleItemRsps.get(0).getModulePageRsps()
                    showInterval = moduleItemRsps[0].getId() ?: 0
                    QuickGamePrefs.setExitGuideDialogModuleId(App.getSharedApp(), showInterval)

                    if (modulePageRsps != null && modulePageRsps.size > 0) {
                        dialogTitle = modulePageRsps.get(0).getName() ?: ""
                        QuickGamePrefs.setExitGuideDialogTitle(App.getSharedApp(), dialogTitle)
                        // A missing page id is saved as an empty string, which makes requestData
                        // use the module scene again next time.
                        QuickGamePrefs.setExitGuideDialogPageId(
                            App.getSharedApp(),
                            if (modulePageRsps.get(0).getPageId() != null) modulePageRsps.get(0).getPageId()
                                .toString()
                            else ""
                        )
                        pageDto = modulePageRsps.get(0).getBaseCardDto()

                        expItemId = modulePageRsps.get(0).getExpItemId() ?: ""
                        QuickGamePrefs.setExitGuideDialogPageExpItemId(App.getSharedApp(), expItemId)
                        if (pageDto?.getCardDtos() != null && pageDto.getCardDtos().size > 0) {
                                cardDtoList =
                                    pageDto.getCardDtos()
                            traceId = session.traceId
                            // Unlike the page callback, this runs on the callback's own thread
                            // rather than being posted to a worker.
                            refreshAdConfig(true)
                        }
                    }
                }
            }
            if (response?.getCode() != ResponseCode.SUCCESS.getCode() && response?.getCode() != ResponseCode.NO_CONTENT.getCode()) {
                refreshAdConfig(false)
            }
        }

        override fun onError(rsp: ResponseError) {
            refreshAdConfig(false)
            Logger2.error("exitguidedialog",
                "ExitGuideDialogManager requestDataFromModuleScene() onFailure() ${rsp.message}")
        }

    }

    /**
     * Sets up ad refresh and bidding reports for the first cached card; returns early when the
     * current channel has used up today's shows or no cards are cached. Only a first card with
     * code 1024 is handled, as a game card.
     */
    fun refreshAdConfig(biddingSuccess: Boolean) {
        if (!shouldShowDialog(false)) {
            return
        }
        if (cardDtoList.isEmpty()) {
            return
        }
        val firstCard = cardDtoList[0]
        if (firstCard.getCode() == 1024) {
            val headCard = firstCard as GameCardDto?
            if (headCard != null) {

                val adSortManager = ExitGuideAdSortManager.instance

                // The refresh time is in minutes: 5 becomes 300,000 ms for both the interval and
                // the countdown, while 0 or a missing value skips the countdown.
                val adRefreshInterval = headCard.getAdCommonDataDto()?.getRefreshTime() ?: 0
                if (adRefreshInterval > 0) {
                    adSortManager.setLastRequestTime(System.currentTimeMillis())
                    adSortManager.setIntervalMillis(adRefreshInterval * 60 * 1000L)
                    adSortManager.scheduleCountdown(adRefreshInterval * 60 * 1000L)
                }

                // With bidding success, a loss record, if present, is reported first, then success
                // is reported with the card's games.
                if (biddingSuccess) {
                    val biddingLossInfo = headCard.getAdCommonDataDto()?.getBiddingLossDto()
                    biddingLossInfo?.let {
                        val reportUrl = it.getReportUrlList()
                        val lossReason = it.getLossFlag()
                        adSortManager.reportBiddingFailure(reportUrl, lossReason)
                    }
                    adSortManager.reportBiddingSuccess(headCard.getGames())
                }
            }
        }

    }

    fun getShowInterval(): Int {
        return showInterval
    }

    /**
     * Chooses the card source. The scene query runs on first use or once the configured hour
     * period has passed since the last one, e.g. 24 hours means more than 86,400,000 ms; otherwise
     * the stored page id is used, falling back to the scene query when it is empty.
     */
    fun requestData() {
        val lastUpdateTimePageId = QuickGamePrefs.getExitGuideDialogLastRefreshTime(App.getSharedApp())
        val cdays = CommonConfigUtil.getExitGuideDialogRefreshHourPeriod()
        Logger2.debug("exitguidedialog", "ExitGuideDialogManager requestData() hour $cdays")
        val currentTimeMillis = System.currentTimeMillis()
        val isTimeOut = currentTimeMillis - lastUpdateTimePageId > cdays * 60 * 60 * 1000L
        if (QuickGamePrefs.isExitGuideDialogFirstRequestStatus(App.getSharedApp()) || isTimeOut) {
            requestDataFromModuleScene()
            // The first-use flag and refresh time are updated as soon as the request is sent, so a
            // failed scene query still waits a full period before the timed scene query runs
            // again.
            QuickGamePrefs.setExitGuideDialogFirstRequestStatus(App.getSharedApp(), false)
            QuickGamePrefs.setExitGuideDialogLastRefreshTime(App.getSharedApp(), currentTimeMillis)
        } else {
            val pageId = QuickGamePrefs.getExitGuideDialogPageId(App.getSharedApp())
            if (TextUtils.isEmpty(pageId)) {
                requestDataFromModuleScene()
            } else {
                requestDataByPageId()
            }
        }

        // The strategy is fetched on every call, whichever card source was used.
        queryExitDialogStrategy()
    }

    private fun queryExitDialogStrategy() {
        val popupStrategyManager = PopupStrategyManager.obtain()
        // Nothing happens if no strategy manager is available. The result is observed on the main
        // thread, and saving moves to a worker because it reads and writes prefs.
        popupStrategyManager?.queryPopupStrategy(0L, "all", 5)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                if (response is Response<*> && response.getData() is QuitGuideStrategyRsp) {
                    val rsp = response.getData() as QuitGuideStrategyRsp
                    ThreadUtils.executeWork {
                        handleStrategy(rsp)
                    }
                }
            })
    }

    /**
     * Requests the first page, ten cards, of the page id saved by the scene callback.
     */
    private fun requestDataByPageId() {
        val pageId = QuickGamePrefs.getExitGuideDialogPageId(App.getSharedApp())
        Logger2.debug("exitguidedialog", "ExitGuideDialogManager requestDataByPageId() pageId $pageId")
        val builder = RequestUrlBuilder.ParamsBuilder()
        builder.putString("pageId", pageId)
        builder.putString("pageNo", "0")
        builder.putString("size", "10")
        builder.putString("token", UserSession.getPlatformToken2())
        builder.putString("refresh", "1")
        QgNetworkClientUtil.sendGetRequest(ApiUrls.GameListUrls.getCardPageUrl(), builder.build(), Response::class.java, PageRequestCallback())
    }

    private fun requestDataFromModuleScene() {
        Logger2.debug("exitguidedialog", "ExitGuideDialogManager requestDataFromModuleScene() ")
        val builder = RequestUrlBuilder.ParamsBuilder()
        builder.putString("sceneId", "4")
        builder.putString("token", UserSession.getPlatformToken2())
        QgNetworkClientUtil.sendGetRequest(ApiUrls.SceneUrls.getSceneQueryUrl(), builder.build(), Response::class.java, ModuleSceneCallback())
    }


}
