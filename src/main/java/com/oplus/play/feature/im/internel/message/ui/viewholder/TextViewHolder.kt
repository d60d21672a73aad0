/*
 * Shows one operation message as a text card in a message list, with an image for link messages.
 * bind fills the views from the item's OperationMessage and sets the click listeners. Each click
 * path ends in handleMessageClick with click true, which marks the item read, reports the click
 * and runs the Task stored by the latest bind. The read flag sets the red point and the title's
 * left margin, and applyTextLayout sizes the title around the expired tag.
 */
package com.oplus.play.feature.im.internel.message.ui.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.heytap.game.instant.platform.proto.response.OperationMessage
import com.nearme.play.emojicon.EmojiconTextView
import com.oplus.play.feature.im.internel.message.ui.view.CustomRoundAngleImageView
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter
import com.oplus.play.middleware.comp.common.util.InputMethodUtil
import com.oplus.play.middleware.comp.common.util.ToastHelper
import com.oplus.play.standalone.stat.constant.StatConstant
import com.oplus.play.standalone.uiwidget.QgShadowCardView
import com.oplus.play.standalone.uiwidget.QgTextView
import util.DensityUtils
import app.image.ImageLoader
import app.friend.listener.Task
import im.message.MessageBoxItem
import messagestat.StatReporter
import app.im.ui.MessageBindings
import app.render.ViewHelper
import com.nearme.play.R.color as ColorRes
import com.nearme.play.R.id as IdRes2
import com.nearme.play.R.layout as LayoutRes
import com.nearme.play.R.string as StringRes2
import java.util.Date

class TextViewHolder(topContext: Context, parent: ViewGroup, viewType: Int) : BaseViewHolder(LayoutInflater.from(topContext).inflate(LayoutRes.message_text_item, parent, false), viewType) {
    private val timeView = itemView.findViewById<QgTextView>(IdRes2.assistant_item_time)
    private val redPointView: View = itemView.findViewById<View>(IdRes2.message_red_point)
    private val msgContentView = itemView.findViewById<EmojiconTextView>(IdRes2.assistant_item_msg_content)
    private val imageView = itemView.findViewById<CustomRoundAngleImageView>(IdRes2.assistant_item_img)
    private val titleView = itemView.findViewById<EmojiconTextView>(IdRes2.assistant_item_title)
    private val tagView = itemView.findViewById<TextView>(IdRes2.tv_expired_tag)
    private val itemLayout = itemView.findViewById<QgShadowCardView>(IdRes2.assistant_item_relativelayout)
    /**
     * Replaced on each bind, so a recycled holder runs the Task given for its current item.
     */
    private var callback: Task? = null

    init {
        ViewHelper.applyShadow(itemLayout, itemLayout, false)
    }

    fun bind(messageDto:MessageBoxItem, systemTime: Long, task: Task?) {
        callback = task
        val messageData = messageDto.operationMessage
        // With false this only syncs the red point and title margin with isRead; nothing is marked
        // read, reported or run.
        handleMessageClick(messageDto, false)
        // a link message without a jump url is shown with the expired tag
        applyTextLayout(messageData.getType() == 3 && TextUtils.isEmpty(messageData.getJumpUrl()))
        when (messageData.getType()) {
            1, 4 -> {
                imageView.visibility = View.GONE
                titleView.maxLines = 2
                // Text-only cards allow 2 title and 5 content lines with a 16dp bottom margin,
                // against 1, 3 and 6dp in the image branch.
                msgContentView.maxLines = 5
                titleView.text = if (messageData.getTitle().isNullOrEmpty()) "标题" else messageData.getTitle()
                msgContentView.text = messageData.getTextContent()
                (msgContentView.layoutParams as RelativeLayout.LayoutParams).bottomMargin = DensityUtils.dpToPx( 16f)
                // Tapping the content of a text-only message marks it read and reports it, but
                // does not navigate.
                msgContentView.setOnClickListener { onMessageClick(this, messageDto , it)}
            }
            3 -> {
                imageView.visibility = View.VISIBLE
                titleView.maxLines = 1
                msgContentView.maxLines = 3
                ImageLoader.loadImageWithPlaceholder(imageView, messageData.getLinkContent(),
                        ColorRes.image_placeholder_color)
                titleView.text = if (messageData.getTitle().isNullOrEmpty()) "标题" else messageData.getTitle()
                msgContentView.text = messageData.getTextContent()
                (msgContentView.layoutParams as RelativeLayout.LayoutParams).bottomMargin = DensityUtils.dpToPx( 6f)
                // Content taps on a link message take the same path as card taps, so both navigate
                // or show the expired toast.
                msgContentView.setOnClickListener { onLinkClick(messageData, this, messageDto, it) }
            }
        }

        // The timestamp goes straight into Date, so it is read as milliseconds since the epoch.
        val isMoreThanOneMinute = MessageBindings.isGapOverMinute(messageData.getTimestamp().toLong(), systemTime)
        timeView.visibility = if (isMoreThanOneMinute) View.VISIBLE else View.GONE
        if (isMoreThanOneMinute) {
            timeView.text = MessageBindings.formatMonthDayTime(Date(messageData.getTimestamp().toLong()))
        }

        // The card uses onLinkClick for every type, but only type 3 navigates there; for types 1
        // and 4 a card tap only marks the item read.
        itemLayout.setOnClickListener{onLinkClick(messageData,this, messageDto, it)}
    }

    private fun onMessageClick(holder: TextViewHolder, messageDto: MessageBoxItem, view: View) {
        holder.handleMessageClick(messageDto, true)
    }

    private fun onLinkClick(messageData: OperationMessage,holder: TextViewHolder, messageDto:MessageBoxItem, view: View) {
        InputMethodUtil.hideSoftInput(view)
        if(messageData.getType() == 3){
            // For example, a type 3 message with an empty jump url shows the expired toast instead
            // of navigating, and is still marked read below.
            if (TextUtils.isEmpty(messageData.getJumpUrl())) {
                ToastHelper.show(StringRes2.message_expired_tip);
            } else {
                JumpRouter.jumpWithTrace(holder.getContext(), messageData.getJumpUrl(), "")
            }
        }
        holder.handleMessageClick(messageDto, true)
    }


    /**
     * isRead is not checked first, so a second click reports again and runs the callback again.
     */
    private fun handleMessageClick(item: MessageBoxItem, click: Boolean) {
        if (click) {
            item.isRead = true
            StatReporter.reportMessageClick(StatConstant.StatEvent.CHINA_RES_CLICK, item.operationType, item.position.toString(), item.operationMessage.getOdsId(), item.operationMessage.getType())
            callback?.execute()
        }
        // A read item hides the red point and gives the title a 16dp left margin; an unread item
        // shows the point with a 4dp margin.
        redPointView.visibility = if(item.isRead)  View.GONE else View.VISIBLE
        (titleView.layoutParams as RelativeLayout.LayoutParams).leftMargin = DensityUtils.dpToPx( if(item.isRead) 16f else 4f)
    }

    /**
     * With the tag, the title gets a 4dp right margin and a 246dp max width; without it, 16dp and
     * 296dp, so the title gives up 50dp to the tag.
     */
    private fun applyTextLayout(hasTag: Boolean) {
        (titleView.layoutParams as RelativeLayout.LayoutParams).rightMargin = DensityUtils.dpToPx( if(hasTag) 4f else 16f)
        tagView.visibility = if(hasTag) View.VISIBLE else View.GONE
        titleView.maxWidth = DensityUtils.dpToPx ( if(hasTag) 246f else 296f)
    }
}
