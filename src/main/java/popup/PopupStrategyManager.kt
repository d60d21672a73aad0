/*
 * Fetches popup strategy data for a business id, value and type and exposes it as an RxJava
 * stream. obtain lazily creates one shared instance. queryPopupStrategy wraps a POST request in a
 * cold Observable, so each subscription sends a new request. StrategyCallback turns the network
 * callback into at most one emitted Response followed by completion, which subscribers receive on
 * the Android main thread.
 */
package popup

import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.popup.PopupStrategyReq
import com.nearme.play.net.core.responsor.ResponseError
import log.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import app.net.request.ApiUrls
import app.net.request.QgNetworkClientUtil
import app.net.request.ResponseHandler
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import app.request.RequestUrlBuilder
import io.reactivex.schedulers.Schedulers

/**
 * des:请求弹窗策略数据
 */

class PopupStrategyManager {

    private val tag: String = "PopupStrategyReQuestManager"

    companion object {
        /**
         * Volatile makes a fully assigned instance visible to threads that pass the unlocked first
         * check in obtain.
         */
        @Volatile
        private var instance: PopupStrategyManager? = null

        fun obtain() : PopupStrategyManager? {
            // The outer check skips the lock once the instance exists; the inner check stops two
            // threads that both saw null from each creating an instance.
            if (instance == null) {
                synchronized(PopupStrategyManager::class.java) {
                    if (instance == null) {
                        instance = PopupStrategyManager()
                    }
                }
            }
            return instance
        }

        /**
         * 开始请求接口
         */
        private fun  requestPopupStrategy( business_id: Long,business_value:String, business_type :Int,manager:PopupStrategyManager,
                                              emitter:  ObservableEmitter<Response<*>>) {
            try {
                val popupStrategyReq = PopupStrategyReq()
                popupStrategyReq.setBusinessId(business_id)
                popupStrategyReq.setBusinessValue(business_value)
                popupStrategyReq.setBusinessType(business_type)
                val paramsBuilder = RequestUrlBuilder.ParamsBuilder()
                // The three business fields reach the network call only through this tag on the
                // built params.
                paramsBuilder.setTag(popupStrategyReq)
                QgNetworkClientUtil.sendPostRequest(ApiUrls.FeedbackUrls.getPopupStrategyUrl(), paramsBuilder.build(),
                    Response::class.java, StrategyCallback(emitter,manager))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Nothing is sent until subscription. subscribeOn moves the create block, and so the request
     * setup, onto the IO scheduler, and observeOn delivers emissions on the main thread.
     */
    fun queryPopupStrategy(businessId: Long, businessValue: String, businessType: Int):Observable<Response<*>> {
        return Observable.create<Response<*>> { emitter ->
            requestPopupStrategy(businessId,businessValue,businessType,this,emitter)
        }
            .subscribeOn( Schedulers.io())
            .observeOn( AndroidSchedulers.mainThread())
    }


    // 请求回调
    private class StrategyCallback (private val  emitter:ObservableEmitter<Response<*>>
                                    , private val popupStrategyManagerInstance: PopupStrategyManager): ResponseHandler<Response<*>>() {
        override fun onSuccess(response: Response<*>?) {
            // A null response emits nothing and completes the stream.
            response ?: return emitter.onComplete()
            // A non-null response is emitted once and the stream then completes, so subscribers
            // see at most one value per request.
            emitter.onNext(response)
            emitter.onComplete()
        }

        override fun onError(rsp: ResponseError) {
            // Failures are logged and complete the stream, so subscribers are not left waiting.
            Logger2.log(popupStrategyManagerInstance.tag,"Request onFailure() " + rsp.message)
            emitter.onComplete()
            }
    }


}
