/*
 * Shows one topic message as a card in a message list, with a banner image and four game rows. The
 * four GameListItemHolder rows are built once in init, and each bind fills them from the first
 * four entries of the message's game list. A message with fewer than four games hides the whole
 * row. A card tap navigates to the jump url, while a game row tap reports the game. Both mark the
 * item read through handleMessageClick, which hides the new tag and runs the Task stored by the
 * latest bind.
 */
package com.oplus.play.feature.im.internel.message.ui.viewholder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.heytap.game.instant.platform.proto.response.OperationMessage
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView
import com.nearme.play.model.data.GameDto
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter
import com.oplus.play.standalone.uiwidget.QgTextView
import app.util.DisplayUtils
import app.utils.GameInfoConverter
import card.holder.GameListItemHolder
import app.image.ImageLoader
import imageload.ImageLoadListener
import app.friend.listener.Task
import im.message.MessageBoxItem
import messagestat.StatReporter
import app.im.ui.MessageBindings
import app.render.ViewHelper
import com.nearme.play.R.id as IdRes2
import com.nearme.play.R.layout as LayoutRes
import java.util.Date

class TopicItemViewHolder(topContext: Context, parent: ViewGroup, viewType: Int) : BaseViewHolder(LayoutInflater.from(topContext).inflate(LayoutRes.message_topic_item, parent, false), viewType) {
    /**
     * Always holds four rows after init, so the size check in bind needs at least four games.
     */
    private val subItems = mutableListOf<GameListItemHolder>()
    private val subTraceId = ""
    private val timeView = itemView.findViewById<QgTextView>(IdRes2.assistant_item_time)
    private val rootView = itemView.findViewById<LinearLayout>(IdRes2.rootView)
    private val containerView = itemView.findViewById<RelativeLayout>(IdRes2.ll_item_container)
    private val bannerView = itemView.findViewById<QgRoundedImageView>(IdRes2.banner_bg)
    private val newTagView = itemView.findViewById<QgTextView>(IdRes2.message_new_tag)
    private var callback: Task? = null

    init {
        subItems.add(GameListItemHolder(itemView.findViewById<ViewGroup>(IdRes2.game_item_1)))
        subItems.add(GameListItemHolder(itemView.findViewById<ViewGroup>(IdRes2.game_item_2)))
        subItems.add(GameListItemHolder(itemView.findViewById<ViewGroup>(IdRes2.game_item_3)))
        subItems.add(GameListItemHolder(itemView.findViewById<ViewGroup>(IdRes2.game_item_4)))
    }

    fun bind(messageDto:MessageBoxItem, radius:Int,  traceId: String, systemTime: Long, task: Task?) {
        callback = task
        val messageData = messageDto.operationMessage
        // For example, a list of three games hides the row and returns before the new tag, time,
        // banner and clicks are set; the callback has still been replaced.
        if(messageData.getGameList() ==null || messageData.getGameList().size < subItems.size){
            rootView.visibility = View.GONE
            return
        }
        // With false this only syncs the new tag with isRead.
        handleMessageClick(messageDto, false)
        val operationType = messageDto.operationType

        rootView.visibility = View.VISIBLE
        val isMoreThanOneMinute = MessageBindings.isGapOverMinute(messageData.getTimestamp().toLong(), systemTime)
        timeView.visibility = if (isMoreThanOneMinute) View.VISIBLE else View.GONE
        if (isMoreThanOneMinute) {
            timeView.text = MessageBindings.formatMonthDayTime(Date(messageData.getTimestamp().toLong()))
        }

        // Applied again on each bind, where the text holder applies its shadow once in init.
        ViewHelper.applyShadow(containerView, containerView, false)

        containerView.setOnClickListener { onContainerClick(this, messageData, messageDto, operationType, radius, traceId, it) }

        // The banner bitmap is requested at 328 by 126 dp, converted to pixels with the view's
        // resources.
        val width = DisplayUtils.dpToPxByResources(bannerView.resources, 328F)
        val height = DisplayUtils.dpToPxByResources(bannerView.resources, 126F)
        // With no link content the banner is cleared, so a recycled row does not keep an earlier
        // bitmap.
        if (messageData.getLinkContent() != null) {
            ImageLoader.loadBitmap(getContext(), messageData.getLinkContent(), width, height,
                    object : ImageLoadListener {
                        override fun onLoadingComplete(s: String, bitmap: Bitmap): Boolean {
                            bannerView.setImageBitmap(bitmap)
                            return false
                        }

                        override fun onLoadingFailed(s: String, e: Exception): Boolean {
                            // A failed load leaves a solid light grey fill in place of the banner.
                            bannerView.setImageDrawable(ColorDrawable(0xFFF1F1F1.toInt()))
                            return false
                        }

                        override fun onLoadingStarted(s: String?) {

                        }
                    })
        } else {
            bannerView.setImageDrawable(null)
        }

        // The loop runs over the four rows, so any games past the fourth are ignored.
        for (i in subItems.indices) {
            val gameDto = GameDto()
            // Each row gets a new GameDto built from its game entry alone; the converter's other
            // inputs are null.
            gameDto.setGameInfo(GameInfoConverter.toGameInfo(null, null, messageData.getGameList().get(i), null))
            val item = subItems[i]
            // The listener captures index i, and onSubItemClick reports it as the position of the
            // tapped game.
            item.bind(operationType, gameDto, i, radius, messageData, subTraceId, View.OnClickListener { onSubItemClick(this, messageDto, operationType, gameDto, radius, messageData, traceId, i, it) })
        }

    }

    private fun onContainerClick(holder: TopicItemViewHolder, messageData: OperationMessage, messageDto:MessageBoxItem, operationType:Int, radius: Int, traceId: String, view: View) {
        // Navigates first, then marks the item read and reports the card click with the message
        // ids, radius and traceId.
        JumpRouter.jumpWithTrace(holder.getContext(), messageData.getJumpUrl(), null)
        handleMessageClick(messageDto, true)
        StatReporter.reportCardDownloadClick(operationType, messageData?.getOdsId(), messageData?.getMsgId()?.toString(), radius.toString(),"",traceId)
    }

    private fun onSubItemClick(holder: TopicItemViewHolder, messageDto:MessageBoxItem, operationType:Int, gameDto: GameDto, radius: Int, messageData: OperationMessage, traceId: String, index: Int, view: View) {
        // Marks the item read and reports the game with its index; this method does not navigate.
        handleMessageClick(messageDto, true)
        StatReporter.reportGameDtoClick(operationType, gameDto, radius.toString(), messageData.getMsgId().toString(), "", traceId, index.toString())
    }

    private fun handleMessageClick(item: MessageBoxItem, click: Boolean) {
        if (click) {
            item.isRead = true
            callback?.execute()
        }
        newTagView.visibility = if(item.isRead)  View.GONE else View.VISIBLE
    }
}
