/*
 * Requests one page of recommended users over a POST call and returns them through a Callback,
 * converted into PeopleItem objects. fetchList builds a RecommendUserListReq holding the page
 * number, page size and platform token, then sends it as the params tag. The anonymous
 * ResponseHandler checks the response code and casts the payload. buildItems then wraps each user
 * with the traceId of the handler's session. A non-success code or a transport error ends in
 * Callback.onFailure, while a null response is only logged.
 */
package com.nearme.play.module.peopleplay

import account.UserSession
import app.net.request.ApiUrls
import app.net.request.QgNetworkClientUtil
import app.net.request.ResponseHandler
import app.request.RequestUrlBuilder
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.common.ResponseCode
import com.heytap.instant.game.web.proto.recommend.RecommendUserInfo
import com.heytap.instant.game.web.proto.recommend.RecommendUserInfoRsp
import com.heytap.instant.game.web.proto.recommend.RecommendUserListReq
import com.nearme.play.net.core.responsor.ResponseError
import log.Logger2

class PeoplePlayDataFetcher(callback: Callback) {

    companion object {}

    /**
     * Every result of fetchList is delivered here, from inside the network handler.
     */
    private var callback: Callback? = callback

    /**
     * Returns null rather than an empty list when the response is null or has no users. Otherwise
     * it makes one item per entry, in server order, and all items share the same traceId. Null
     * entries are kept as items with null info, so 3 entries give 3 items.
     */
    private fun buildItems(rsp: RecommendUserInfoRsp?, traceId: String): List<PeopleItem>? {
        if (rsp != null && !rsp.recommendUserInfos.isEmpty()) {
            val items = ArrayList<PeopleItem>()
            rsp.recommendUserInfos.forEach { info: RecommendUserInfo? ->
                items.add(PeopleItem(info, traceId))
            }
            return items
        }
        return null
    }

    fun fetchList(pageNo: Int, pageSize: Int) {
        val req = RecommendUserListReq()
        req.pageNo = pageNo
        req.size = pageSize
        req.token = UserSession.getPlatformToken2()

        val params = RequestUrlBuilder.ParamsBuilder()
        params.setTag(req)
        QgNetworkClientUtil.sendPostRequest(ApiUrls.RecommendUrls.getUserRecommendUrl(),
                params.build(),
                Response::class.java,
                object : ResponseHandler<Response<Any>>() {

                    override fun onSuccess(response: Response<Any>?) {
                        // No callback fires here, so the caller gets neither success nor failure
                        // for this request.
                        if (response == null) {
                            Logger2.log("PeoplePlayDataFetcher", "getPeoplePlayList response null")
                            return
                        }
                        val traceId = session.traceId

                        val code: String? = response.code
                        val message: String? = response.msg
                        val data = response.data
                        // A payload of any other type becomes null, so onSuccess can receive a
                        // null rsp together with null items.
                        val recommendUserInfoRsp: RecommendUserInfoRsp? = if (data is RecommendUserInfoRsp) {
                            data
                        } else {
                            null
                        }

                        // Putting the constant first handles a null code: null or any other code
                        // goes to onFailure with the server's msg.
                        if (ResponseCode.SUCCESS.code == code) {
                            callback?.onSuccess(recommendUserInfoRsp, buildItems(recommendUserInfoRsp, traceId))
                        } else {
                            run {
                                callback?.onFailure(message)
                            }
                        }
                    }

                    override fun onError(error: ResponseError?) {
                        Logger2.log("PeoplePlayDataFetcher", "getPeoplePlayList fail :" + error?.message)
                        // The message may be null when the error or its message is absent.
                        callback?.onFailure(error?.message)
                    }
                })
    }

    /**
     * Keeps the traceId of the response that produced the entry, so the adapter's stat events can
     * carry it per row.
     */
    open class PeopleItem(val info: RecommendUserInfo?, val traceId: String)

    interface Callback {

        /**
         * Either argument may be null; items is null when the response holds no users.
         */
        fun onSuccess(rsp: RecommendUserInfoRsp?, items: List<PeopleItem>?)

        fun onFailure(err: String?)

    }
}
