/*
 * Feeds a list of exit-guide cards to a RecyclerView and uses each card's code as its view type.
 * ExitGuideConfig then picks a holder class for that type. The adapter keeps the most recently
 * created holder, so callers can stop or release it from outside.
 */
package com.nearme.play.module.dialog.exitguide

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.instant.game.web.proto.card.BaseCardDto
import com.nearme.play.R
import com.nearme.play.module.dialog.exitguide.viewholder.AbstractExitGuideViewHolder
import log.Logger2

class ExitGuideAdapter(private val context: Context) : RecyclerView.Adapter<AbstractExitGuideViewHolder>() {

    /**
     * The list object itself is never replaced. setDataList clears it and refills it, and a null
     * input leaves it empty.
     */
    private var cardList: ArrayList<BaseCardDto>? = ArrayList()
    private var codeList: ArrayList<Int>? = null
    private var currentHolder: AbstractExitGuideViewHolder? = null

    override fun onBindViewHolder(holder: AbstractExitGuideViewHolder, i: Int) {
        // The holder receives its own item view, the card at this position and the position.
        holder.bindCardData(holder.itemView, cardList?.get(i), i)
    }

    /**
     * Like stopCurrentHolder, this acts only on the latest holder created and does nothing if none
     * exists yet.
     */
    fun releaseCurrentHolder() {
        currentHolder?.onClickChange()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): AbstractExitGuideViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.qg_exit_game_guide_card_card, viewGroup, false)
        // The view type i is the card code, with 0 used when the card or code is
        // missing. The latest created holder is kept for the stop and release calls.
        return ExitGuideConfig.createViewHolder(context, i, view).also {
            currentHolder = it
        } as AbstractExitGuideViewHolder
    }

    fun stopCurrentHolder() {
        currentHolder?.stopChange()
    }

    override fun getItemCount(): Int = cardList?.size ?: 0

    override fun getItemViewType(i: Int): Int = cardList?.get(i)?.getCode() ?: 0

    /**
     * The item id is simply the adapter position.
     */
    override fun getItemId(i: Int): Long = i.toLong()

    fun setDataList(list: List<BaseCardDto>?) {
        Logger2.debug("exitguidedialog", "ExitGuideAdapter setDataList()")
        cardList?.clear()
        if (list != null) {
            codeList = ArrayList<Int>()
            cardList?.addAll(list)
        }
        notifyDataSetChanged()
    }
}
