/*
 * Shows a titled section that holds a fixed grid of game icons. The grid is a four-column
 * staggered layout that never scrolls on its own, spaced by SpacesItemDecoration, and is wired to
 * one CoinGameAdapter in init. bind only updates the title and hands the entity's game list to
 * that adapter, and the adapter forwards item clicks to the shared callback.
 */
package com.oplus.play.feature.welfare.internel.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.oplus.play.feature.welfare.internel.adapter.CoinGameAdapter
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2
import com.oplus.play.standalone.uiwidget.QgTextView
import coin.CoinEntity
import game.callback.GameInfoCallback
import util.DensityUtils
import com.nearme.play.R.layout as LayoutIds
import com.nearme.play.R.id as ResIds

class CoinGameRootViewHolder(topContext: Context, parent: ViewGroup, viewType: Int, val callback: GameInfoCallback) :
    BaseViewHolder(
        LayoutInflater.from(topContext).inflate(LayoutIds.coin_game_root, parent, false), viewType
    ) {

    private val title: QgTextView = itemView.findViewById(ResIds.coin_game_title)

    private val gameList: RecyclerListSwitchView2 = itemView.findViewById(ResIds.ry_detail_item_list)

    /**
     * Built on first access, which happens in init, so every holder owns exactly one adapter.
     */
    private val adapter: CoinGameAdapter by lazy {
        CoinGameAdapter(context, callback)
    }


    init {
        // Vertical scrolling is disabled, so the grid lays out all rows and the enclosing list
        // does the scrolling.
        gameList.layoutManager = object : StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // The span count here must match the layout manager's 4 columns, or the last-row check in
        // the decoration picks the wrong items.
        gameList.addItemDecoration(SpacesItemDecoration(4, DensityUtils.dpToPx(16f)))
        gameList.adapter = adapter
    }


    fun bind(coinEntity: CoinEntity) {
        title.text = coinEntity.title
        // When gameList is null, the adapter keeps whatever list it held from an earlier bind.
        coinEntity.gameList?.let { adapter.setDataList(it) }
    }

}
