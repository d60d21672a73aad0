/*
 * Handles the splash batch response: a body with data goes to a worker thread that updates the
 * splash cache, a missing body is reported and logged, and a request error is only logged.
 */
package splash2

import com.heytap.cdo.splash.domain.dto.SplashBatchRsp
import com.heytap.cdo.splash.domain.dto.SplashDto
import com.heytap.instant.game.web.proto.common.Response
import com.nearme.play.net.core.responsor.ResponseError
import app.net.request.ResponseHandler
import app.splash3.SplashStat
import app.splash3.SplashUtils
import app.util.ThreadUtils
import com.oplus.play.feature.splash.internel.data.model.entity.SplashDataEntity
import log.Logger2
import splash.SplashManager as SplashDataManager

/**
 * 闪屏数据回调
 */
 class SplashRequestCallback : ResponseHandler<Response<SplashBatchRsp>>() {

    /**
     * Any non-null list, even an empty one, goes to the cache manager; a null or empty list also
     * clears the saved cache, resets the invalid time to 0 and reports kind 1 with
     * no_network_data.
     */
    private fun handleSplashList(splashList: List<SplashDto>?, data: SplashBatchRsp) {
        splashList?.let {
            SplashDataManager.getInstance().updateCacheSplashList(it)
        }

        if (splashList == null || splashList.isEmpty()) {
            Logger2.info(SplashManager.getTag(), "网络返回所有闪屏失效 去除本地缓存 结束闪屏流程")
            SplashUtils.saveSplashCache(mutableListOf())
            SplashUtils.saveInvalidTime(0)
            SplashStat.report(1, "no_network_data")
        }
        Logger2.info(SplashManager.getTag(), "requestSplash splashRsp:$data")
    }


    override fun onError(responseError: ResponseError) {
        Logger2.info(SplashManager.getTag(),"requestSplash error: ${responseError.message}")
    }

    /**
     * The return inside let skips the no-data report, so that report runs only when response.data
     * is null.
     */
    override fun onSuccess(response: Response<SplashBatchRsp>) {
        Logger2.info(SplashManager.getTag(),"请求回调")
        response.data?.let { data ->
            val splashList = data.splashDtoList

            ThreadUtils.executeWork {
                handleSplashList(splashList, data)
            }
            return
        }
        SplashStat.report(6, null)
        Logger2.info(SplashManager.getTag(),"没有网络数据")
    }
}
