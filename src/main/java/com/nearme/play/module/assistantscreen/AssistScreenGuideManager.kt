/*
 * Keeps the assistant-screen guide state as public fields on one shared object, filled in by two
 * asynchronous callbacks. initialize reads the installed version of a fixed package, and only at
 * or above 13007000 marks the feature supported, calls CardReqFacade.init and asks for the
 * subscribed cards. SubscribedCardsCallback sets subscribed, and requestStrategy posts a
 * popup-strategy request whose SubscribeStrategyCallback copies the returned limits into the
 * fields and sets strategyReady. Readers of these fields see defaults (false, 0, "") until the
 * matching response has arrived.
 */
package com.nearme.play.module.assistantscreen

import android.content.Context
import app.net.request.ApiUrls
import app.net.request.InstantResponse
import app.net.request.QgNetworkClientUtil
import app.net.request.ResponseHandler
import app.request.RequestUrlBuilder
import com.heytap.instant.game.web.proto.popup.PopupStrategyReq
import com.heytap.instant.game.web.proto.popup.strategy.PloymericSubscribeStrategyRsp
import com.nearme.play.net.core.responsor.ResponseError
import com.oplus.card.request.CardReqFacade
import com.oplus.card.request.CardRequestCallback
import com.oplus.cardservice.repository.request.data.CardShowInfo
import log.Logger2

object AssistScreenGuideManager {
    /**
     * Only SubscribedCardsCallback.onSuccess writes this, and only to true, so once set it stays
     * true for the life of the process.
     */
    var subscribed: Boolean = false
    var versionSupported: Boolean = false
        private set
    /**
     * True only after a successful response whose data is a PloymericSubscribeStrategyRsp; errors,
     * failed responses and other data types all reset it to false.
     */
    var strategyReady: Boolean = false
    var shieldBoot: Boolean = false
    /**
     * intervalDay, minGameTime and expItemId keep their earlier values whenever the response
     * leaves the matching field null.
     */
    var intervalDay: Int = 0
    var minGameTime: Int = 0
    var expItemId = ""
    var playGameTimes: Int = 0
    var rejectTimes: Int = 0
    var freezeTime: Long = 0

    fun initialize(ctx: Context) {
        Logger2.info("AssistScreenGuideManger", "assistScreenInit getVersionCode = " + getVersionCode(ctx))
        // getVersionCode returns 0 when the lookup fails, so a missing package fails this check
        // and leaves versionSupported false.
        if (getVersionCode(ctx) >= 13007000) {
            versionSupported = true
            CardReqFacade.init(ctx)
            // Called without a callback, so this first request only updates the subscribed flag.
            requestSubscribedCards()
        } else {
            versionSupported = false
        }
    }

    fun getVersionCode(ctx: Context): Int {
        var ver = 0
        ver = try {
            // getPackageInfo throws when the package is not installed; the catch turns that, and
            // any other exception, into version 0.
            ctx.packageManager.getPackageInfo("com.coloros.assistantscreen", 0).versionCode
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        return ver
    }


    /**
     * 请求订阅信息，业务id：11036
     */
    fun requestSubscribedCards(callback: ((Boolean) -> Unit)? = null) {
        val id = 11036
        // The optional callback is wrapped so it hears the result even when the request fails.
        CardReqFacade.requestSubscribedCards(id, SubscribedCardsCallback(callback))
    }

    /**
     * 请求策略详情
     */
    fun requestStrategy(ctx: Context) {
        val request = PopupStrategyReq().apply {
            businessValue = "all"
            businessType = 4
        }
        val builder = RequestUrlBuilder.ParamsBuilder().setTag(request)
        val params = builder.build()

        // The response is parsed as InstantResponse and passed to SubscribeStrategyCallback, which
        // writes into this object's fields instead of returning a value.
        QgNetworkClientUtil.sendPostRequest(ApiUrls.GameListUrls.getPopupStrategyUrl(),
                params, InstantResponse::class.java, SubscribeStrategyCallback())
    }

    class SubscribeStrategyCallback : ResponseHandler<InstantResponse<*>>() {
        override fun onError(errorStr: ResponseError) {
            strategyReady = false
            Logger2.error("AssistScreenGuideManger", "-------onFailure----")
        }

        override fun onSuccess(response: InstantResponse<*>) {
            if (response.isSuccess) {
                // The safe cast gives null for missing data or any other type, which falls through
                // to strategyReady = false.
                val strategyRsp: PloymericSubscribeStrategyRsp? = response.data as? PloymericSubscribeStrategyRsp
                if (strategyRsp != null) {
                    strategyReady = true
                    if (strategyRsp.expItemId != null)
                        expItemId = strategyRsp.expItemId
                    if (strategyRsp.intervalDay != null)
                        intervalDay = strategyRsp.intervalDay.toInt()
                    if (strategyRsp.minGameTime != null)
                        minGameTime = strategyRsp.minGameTime.toInt()
                    // Null or 0 gives false and any other value gives true; for example
                    // shieldBootInterface = 1 sets shieldBoot to true.
                    shieldBoot = if (null != strategyRsp.shieldBootInterface) {
                        strategyRsp.shieldBootInterface != 0
                    } else {
                        false
                    }
                    // These three are copied without a null check, unlike the fields above.
                    playGameTimes = strategyRsp.playGameTimes
                    rejectTimes = strategyRsp.rejectTimes
                    freezeTime = strategyRsp.freezeTime
                    Logger2.info("AssistScreenGuideManger", "获取负一屏弹窗策略：" +
                            "intervalDay=${intervalDay} " +
                            "\nrejectTimesCondition=${rejectTimes} " +
                            "\nfreezeTimeCondition=${freezeTime} " +
                            "\nplayTimesCondition=${playGameTimes} " +
                            "\nminGameTime=${minGameTime} " +
                            "\nshieldBootInterface=${strategyRsp.shieldBootInterface}")
                } else {
                    strategyReady = false
                }
            } else {
                // A non-success response clears only the ready flag; values from an earlier
                // strategy stay in the fields.
                strategyReady = false
                Logger2.info("AssistScreenGuideManger", "--------未被圈中展示负一屏引导---")
            }
        }
    }

    class SubscribedCardsCallback(private val callback: ((Boolean) -> Unit)?) : CardRequestCallback<List<CardShowInfo>> {
        override fun onSuccess(resp: List<CardShowInfo>) {
            // An empty list does not reset subscribed, so an earlier true survives a later empty
            // answer.
            if (resp.isNotEmpty()) {
                subscribed = true
            }
            // The callback reports this response alone, so it can receive false while subscribed
            // is still true from before.
            callback?.invoke(resp.isNotEmpty())
            Logger2.info("AssistScreenGuideManger", "reqSubscribedCards onSuccess isAssistScreenSubscribed = $subscribed")
        }


        override fun onFail(code: Int, reason: String?) {
            Logger2.error("AssistScreenGuideManger", "reqSubscribedCards onFail $code:$reason")
            // A failure leaves subscribed unchanged and reports false to the caller.
            callback?.invoke(false)
        }
    }
}
