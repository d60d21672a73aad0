/*
 * Binds one image in a sliding media row. It loads the same URL into two rounded image views over
 * a faint placeholder and gives both touch feedback. A tap on the front view passes the URL list,
 * the tapped URL and the index to the card listener, then sends a browse-click statistic.
 */
package com.nearme.play.module.components.render.gamedetail.videoplay.holder

import com.nearme.play.R
import app.gamedetail.card.CardActionListener
import app.gamedetail.card.SceneSession
import app.gamedetail.model.VisibleMediaData
import app.image.ImageLoader
import app.render.ViewHelper
import app.stat2.StatManager

import android.graphics.drawable.ColorDrawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.nearme.widget.roundedimageview.RoundedImageView
import com.oplus.play.standalone.stat.constant.StatConstant

class MediaSlidingImageViewHolder(itemView: View, private var listener: CardActionListener?) : RecyclerView.ViewHolder(itemView) {

    /**
     * position is used only for the statistic's cont_pos, while index and list go only to the
     * listener call.
     */
    fun bind(position: Int, visibleMedia: VisibleMediaData, list: List<String>?, index: Int) {
        val roundedImageView: RoundedImageView = itemView.findViewById(R.id.media_slide_image_container)
        val ivBg: RoundedImageView = itemView.findViewById(R.id.media_slide_image_container1)
        // ColorDrawable reads the int as ARGB, so the placeholder is black with a low alpha of
        // 0x0D out of 0xFF.
        ImageLoader.loadImageWithDrawable(roundedImageView, visibleMedia.url, ColorDrawable(0x0D000000))
        ImageLoader.loadImageWithDrawable(ivBg, visibleMedia.url, ColorDrawable(0x0D000000))
        ViewHelper.setTouchFeedback(ivBg, itemView, true)
        ViewHelper.setTouchFeedback(roundedImageView, itemView, true)

        // Only the front view gets a click listener; ivBg gets touch feedback but no click
        // handling of its own here.
        roundedImageView.setOnClickListener { view: View? ->
            listener?.let {
                it.onTagsClicked(list, visibleMedia.url, roundedImageView, index)
                // The event records position as cont_pos and copies the module, page and card ids
                // from the SceneSession singleton as the preceding context.
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_CLICK, StatManager.getEventType(true))
                        .put("mod_id", "2028")
                        .put("page_id", "5304")
                        .put("cont_type", "picture")
                        .put("cont_id", "")
                        .put("cont_pos", position.toString() + "")
                        .put("rela_cont_type", "icon")
                        .put("rela_cont_desc", "full_picture")
                        .put("pre_module_id", SceneSession.getInstance().moduleId)
                        .put("pre_page_id", SceneSession.getInstance().pageId)
                        .put("pre_card_id", SceneSession.getInstance().cardId)
                        .send()
            }
        }
    }
}
