/*
 * Receives the result of the exit-guide card request: the loaded cards with their trace and
 * experiment ids, or a failure.
 */
package com.nearme.play.module.dialog.exitguide

import com.heytap.instant.game.web.proto.card.BaseCardDto

interface ExitGuideCardCallback {

    // 数据请求成功
    fun onCardsLoaded(list: List<BaseCardDto>, traceId: String, expItemId: String)

    // 数据请求失败
    fun onLoadFailed()
}
