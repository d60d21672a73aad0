/*
 * Provides a placeholder holder whose bind, swap and stop hooks all do nothing, so the list can
 * hold an item that shows only its inflated view.
 */
package com.nearme.play.module.dialog.exitguide.viewholder

import android.content.Context
import android.view.View

import com.heytap.instant.game.web.proto.card.BaseCardDto

class EmptyCardViewHolder(mContext: Context, itemView: View) :
    AbstractExitGuideViewHolder(mContext, itemView) {

    private val itemContext: Context = mContext

    override fun bindCardData(itemView: View?, item: BaseCardDto?, mPosition: Int) {}

    override fun onClickChange() {}

    override fun stopChange() {}
}
