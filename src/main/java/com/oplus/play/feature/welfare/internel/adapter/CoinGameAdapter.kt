/*
 * Lists GameInfo entries, one CoinGameViewHolder per game, with clicks going to the given
 * GameInfoCallback; setDataList replaces the games and redraws.
 */
package com.oplus.play.feature.welfare.internel.adapter

import android.content.Context
import android.view.ViewGroup
import com.nearme.play.model.data.entity.GameInfo
import com.oplus.play.feature.welfare.internel.adapter.holder.CoinGameViewHolder
import com.oplus.play.middleware.comp.common.base.adapter.BaseRecyclerAdapter
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import game.callback.GameInfoCallback

class CoinGameAdapter(
    private val context: Context,
    private val listener: GameInfoCallback
) : BaseRecyclerAdapter() {

    private val games = mutableListOf<GameInfo>()

    override fun getDataCount(): Int {
        return if (games.isNullOrEmpty()) 0 else games.size
    }

    override fun getDataViewType(position: Int): Int {
        // Returns the position as the view type, so every row has its own type and RecyclerView
        // only reuses a holder for the same position; the holder also receives this value as
        // viewType.
        return position
    }

    override fun bindDataViewHolder(viewHolder: BaseViewHolder, position: Int) {
        if (viewHolder is CoinGameViewHolder) {
            viewHolder.bind(games[position],position)
        }
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // 创建ViewHolder
        return CoinGameViewHolder(context, parent, viewType, listener)
    }

    fun setDataList(data: List<GameInfo>) {
        // Copies the caller's games, so later changes to that list show only after another
        // setDataList call.
        games.clear()
        games.addAll(data)
        notifyDataSetChanged()
    }
}
