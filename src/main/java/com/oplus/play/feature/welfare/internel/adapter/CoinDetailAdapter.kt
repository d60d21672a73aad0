/*
 * Maps CoinItem rows onto three holder kinds: each item's type picks the holder, and binding gives
 * that holder the field it needs. The activity fills it only through setDataList, which replaces
 * the whole list and redraws it.
 */
package com.oplus.play.feature.welfare.internel.adapter

import android.content.Context
import android.view.ViewGroup
import coin.CoinItem
import com.oplus.play.feature.welfare.internel.adapter.holder.CoinDetailViewHolder
import com.oplus.play.feature.welfare.internel.adapter.holder.CoinGameRootViewHolder
import com.oplus.play.feature.welfare.internel.adapter.holder.CoinSingleGameViewHolder
import com.oplus.play.middleware.comp.common.base.adapter.BaseRecyclerAdapter
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import game.callback.GameInfoCallback

class CoinDetailAdapter(
    private val context: Context,
    private val listener: GameInfoCallback
) : BaseRecyclerAdapter() {
    companion object {

    }

    private val dataList = mutableListOf<CoinItem>()

    override fun getDataCount(): Int {
        // dataList is never null, so this is simply its size, and 0 when it is empty.
        return if (dataList.isNullOrEmpty()) 0 else dataList.size
    }

    override fun getDataViewType(position: Int): Int {
        // Types 1, 2 and 3 select the holders in createDataViewHolder; an empty list yields 0,
        // which falls to the default branch.
        return if (dataList.isNullOrEmpty()) 0 else dataList[position].type
    }

    override fun bindDataViewHolder(viewHolder: BaseViewHolder, position: Int) {
        // Each branch reads only the field its holder needs; when that field is null, bind is
        // skipped for the row.
        when (viewHolder) {
            is CoinDetailViewHolder -> {
                val kebiVoucherEntity = dataList[position].entity
                if (kebiVoucherEntity != null) {
                    viewHolder.bind(kebiVoucherEntity)
                }
            }

            is CoinGameRootViewHolder -> {
                val coinEntity = dataList[position].coinEntity
                if (coinEntity != null) {
                    viewHolder.bind(coinEntity)
                }
            }

            is CoinSingleGameViewHolder -> {
                val coinEntity = dataList[position].coinEntity
                if (coinEntity != null) {
                    viewHolder.bind(coinEntity, position)
                }
            }
        }
    }

    /**
     * Any type other than 1 to 3 gets a game-root holder, which then binds only if the row has a
     * coinEntity.
     */
    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // 创建ViewHolder
        return when (viewType) {
            1 -> CoinDetailViewHolder(context, parent, viewType)
            2 -> CoinGameRootViewHolder(context, parent, viewType, listener)
            3 -> CoinSingleGameViewHolder(context, parent, viewType, listener)
            else -> CoinGameRootViewHolder(context, parent, viewType, listener)
        }
    }

    fun setDataList(data: List<CoinItem>) {
        // Copies the elements, so later edits to the caller's list appear only after the next
        // setDataList call.
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }
}
