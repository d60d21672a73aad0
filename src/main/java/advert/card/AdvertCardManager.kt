/*
 * Requests a ticket for a welfare id from the grant-and-use endpoint and applies the returned
 * ticket to an optional title-change manager. The pending flag lets only one request be
 * outstanding at a time, and each callback sets it back. A single shared instance comes from
 * getInstance.
 */
package advert.card

import account.UserSession
import app.net.request.ApiUrls
import app.net.request.QgNetworkClientUtil
import app.net.request.ResponseHandler
import app.request.RequestUrlBuilder
import com.heytap.game.instant.platform.proto.activity.welfare.WelfareRewardPopupReq
import com.heytap.instant.game.web.proto.common.Response
import com.nearme.play.card.base.header.AdvertTitleChangeManager
import com.nearme.play.net.core.responsor.ResponseError
import log.Logger2

class AdvertCardManager private constructor() {
    /**
     * True while idle and false while a request is outstanding, which is the reverse of what the
     * name suggests.
     */
    var pending = true

    fun requestGrantTicket(welfareId: Long, advertTitleChangeManager: AdvertTitleChangeManager?) {
        //代表有请求中，没有返回的，不会再发请求
        if (!pending) return
        // Cleared before sending so that repeat calls return early until onSuccess or onError
        // runs.
        pending = false
        val welfareRewardPopupReq = WelfareRewardPopupReq()
        welfareRewardPopupReq.token = UserSession.getPlatformToken2()
        welfareRewardPopupReq.welfareId = welfareId

        val paramsBuilder = RequestUrlBuilder.ParamsBuilder()
            .setTag(welfareRewardPopupReq)

        // The request object travels as the params tag, and the reply is parsed as a generic
        // Response.
        QgNetworkClientUtil.sendPostRequest(ApiUrls.CoinMarketUrls.getGrantAndUseUrl(), paramsBuilder.build(),
            Response::class.java,object :ResponseHandler<Response<*>>(){
                override fun onSuccess(response: Response<*>?) {
                    // Reset first so that a reply with no data still allows the next request.
                    pending = true
                    Logger2.info("AdvertCardManager","request Grant Ticket success $response")
                    if (response?.data != null) {
                        val ticket = response.data as Long
                        applyTicket(advertTitleChangeManager, ticket)
                    } else {
                        Logger2.error("AdvertCardManager","request Grant Ticket onFailure ")
                    }
                }
                override fun onError(rsp: ResponseError) {
                    pending = true
                    Logger2.error("AdvertCardManager","request Grant Ticket onFailure ${rsp.message}")
                }

            })
    }

    /**
     * A null manager makes this a no-op. Otherwise the ticket is stored before the title is
     * refreshed and marked as changed.
     */
    fun applyTicket(advertTitleChangeManager: AdvertTitleChangeManager?, ticket: Long) {
        advertTitleChangeManager?.let {
            it.updateTicket(ticket)
            it.refreshTitle()
            it.setTitleChanged(true)
        }
    }

    companion object {
        private var instance: AdvertCardManager? = null

        fun getInstance() = ensureInstance()

        /**
         * Created on the first call and cached in instance, so later calls return the same object.
         */
        private fun ensureInstance() = instance ?: AdvertCardManager().apply { Companion.instance = this }

    }
}
