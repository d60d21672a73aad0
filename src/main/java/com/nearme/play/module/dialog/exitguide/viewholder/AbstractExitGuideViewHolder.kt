/*
 * Supplies the shared base for exit-guide dialog card holders. Subclasses bind a card through
 * bindCardData and drive or halt a swap through onClickChange and stopChange. This class adds ad
 * click reporting and dp-based margin placement inside a FrameLayout parent.
 */
package com.nearme.play.module.dialog.exitguide.viewholder

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.heytap.instant.game.web.proto.card.AdGameReportDto
import com.heytap.instant.game.web.proto.card.BaseCardDto
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView
import com.nearme.play.module.dialog.exitguide.ExitGuideAdSortManager

import log.Logger2

import app.util.DisplayUtils

/**
 * Base holder for exit-guide dialog cards; subclasses bind a card and may drive a swap animation
 * through onClickChange and stopChange.
 */
abstract class AbstractExitGuideViewHolder(private val context: Context, itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * 双流上报
     */
    fun reportClick(
        imageView: QgRoundedImageView,
        adGameReportDto: AdGameReportDto?,
        adSourceType: Int
    ) {
        // Clicks from a game whose source type differs from the one ExitGuideAdSortManager
        // currently reports are dropped, so only that source sends click URLs.
        if (adSourceType != ExitGuideAdSortManager.instance.getAdSourceType()) {
            return
        }
        adGameReportDto ?: return
        val clickUrlList: List<String> = adGameReportDto.clickUrls
        Logger2.log(ExitGuideAdSortManager::class.java.name," 点击上报")
        if (clickUrlList.isNotEmpty()) {
            // 遍历上报
            for (url in clickUrlList) {
                // Each URL gets its own event with the icon's recorded down and up touch points
                // and the item's pixel size; an empty list sends nothing but the log line.
                ExitGuideAdSortManager.instance.reportAdEvent(true,
                    url, "0", imageView.downX,
                    imageView.downY, imageView.upX, imageView.upY, itemView.width, itemView.height, 1)
            }
        }
    }

    abstract fun bindCardData(itemView: View?, item: BaseCardDto?, mPosition: Int)

    abstract fun onClickChange()

    abstract fun stopChange()

    fun setItemMargins(
        view: View,
        leftDp: Float,
        topDp: Float,
        rightDp: Float,
        bottomDp: Float
    ) {
        // The cast needs the view to already sit in a FrameLayout, so callers add it to its parent
        // first; other params throw here.
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(
            DisplayUtils.dpToPxByResources(context.resources, leftDp),
            DisplayUtils.dpToPxByResources(context.resources, topDp),
            DisplayUtils.dpToPxByResources(context.resources, rightDp),
            DisplayUtils.dpToPxByResources(context.resources, bottomDp)
        )
        view.layoutParams = layoutParams
    }
}
