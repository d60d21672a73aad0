/*
 * Loads the games linked to a user's voucher configuration and reports their exposure.
 * requestVoucherGames posts the config id with the platform token. On a successful response it
 * stores srcKey and traceId and converts each linked entry's game DTOs to GameInfo. It then
 * reports each list with uploadGameInfo and hands CoinEntity items to the callback. The page id
 * and source from setStatInfo go into every exposure report, with null sent as an empty string.
 */
package voucher

import account.UserSession
import app.net.request.ApiUrls
import app.net.request.QgNetworkClientUtil
import app.net.request.ResponseHandler
import app.request.RequestUrlBuilder
import app.stat2.StatReporter as StatEncoder
import app.stat2.StatPositionData
import coin.CoinEntity
import com.heytap.game.instant.platform.proto.request.VoucherLinkUserGameReq
import com.heytap.game.instant.platform.proto.response.VoucherGameListRsp
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.common.ResponseCode
import com.nearme.play.model.data.entity.GameInfo
import com.nearme.play.net.core.responsor.ResponseError
import com.oplus.play.middleware.comp.common.util.GameDtoMapper
import log.Logger2

class VoucherGamePresenter {
    private var pageId: String? = ""
    private var source: String? = ""

    var srcKey = ""
    var traceId = ""

    /**
     * Builds one position record per game from its package name, vid, appid and odsId, then
     * encodes the whole list and reports it in one call.
     */
    fun uploadGameInfo(dataList: List<GameInfo>) {
        val gameInfoList = mutableListOf<StatPositionData>()
        for (gameInfo in dataList) {
            val data =
                StatPositionData().apply {
                    traceId = gameInfo.pkgName
                    setItemId(gameInfo.vid.toString())
                    rowId = gameInfo.appid.toString()
                    odsId = gameInfo.odsId
                    // Qualified so that the presenter's srcKey, taken from the latest response, is
                    // used.
                    setSrcKey(this@VoucherGamePresenter.srcKey)
                }
            gameInfoList.add(data)
        }

        val strData = StatEncoder.encodeFull(gameInfoList)
        stat.StatReporter.reportExposeApp(strData, pageId ?: "", source ?: "")
    }

    /**
     * Success with a null body or a non-success code calls onFailure, as an error does.
     */
    fun requestVoucherGames(configId: Long, callback: VoucherListCallback) {
        val req =
            VoucherLinkUserGameReq().apply {
                // The receiver qualifier is needed because the parameter has the same name as the
                // request field.
                this.configId = configId
                token = UserSession.getPlatformToken2()
            }

        val params =
            RequestUrlBuilder.ParamsBuilder().run { setTag(req); build() }
        QgNetworkClientUtil.sendPostRequest(
            ApiUrls.UserVoucherUrls.getGamesByUserUrl(),
            params,
            Response::class.java,
            object : ResponseHandler<Response<VoucherGameListRsp>>() {
                override fun onError(error: ResponseError) {
                    Logger2.log(TAG, "reqCoinDetailGameList onFailure $error")
                    callback.onFailure()
                }

                override fun onSuccess(data: Response<VoucherGameListRsp>?) {
                    if (data == null) return callback.onFailure()
                    Logger2.log(TAG, "reqCoinDetailGameList onSuccess $data")
                    if (ResponseCode.SUCCESS.code != data.code) return callback.onFailure()
                    val rsp = data.data
                    // srcKey is set before uploadGameInfo runs below, so those reports carry this
                    // response's key; a null key becomes empty.
                    srcKey = rsp.srcKey ?: ""
                    traceId = session.traceId

                    val list =
                        rsp.voucherLinkUserGameRspList.map {
                            val gameDtoList = it.gameList
                            val gameInfoList =
                                gameDtoList?.map {
                                    GameDtoMapper.convertGameInfoFromCard(
                                        it
                                    )
                                }?.toMutableList() ?: mutableListOf()
                            // Runs while mapping, so one exposure report is sent for each linked
                            // entry.
                            uploadGameInfo(gameInfoList)
                            return@map CoinEntity(it.title, gameInfoList)
                        }
                    callback.onGameListLoaded(list)
                }
            }
        )
    }

    /**
     * Sets the page id and source used by later exposure reports.
     */
    fun setStatInfo(pageId: String?, source: String?) {
        this.pageId = pageId
        this.source = source
    }

    companion object {
        private const val TAG = "CoinTicketDetailPresenter"
    }
}
