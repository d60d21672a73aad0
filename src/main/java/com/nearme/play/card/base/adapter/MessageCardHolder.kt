package com.nearme.play.card.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.render.ViewHelper
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.util.RecentPlayScrollCardAnimUtil
import com.oplus.play.standalone.uiwidget.QgTextView
import util.DensityUtils

/**
 * The item root is a bare RelativeLayout; showMessage attaches the inflated card and hide
 * detaches it.
 */
class MessageCardHolder(parent: ViewGroup, pageId: Int) : CardViewHolder(RelativeLayout(parent.context), pageId) {

    companion object {
        private const val TYPE_WELFARE = 1
        private const val TYPE_ACTIVITY = 2
    }

    /**
     * Card height in px; 58dp at density 3 is 174 px.
     */
    private val itemHeight = DensityUtils.dpToPx(58f)
    private val cardView: View
    private val typeImage: ImageView
    private val contentText: QgTextView
    private val moreImage: ImageView

    init {
        cardView = LayoutInflater.from(itemView.context).inflate(R.layout.card_message_item, null, false)
        typeImage = cardView.findViewById(R.id.img_message_type)
        contentText = cardView.findViewById(R.id.txt_message_content)
        moreImage = cardView.findViewById(R.id.img_message_more)
        ViewHelper.applyTouchFeedback(itemView, itemView, true)
        //先加入，有数据后再加入
        itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 1)
        // A 1 px high invisible row keeps the holder in the list without showing anything until
        // showMessage runs.
        itemView.visibility = View.INVISIBLE
    }

    fun showMessage(messageType: Int, message: String, listener: View.OnClickListener) {
        when (messageType) {
            TYPE_WELFARE -> {
                typeImage.setImageResource(R.drawable.card_message_welfare)
            }
            TYPE_ACTIVITY -> {
                typeImage.setImageResource(R.drawable.card_message_activity)
            }
            else -> {
                typeImage.setImageResource(R.drawable.card_message_official)
            }
        }
        contentText.text = message
        contentText.isSelected = true
        cardView.setOnClickListener(listener)
        val itemVMargin: Int = DensityUtils.dpToPx(6f)
        val itemHMargin: Int = DensityUtils.dpToPx(16f)
        val contentHPadding = DensityUtils.dpToPx(12f)
        cardView.setPadding(contentHPadding, 0, contentHPadding, 0)
        itemView.setPadding(itemHMargin, itemVMargin, itemHMargin, itemVMargin)
        val container = itemView as ViewGroup
        // Children are cleared first, so repeated calls never add the card twice.
        container.removeAllViews()
        val cardLayoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, itemHeight)
        container.addView(cardView, cardLayoutParams)

        //避免重新更新消息，播放了头部的第一条展开动画
        if (itemView.visibility != View.VISIBLE) {
            // Expands from 0 to itemHeight, e.g. 0 to 174 px, and only while the row is hidden.
            // Showing a message on a visible row swaps content without animating.
            itemView.visibility = View.VISIBLE
            val fromHeight = 0
            val toHeight = itemHeight + fromHeight
            RecentPlayScrollCardAnimUtil.cardExpandAnim(itemView, itemView, fromHeight, toHeight)
        }

    }

    fun hide() {
        if (itemView.visibility == View.VISIBLE) {
            // Folds from the current measured height to 0; on a row that is already hidden, hide
            // does nothing.
            val fromHeight = itemView.height
            val toHeight = 0
            RecentPlayScrollCardAnimUtil.cardFoldAnim(itemView, itemView, fromHeight, toHeight)
            val container = itemView as ViewGroup
            // The card is detached right after the fold starts, so the next showMessage must add
            // it again.
            container.removeAllViews()
            itemView.visibility = View.INVISIBLE
        }
    }
}
