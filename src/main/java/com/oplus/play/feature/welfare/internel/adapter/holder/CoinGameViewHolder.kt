/*
 * Draws one game cell in the coin grid with its icon and display name. Clicks on the whole cell or
 * on the icon both report the bound game and its position to the shared GameInfoCallback.
 */
package com.oplus.play.feature.welfare.internel.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.nearme.play.card.impl.view.ProgressGameIcon
import com.nearme.play.model.data.entity.GameInfo
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import com.oplus.play.standalone.uiwidget.QgTextView
import game.callback.GameInfoCallback
import app.render.ViewHelper
import com.nearme.play.R.layout as LayoutIds
import com.nearme.play.R.id as ResIds

class CoinGameViewHolder(topContext: Context, parent: ViewGroup, viewType: Int, private val callback: GameInfoCallback) :
    BaseViewHolder(
        LayoutInflater.from(topContext).inflate(LayoutIds.coin_game_item, parent, false), viewType
    ) {

    private val gameIcon: ProgressGameIcon = itemView.findViewById(ResIds.game_icon_ly)
    private val gameName: QgTextView = itemView.findViewById(ResIds.game_name)

    /**
     * The icon style is applied once per holder, not on each bind.
     */
    init {
        ViewHelper.applyIconStyle(
            gameIcon,
            gameIcon,
            true
        )
    }

    fun bind(gameInfo: GameInfo, position: Int) {
        gameIcon.setGameIcon(gameInfo.dynamicIcon, gameInfo.iconUrl)
        gameName.text = gameInfo.displayName

        // Listeners are reassigned on every bind, so a recycled holder reports the game and
        // position it currently shows.
        itemView.setOnClickListener { callback.onGameItemClick(gameInfo, position) }
        gameIcon.setOnClickListener { callback.onGameItemClick(gameInfo, position) }
    }
}
