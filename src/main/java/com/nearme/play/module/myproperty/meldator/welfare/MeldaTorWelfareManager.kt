/*
 * Runs a coin-voucher welfare flow: it loads a scene's card page for a list screen, claims task
 * rewards, and refreshes the card that was claimed. requestMeldaTorWelfareModuleScene fetches
 * scene 9, takes the first module's first page card and hands the loaded card list to a
 * FutureCallback. requestReward posts the task ids; on success it either re-fetches the card
 * through requestCard for codes 1059 and 1060, which pushes rebuilt data into the adapter of
 * cardFragment, or restyles the tapped button in place for code 1061. rewardPending is shared
 * state that blocks overlapping reward requests, and cardFragment must be set by the caller before
 * refreshed cards can reach a list. Every reward outcome is also reported through sendWelfareStat.
 */
package com.nearme.play.module.myproperty.meldator.welfare

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import account.UserServiceHelper
import account.UserSession
import app.net.request.ApiUrls
import banner.CardPage
import banner.PageState
import sn.CardListController
import com.google.common.util.concurrent.FutureCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import com.heytap.instant.game.web.proto.card.GameRechargeTaskCardDto
import com.heytap.instant.game.web.proto.card.LoginTaskCardDto
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.common.ResponseCode
import com.heytap.instant.game.web.proto.module.ModuleRsp
import com.heytap.instant.game.web.proto.userTask.MultiTaskRewardDto
import com.heytap.instant.game.web.proto.userTask.TaskRewardReq
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.GameEventDto
import com.nearme.play.model.data.ResourceTimeDto
import com.nearme.play.model.data.TaskItemDto
import com.nearme.play.model.data.UserTaskDto2
import com.nearme.play.net.core.responsor.ResponseError
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.manager.CardRequester
import com.oplus.play.middleware.comp.common.util.CardListDataManager
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.GameDtoMapper
import com.oplus.play.standalone.stat.constant.StatConstant
import com.oplus.play.standalone.uiwidget.QgButton
import log.Logger2
import app.net.request.InstantResponse
import app.net.request.QgNetworkClientUtil
import app.net.request.ResponseHandler
import app.util.NetworkMonitor
import app.request.RequestUrlBuilder
import app.stat2.StatCache
import app.stat2.StatManager
import app.util3.ToastHelper

/**
 * Holds the shared reward lock and list reference, so callers use the one object from getInstance
 * rather than creating their own.
 */
class MeldaTorWelfareManager {
    companion object {
        /**
         * Created on the first getInstance call; later calls return the same object.
         */
        private var sInstance: MeldaTorWelfareManager? = null

        @JvmStatic
        fun getInstance(): MeldaTorWelfareManager? {
            if (sInstance == null) {
                sInstance = MeldaTorWelfareManager()
            }
            return sInstance
        }
    }

    /**
     * Set true just before a reward POST and reset in both onError and onSuccess; while true,
     * requestReward returns at once, so a double tap sends one request.
     */
    var rewardPending = false
    var status = 0
        private set
    val sceneType = 1
    val url = "https://web.example/static/minigame/hall/client-h5/dist/htmls/index.html#/kebiquanDetail"
    /**
     * List controller whose adapter receives refreshed cards in requestCard; while null, a refresh
     * is still fetched and toasted but nothing in a list is updated.
     */
    var cardFragment: CardListController? = null

    /**
     * Only a QgButton is changed: it gets the applied text, 12sp size, color_f75b55 and is
     * disabled so it cannot be tapped again; other view types are left untouched.
     */
    private fun applyClaimedStyle(view: View) {
        if (view is QgButton) {
            val button: Button = view
            button.text = App.getInstance().getString(R.string.util_recommend_apply_ed_desc)
            button.setTextSize(12f)
            button.setTextColor(App.getInstance().resources.getColor(R.color.color_f75b55))
            view.isEnabled = false
        }
    }

    fun clearCardFragment() {
        cardFragment = null
    }

    @SuppressLint("CheckResult")
    fun requestCard(pageId: Long, cardId: Long, cardCode: Int, curPage: Int, srcCardPos: Int, count: Int) {
        // Exits with no toast or list update when no CardRequester exists or the network is
        // unavailable.
        if (CardRequester.getInstance() == null || !NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {
            return
        }
        Logger2.debug(
            "ke_coin_welfare",
            "MeldaTorWelfareManager requestCard() "
        )
        // The reply is observed on the main thread because the handler shows a toast and touches
        // the list adapter; only a SUCCESS code is acted on and other codes are ignored.
        CardRequester.getInstance().fetchCard(pageId, cardId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { baseResponse: InstantResponse<*> ->
                val responseCode = baseResponse.getCode()
                if (ResponseCode.SUCCESS.code == responseCode) {
                    // Shown for every successful fetch, including card codes not matched below;
                    // count fills the string's format argument.
                    ToastHelper.getInstance(App.getInstance())
                        .showShort(
                            App.getInstance().getResources().getString(
                                R.string.card_ke_coin_receive_toast_text,
                                count
                            )
                        )
                    when (cardCode) {
                        // login task card
                        1059 -> {
                            val resposeCardDto =
                                baseResponse.getData() as LoginTaskCardDto
                            // Copies the login card's task description, time window and ids into
                            // one ResourceTimeDto.
                            val resourceTime = ResourceTimeDto()
                            resourceTime.setName(resposeCardDto.getTaskProcessDesc())
                            resourceTime.setStartTime(resposeCardDto.getStartTime())
                            resourceTime.setEndTime(resposeCardDto.getEndTime())
                            resourceTime.setPageId(resposeCardDto.getPageId())
                            resourceTime.setCardId(resposeCardDto.getCardId())
                            // The card's single task item is mapped with curPage and srcCardPos,
                            // so the refreshed item carries the position values passed in by the
                            // caller.
                            val taskItemDto =
                                GameDtoMapper.buildTaskItem(
                                    resposeCardDto.getTaskItemDto(),
                                    resposeCardDto,
                                    curPage,
                                    srcCardPos
                                )
                            resourceTime.setItem(taskItemDto)
                            cardFragment?.getAdapter()?.notifyMeldaTorWelfareAccrueCard(resourceTime)
                        }
                        // recharge task card
                        1060 -> {
                            val rechargeTaskCardDto =
                                baseResponse.getData() as GameRechargeTaskCardDto
                            val gameEventDto = GameEventDto()
                            gameEventDto.setName(rechargeTaskCardDto.getTaskProcessMainDesc())
                            gameEventDto.setDesc(rechargeTaskCardDto.getTaskProcessSubDesc())
                            gameEventDto.setStartTime(rechargeTaskCardDto.getStartTime())
                            gameEventDto.setEndTime(rechargeTaskCardDto.getEndTime())
                            gameEventDto.setPageId(rechargeTaskCardDto.getPageId())
                            gameEventDto.setCardId(rechargeTaskCardDto.getCardId())
                            val taskItemDtoList =
                                rechargeTaskCardDto.getTaskItemDtoList()
                            // Each recharge task item is mapped in list order, so the items of the
                            // GameEventDto keep the server's order.
                            val taskItemDtos = ArrayList<TaskItemDto>()
                            for (taskItemDTO in taskItemDtoList) {
                                val taskItemDto =
                                    GameDtoMapper.buildTaskItem(
                                        taskItemDTO,
                                        rechargeTaskCardDto,
                                        curPage,
                                        srcCardPos
                                    )
                                taskItemDtos.add(taskItemDto)
                            }
                            gameEventDto.setItems(taskItemDtos)
                            cardFragment?.getAdapter()?.notifyMeldaTorWelfareRechargeCard(gameEventDto)
                        }
                    }
                }
            }
    }

    /**
     * Results reach requestCallback on the main thread; either callback argument may be null, in
     * which case outcomes are simply dropped.
     */
    fun requestMeldaTorWelfareModuleScene(
        requestCallback: FutureCallback<CardPage?>?,
        currentPageState: PageState?
    ) {
        Logger2.debug(
            "ke_coin_welfare",
            "MeldaTorWelfareManager requestMeldaTorWelfareModuleScene() "
        )
        // sceneId is fixed to 9 and the platform token is sent as a query parameter.
        val paramsBuilder = RequestUrlBuilder.ParamsBuilder()
        paramsBuilder.putString("sceneId", "9")
        paramsBuilder.putString("token", UserSession.getPlatformToken2())
        QgNetworkClientUtil.sendGetRequest(
            ApiUrls.SceneUrls.getSceneQueryUrl(),
            paramsBuilder.build(),
            Response::class.java,
            object : ResponseHandler<Response<*>>() {
                override fun onError(error: ResponseError?) {
                    requestCallback?.onFailure(Throwable(error?.message))
                    Logger2.error(
                        "ke_coin_welfare",
                        "MeldaTorWelfareManager requestMeldaTorWelfareModuleScene() onFailure() " + error?.message
                    )
                }

                override fun onSuccess(response: Response<*>?) {
                    // A missing response, or a payload of any other type than ModuleRsp, is
                    // reported as failure carrying the server message.
                    if (response == null || response.data !is ModuleRsp) {
                        requestCallback?.onFailure(Throwable(response?.msg))
                        return
                    }
                    val data = response.data
                    val moduleRsp = data as ModuleRsp
                    // An empty or null module list ends the request without calling
                    // requestCallback, so the caller gets neither success nor failure.
                    if (moduleRsp.getModuleItemRspList() == null || moduleRsp.getModuleItemRspList().size <= 0) {
                        return
                    }
                    val moduleItemRsps = moduleRsp.getModuleItemRspList()
                    // Only the first module and its first page are used; any further entries are
                    // ignored.
                    val moduleItemRsp = moduleItemRsps[0]
                    val modulePageRsps = moduleItemRsp.getModulePageRsps()
                    // As above, no pages means a silent return with no callback.
                    if (modulePageRsps == null || modulePageRsps.size <= 0) {
                        return
                    }
                    val modulePageRsp = modulePageRsps[0]
                    val baseCardDto = modulePageRsp.getBaseCardDto()
                    // The page id from the page wrapper is copied onto the card DTO before
                    // loading, so the card list is built for that page.
                    baseCardDto.setPageId(modulePageRsp.getPageId().toInt().toLong())
                    val responseCode = response.code
                    val uid = getSession().getUid()
                    // Loads from offset 0 with the configured page size, and passes the scene
                    // response code and current uid along. A load error is printed and passed to
                    // requestCallback.
                    CardListDataManager.getInstance().createCardListObservable(baseCardDto, 0, CommonConfigUtil.getCardPageSize(), responseCode, uid, currentPageState)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ requestCallback?.onSuccess(it) }) {
                            it.printStackTrace()
                            requestCallback?.onFailure(it)
                        }
                }
            }
        )
    }

    /**
     * Sends one click event with fixed page and content fields; status is "success" or "fail", and
     * errorCode is "-1" for local failures, the server code for rejected replies, or empty on
     * success.
     */
    private fun sendWelfareStat(status: String, appId: String?, taskType: String, taskIds: String, errorCode: String?, errorMsg: String) {
        val event = StatManager.getInstance()
            .createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK,
                StatManager.getEventType(true)
            )
        event.put("mod_id", StatCache.getInstance().module)
            .put("page_id", "5063")
            .put("cont_type", "widget")
            .put("cont_desc", "normal_confirm")
            .put("rela_cont_type", "button")
            .put("rela_cont_desc", taskType)
            .put("task_id", taskIds)
            .put("app_id", appId)
            .put("result", status)
            .put("error_code", errorCode)
            .put("error_msg", errorMsg)
            .send()
    }

    /**
     * taskId is both sent to the server and reused, as its string form, for the stat task_id
     * field; view and userTaskDto are only touched for code 1061.
     */
    fun requestReward(
        taskType: String?,
        taskId: List<Long>,
        pageId: Long,
        cardId: Long,
        originCardCode: Int,
        cardPosition: Int,
        cardCount: Int,
        view: View,
        userTaskDto: UserTaskDto2?,
        appId: String?,
        mTaskType: String
    ) {
        // Returns with no toast or stat when a reward request is already in flight or taskType is
        // null.
        if (rewardPending || taskType == null) {
            return
        }
        Logger2.debug(
            "ke_coin_welfare",
            "MeldaTorWelfareManager requestReward() "
        )
        // Set before sending, so a second tap during the network call is dropped by the check
        // above.
        rewardPending = true
        val taskRewardReq = TaskRewardReq()
        taskRewardReq.setToken(UserServiceHelper.platformToken())
        taskRewardReq.setTaskIds(taskId)
        taskRewardReq.setBizType(taskType)
        val paramsBuilder = RequestUrlBuilder.ParamsBuilder()
        // The TaskRewardReq is attached as the params tag and travels as the POST body.
        paramsBuilder.setTag(taskRewardReq)
        // Comes from welfare.api.ApiUrls, not the ApiUrls imported for the scene query.
        val url = welfare.api.ApiUrls.TaskUrls.getTaskRewardUrl()
        val params = paramsBuilder.build()
        QgNetworkClientUtil.sendPostRequest(
            url,
            params,
            Response::class.java,
            object : ResponseHandler<Response<*>>() {
                override fun onError(error: ResponseError?) {
                    ToastHelper.getInstance(App.getInstance())
                        .showShort(
                            App.getInstance().getResources()
                                .getString(R.string.card_ke_coin_receive_fail_toast_text)
                        )
                    rewardPending = false
                    // The stat reports the raw list form of the ids, such as "[12, 34]", since no
                    // success branch reformatted them.
                    sendWelfareStat("fail", appId ?: "", mTaskType, taskId.toString(), "-1", error?.message ?: "requestReward failure")
                    Logger2.error(
                        "ke_coin_welfare",
                        "MeldaTorWelfareManager requestReward() onFailure() " + error?.message
                    )
                }

                override fun onSuccess(response: Response<*>?) {
                    // Cleared before any handling, so every reply, success or not, unlocks the
                    // next request.
                    rewardPending = false
                    var taskIdsStatue = taskId.toString()
                    if (response != null && response.isSuccess) {
                        val multiTaskRewardDto = response.data as MultiTaskRewardDto?
                        if (multiTaskRewardDto != null) {
                            when (originCardCode) {
                                1059, 1060 -> {
                                    // Re-fetches the card so the list shows its claimed state; the
                                    // voucher count becomes the toast argument inside requestCard.
                                    requestCard(pageId, cardId, originCardCode, cardPosition, cardCount, multiTaskRewardDto.getKebiVoucherCount())
                                    // Strips the brackets from the list string: [12, 34] gives
                                    // "12, 34", and for code 1060 the next step turns it into
                                    // "12-34".
                                    taskIdsStatue = taskId.toString().substring(1, taskId.toString().length - 1)
                                    if (originCardCode == 1060) {
                                        taskIdsStatue = taskIdsStatue.replace(", ", "-")
                                    }
                                }
                                1061 -> {
                                    ToastHelper.getInstance(App.getInstance())
                                        .showShort(
                                            App.getInstance().getResources().getString(
                                                R.string.card_ke_coin_receive_toast_text,
                                                multiTaskRewardDto.getKebiVoucherCount()
                                            )
                                        )
                                    // Updates the caller's task DTO in place and restyles the
                                    // tapped view; this code does no card re-fetch, so the toast
                                    // is shown here instead.
                                    userTaskDto?.setStatus(3)
                                    applyClaimedStyle(view)
                                }
                            }
                            // For card codes other than 1059, 1060 and 1061 only this success stat
                            // is sent, with the ids still in bracketed list form.
                            sendWelfareStat("success", appId ?: "", mTaskType, taskIdsStatue, "", "")
                        } else {
                            // A successful reply without data shows no toast; only a fail stat is
                            // recorded.
                            sendWelfareStat("fail", appId ?: "", mTaskType, taskIdsStatue, "-1", "rsp null")
                        }
                    } else {
                        ToastHelper.getInstance(App.getInstance())
                            .showShort(
                                App.getInstance().resources.getString(R.string.card_ke_coin_receive_fail_toast_text)
                            )
                        // response?.code is null when the response itself was null, so the stat
                        // then has no error code.
                        sendWelfareStat("fail", appId ?: "", mTaskType, taskIdsStatue, response?.code, "data_rsp_null")
                    }
                }
            }
        )
    }
}
