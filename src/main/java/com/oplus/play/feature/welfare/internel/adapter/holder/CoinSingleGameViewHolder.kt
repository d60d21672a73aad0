/*
 * Shows a section that features a single game, taken as the first entry of the entity's game list.
 * It sets the section title and install button text, then fills the icon, the name and a
 * description picked from the game's "|"-separated displayInfo. Clicks on the row, the icon or the
 * install button all send that game and the position to the callback.
 */
package com.oplus.play.feature.welfare.internel.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.garberex.appcompat.progressbar.COUIInstallLoadProgress
import com.nearme.play.card.impl.view.ProgressGameIcon
import com.nearme.play.model.data.entity.GameInfo
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import com.oplus.play.standalone.uiwidget.QgTextView
import coin.CoinEntity
import game.callback.GameInfoCallback
import app.render.ViewHelper
import com.nearme.play.R.layout as LayoutIds
import com.nearme.play.R.id as ResIds
import com.nearme.play.R.string as StringIds

class CoinSingleGameViewHolder(topContext: Context, parent: ViewGroup, viewType: Int, private val callback: GameInfoCallback) :
    BaseViewHolder(
        LayoutInflater.from(topContext).inflate(LayoutIds.coin_single_game_item, parent, false),
        viewType
    ) {

    private val topContext: Context = topContext

    private val title: QgTextView = itemView.findViewById(ResIds.single_game_title)
    private val rootLayout: RelativeLayout = itemView.findViewById(ResIds.rl_item_root)
    private val gameIcon: ProgressGameIcon = itemView.findViewById(ResIds.game_icon_ly)
    private val gameName: QgTextView = itemView.findViewById(ResIds.game_name)
    private val gameDesc: QgTextView = itemView.findViewById(ResIds.game_desc)
    private val installProgress: COUIInstallLoadProgress = itemView.findViewById(ResIds.btn_play)

    /**
     * The icon style is set once at creation, like the grid cell holder.
     */
    init {
        ViewHelper.applyIconStyle(
            gameIcon,
            gameIcon,
            true
        )
    }

    fun bind(coinEntity: CoinEntity, position: Int) {
        title.text = coinEntity.title
        // This runs before the early return, so the button text is set even when there is no game.
        installProgress.setTextId(StringIds.btn_install)
        // A null or empty list returns early and leaves the icon, name, description and listeners
        // from any earlier binding in place.
        val gameInfo: GameInfo = coinEntity.gameList?.run {
            if(isNotEmpty()) this[0] else null
        } ?: return
        gameIcon.setGameIcon(gameInfo.dynamicIcon, gameInfo.iconUrl)
        gameName.text = gameInfo.displayName

        // Show the "|"-separated display segment that carries the playing count
        val displays = gameInfo.displayInfo.split("|")
        // Example: with displayInfo "a|b", only "b" contains this resource text, so the
        // description shows "b" trimmed. The first match wins, and with no match the description
        // stays empty.
        val targetText = topContext.getString(StringIds.playing_count)
        gameDesc.text = ""
        for (r in displays) {
            if (r.contains(targetText)) {
                gameDesc.text = r.trim()
                break
            }
        }

        // Three touch targets share one handler, so any of them opens the same game.
        rootLayout.setOnClickListener { callback.onGameItemClick(gameInfo, position) }
        gameIcon.setOnClickListener { callback.onGameItemClick(gameInfo, position) }
        installProgress.setOnClickListener { callback.onGameItemClick(gameInfo, position) }
    }
}
