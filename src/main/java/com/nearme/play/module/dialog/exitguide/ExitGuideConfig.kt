/*
 * Maps card template codes to view holders and game limits, and routes game clicks.
 * createViewHolder and getGameLimit recognise the same two codes, 1024 and 1040. hasMoreGames uses
 * getGameLimit to decide whether the first card holds more games than its template shows.
 * jumpToGame converts a GameDto and then either opens the game or only records the click.
 */
package com.nearme.play.module.dialog.exitguide

import android.content.Context
import android.view.View
import app.convert.TransferUtil
import com.heytap.instant.game.web.proto.card.BaseCardDto
import com.heytap.instant.game.web.proto.card.BasicsCardDto
import com.heytap.instant.game.web.proto.card.GameCardDto
import com.heytap.instant.game.web.proto.card.GameDto
import com.nearme.play.module.dialog.exitguide.viewholder.AbstractExitGuideViewHolder
import com.nearme.play.module.dialog.exitguide.viewholder.BasicCardViewHolder
import com.nearme.play.module.dialog.exitguide.viewholder.EmptyCardViewHolder
import com.nearme.play.module.dialog.exitguide.viewholder.ThreeGameCardViewHolder
import com.oplus.play.middleware.comp.common.util.GameDtoMapper
import app.stat2.StatCache
import engine.manager.GameClickRecorder
import log.Logger2

object ExitGuideConfig {

    // 卡片 code：1024 为 GameCardDto，1040 为 BasicsCardDto
    fun createViewHolder(context: Context, code: Int, view: View): AbstractExitGuideViewHolder {
        Logger2.debug("exitguidedialog", "ExitGuideConfig getViewHolder()")
        return when (code) {
            // Any unknown code falls through to an empty holder rather than failing.
            1024 -> ThreeGameCardViewHolder(context, view)

            1040 -> BasicCardViewHolder(context, view)

            else -> EmptyCardViewHolder(context, view)
        }
    }

    /**
     * Looks only at the first card, and only when its resourceExpand is 3. Example: a 1024 card
     * with 12 games exceeds the limit of 9 and returns true, while a 1040 card with 8 games only
     * equals the limit of 8 and returns false.
     */
    fun hasMoreGames(baseCardDtos: List<BaseCardDto>): Boolean {
        if (baseCardDtos.isEmpty()) {
            return false
        }

        if (baseCardDtos[0].resourceExpand != null && baseCardDtos[0].resourceExpand == 3) {
            if (baseCardDtos[0].code == null || baseCardDtos[0].code != 1024) {
                if (baseCardDtos[0].code != null && baseCardDtos[0].code == 1040) {
                    // A code of 1040 is taken to mean the element is a BasicsCardDto, just as 1024
                    // below is taken to mean GameCardDto.
                    val basicsCard = baseCardDtos[0] as BasicsCardDto
                    if (basicsCard.gameDtos.size > getGameLimit(baseCardDtos[0].code)) {
                        return true
                    }
                }
            } else {
                val gameCard = baseCardDtos[0] as GameCardDto
                if (gameCard.games.size > getGameLimit(baseCardDtos[0].code)) {
                    return true
                }
            }
        }

        return false
    }

    // 跳转
    fun jumpToGame(context: Context, cardDto: GameDto?, clickTarget: Int?,
                   traceId: String?, expItemId: String?) {
        // Only resourceType 4 can open a game. With that type, clickTarget 2 only records the
        // click, 3 opens the game with the last flag true, and any other value, including null,
        // opens it with false. Every other resource type, including a null gameInfo, goes to
        // GameClickRecorder.addGame.
        val gameInfo = GameDtoMapper.convertGameInfoFromCard(cardDto)
        when {
            gameInfo?.resourceType == 4 -> {
                when (clickTarget) {
                    2 -> {
                        GameClickRecorder.addGame(gameInfo)
                    }

                    3 -> {
                        TransferUtil.openGameWithParams(context, gameInfo.appid?.toString(),
                                StatCache.getInstance().module, StatCache.getInstance().getPage(),
                                traceId, expItemId, true)
                    }

                    else -> {
                        TransferUtil.openGameWithParams(context, gameInfo.appid?.toString(),
                                StatCache.getInstance().module, StatCache.getInstance().getPage(),
                                traceId, expItemId, false)
                    }
                }
            }

            else -> {
                GameClickRecorder.addGame(gameInfo)
            }
        }
    }

    /**
     * Number of games a template shows; unknown codes give 0, so for them any non-empty list
     * counts as exceeding the limit.
     */
    fun getGameLimit(templateType: Int) : Int {
        return when (templateType) {
            1024 -> 9

            1040 -> 8

            else -> 0
        }
    }
}
