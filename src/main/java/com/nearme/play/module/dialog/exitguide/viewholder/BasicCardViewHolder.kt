/*
 * Shows up to eight games of a basic card as a four-column grid of cells, each with a first and a
 * second face, and rotates through longer game lists. bindCardData builds the cells and binds the
 * first faces to games 0 to 7. When more than eight games exist, it also binds the second faces to
 * the games that follow. onClickChange starts the shared ExitGuideAnimUtils swap, whose end
 * callback, animatorEnd, runs onChangeData to refill one face of each cell with the next eight
 * games. Exposure is reported at bind time for the first faces and at each swap for the batch
 * prepared before it.
 */
package com.nearme.play.module.dialog.exitguide.viewholder

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.heytap.instant.game.web.proto.card.BaseCardDto
import com.heytap.instant.game.web.proto.card.BasicsCardDto
import com.heytap.instant.game.web.proto.card.GameDto
import com.nearme.play.R
import com.nearme.play.card.base.component.component.ComponentCardLabelView
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView
import com.nearme.play.card.impl.util.QgCardUtils
import com.nearme.play.model.data.entity.GameInfo
import com.nearme.play.module.dialog.exitguide.AnimationEndCallback
import com.nearme.play.module.dialog.exitguide.ExitGuideAnimUtils
import com.nearme.play.module.dialog.exitguide.ExitGuideConfig
import com.nearme.play.module.dialog.exitguide.ExitGuideDialogManager
import com.nearme.play.module.dialog.exitguide.ExitGuideStatistics
import com.oplus.play.middleware.comp.common.util.CardFactory
import com.oplus.play.standalone.uiwidget.QgTextView

import app.stat2.StatPositionData
import app.stat2.StatReporter

import log.Logger2

import app.util.DisplayUtils

class BasicCardViewHolder(mContext: Context, itemView: View) :
    AbstractExitGuideViewHolder(mContext, itemView), AnimationEndCallback {

    private val itemContext: Context = mContext
    private var layout: FrameLayout? = null
    private var mPosition: Int = 0
    private var cardDto: BasicsCardDto? = null
    /**
     * True only when the card has more than maxArrayNum games; it gates the second-face binding in
     * bindCardData and every refill in onChangeData.
     */
    private var loopInitData: Boolean = true
    private var getGameDtos: List<GameDto>? = null
    private var showApkOpenType = 0
    /**
     * Number of grid cells, and also the game count a card must exceed before rotation is enabled.
     */
    private val maxArrayNum: Int = 8
    /**
     * These two lists hold the report data and games of the batch bound last by bindCardData's
     * second-face pass or by onChangeData. onClickChange sends them as an exposure when a swap
     * starts.
     */
    private val statPositionDataList: MutableList<StatPositionData> = mutableListOf()
    private val adGameDtoList : MutableList<GameDto>  = mutableListOf()
    override fun bindCardData(itemView: View?, item: BaseCardDto?, mPosition: Int) {
        cardDto = item as BasicsCardDto
        val gameDtos = cardDto?.gameDtos
        showApkOpenType = item.showApkOpenType?.toInt() ?: 0
        this.mPosition = mPosition
        val size = cardDto?.gameDtos?.size?:0
        Logger2.log("exitguidedialog", "BasicCardViewHolder onBindViewHolder() size $size")
        // Example: 10 games give count 8 with rotation on; 5 games give count 5 with rotation off
        // and only first faces bound.
        val count = if (size <= maxArrayNum) {
            // 如果数据源的数目小于规定的数目，不给执行动画
            loopInitData = false
            size
        } else {
            loopInitData = true
            maxArrayNum
        }
        // 填充数据
        getGameDtos = gameDtos as List<GameDto>

        layout = itemView?.findViewById(R.id.container_view)
        layout?.setPadding(
            DisplayUtils.dpToPxByResources(itemContext.resources, 24f),
            0,
            DisplayUtils.dpToPxByResources(itemContext.resources, 24f),
            0
        )

        val statExposeDataList = mutableListOf<StatPositionData>()
        val adGameDtos = mutableListOf<GameDto>()
        // The shared lists and the old cells are cleared so a rebound holder does not mix in the
        // previous card's data.
        statPositionDataList.clear()
        adGameDtoList.clear()
        layout?.removeAllViews()
        // Cells from an earlier bind are removed first, so index i here matches child i on every
        // bind.
        for (i in 0 until count) {
            val secondItemView = LayoutInflater.from(itemContext).inflate(R.layout.exitguide_item_basic_card_second, null)
            layout?.addView(secondItemView)
            // 四列网格排布
            setItemMargins(secondItemView, i % 4 * 73f, i / 4 * 94f, 0f, 0f)
            if (loopInitData!!) {
                // The second face starts eight games ahead, wrapping by size. With 10 games, cells
                // 0 to 7 get games 8, 9, 0, 1, 2, 3, 4, 5, leaving currentIndex at 5.
                bindSecondItem(secondItemView, getGameDtos!![(maxArrayNum + i) % size], i,mPosition)
                currentIndex = (maxArrayNum + i) % size
                statPositionDataList.add(ExitGuideStatistics.buildReport(
                    getGameDtos!![currentIndex], i, mPosition, cardDto?.expItemId,
                    cardDto?.cardId, cardDto?.pageId))
                adGameDtoList.add(getGameDtos!![currentIndex])
            }
            bindFirstItem(secondItemView, getGameDtos!![i], i, mPosition)
            statExposeDataList.add(ExitGuideStatistics.buildReport(
                getGameDtos!![i], i, mPosition, cardDto?.expItemId,
                cardDto?.cardId, cardDto?.pageId))
            adGameDtos.add(getGameDtos!![i])
        }
        // Only the first-face games count as exposed now; the second-face batch waits for
        // onClickChange.
        ExitGuideStatistics.reportExpose(
            cardDto?.pageId,
            StatReporter.encodeFull(statExposeDataList),
            adGameDtos
        )
    }

    private fun bindSecondItem(
        secondItemView: View,
        getGameDtos: GameDto?,
        position: Int,
        positionId: Int
    ) {
        val view = secondItemView.findViewById<QgRoundedImageView>(R.id.second_iv_icon)
        val textView = secondItemView.findViewById<QgTextView>(R.id.second_tv_name)
        val markIv = secondItemView.findViewById<ComponentCardLabelView>(R.id.second_label)
        val marks = CardFactory.getCornerMarkers(getGameDtos)
        GameInfo.setGifIconPicUrl(
            view,
            getGameDtos?.dynamicIcon,
            getGameDtos?.iconUrl,
            ColorDrawable(0xfff1f1f1.toInt())
        )
        QgCardUtils.setSingleRowFourGameMark(itemContext, marks, markIv!!)
        textView?.setText(getGameDtos?.name)
        // Clicks run in this order: ad click URLs, report context update, jump to the game, close
        // the dialog, then the icon click report. The card's position is the jump position and the
        // cell index is the item position.
        view.setOnClickListener {
            reportClick(view,getGameDtos?.adGameReportDto,getGameDtos?.sourceType?:0)
            ExitGuideStatistics.updateReportContext(position, positionId, getGameDtos, cardDto?.pageId, cardDto?.cardId, cardDto?.expItemId)
            ExitGuideConfig.jumpToGame(
                itemContext, getGameDtos,
                showApkOpenType,
                positionId.toString(),
                cardDto?.cardId?.toString()
            )
            ExitGuideDialogManager.closeDialog2()
            ExitGuideStatistics.reportIconClick(cardDto?.pageId?.toString(), getGameDtos, cardDto?.cardId?.toString(), positionId.toString(), cardDto?.code?.toString(), position.toString(), getGameDtos?.deliveryId, ExitGuideDialogManager.traceId ,cardDto?.expItemId)
        }
        // This runs on every bind of the second face, including the rebinds from onChangeData, and
        // sets its icon and name to alpha 0 through ExitGuideAnimUtils.
        ExitGuideAnimUtils.hideImageAndSetAlpha(view, textView, 0)
    }

    /**
     * Index in getGameDtos of the game bound last to a cell; onChangeData continues from the next
     * index.
     */
    private var currentIndex = 0
    override fun animatorEnd() {
        onChangeData()
    }

    private fun onChangeData() {
        Logger2.log("exitguidedialog", "BasicCardViewHolder onChangeData() ")
        // With eight or fewer games there is nothing new to show, so the cells keep their games.
        if (!loopInitData) {
            // 如果数据源的数目小于规定的数目，不给执行动画
            return
        }
        val size = getGameDtos?.size?:0
        statPositionDataList.clear()
        adGameDtoList.clear()
        var position = 0
        for (i in 0 until maxArrayNum!!) {
            val view = layout?.getChildAt(i)
            // The next batch starts right after currentIndex. From currentIndex 5 with 10 games,
            // cells get 6, 7, 8, 9, 0, 1, 2, 3. Since size exceeds 8 here, position stays below
            // twice size, so one modulo brings it into range.
            position = currentIndex + 1 + i
            if (position >= size) {
                position %= size
            }
            // The animator's isExpanded flag picks the face that gets the new games: the first
            // face when true, the second otherwise. Either way the batch becomes the pending
            // exposure for the next swap.
            if (ExitGuideAnimUtils.getInstance(itemContext).isExpanded) {
                view?.let {
                    bindFirstItem(it, getGameDtos?.get(position), i, mPosition)
                    statPositionDataList.add(
                        ExitGuideStatistics.buildReport(
                            getGameDtos?.get(position), i, mPosition,
                            cardDto?.expItemId, cardDto?.cardId, cardDto?.pageId
                        )
                    )
                    getGameDtos?.get(position)?.apply {
                        adGameDtoList.add(this)
                    }
                }
            } else {
                view?.let {
                    bindSecondItem(it, getGameDtos?.get(position), i, mPosition)
                    statPositionDataList.add(
                        ExitGuideStatistics.buildReport(
                            getGameDtos?.get(position), i, mPosition,
                            cardDto?.expItemId, cardDto?.cardId, cardDto?.pageId
                        )
                    )
                    getGameDtos?.get(position)?.apply {
                        adGameDtoList.add(this)
                    }
                }
            }
        }

        // Keeps the last index bound, so successive swaps walk the list in order; the example
        // above leaves it at 3.
        currentIndex = position
    }

    override fun onClickChange() {
        Logger2.log("exitguidedialog", "BasicCardViewHolder onClickChange()")
        // Clicks during a running animation are ignored, so neither a second animation nor a
        // duplicate exposure starts.
        if (ExitGuideAnimUtils.getInstance(itemContext).isIdle) {
            ExitGuideAnimUtils.getInstance(itemContext).replaceExitGuideAnimator(
                layout,
                maxArrayNum,
                this
            )
            // Reports the batch prepared by bindCardData or the last onChangeData; with rotation
            // off that batch is empty.
            ExitGuideStatistics.reportExpose(cardDto?.pageId, StatReporter.encodeFull(statPositionDataList), adGameDtoList)
        }
    }

    override fun stopChange() {
        // Clears the expanded flag on the animator instance shared through getInstance, so the
        // next onChangeData rebinds second faces.
        ExitGuideAnimUtils.getInstance(itemContext).setExpanded(false)
    }

    private fun bindFirstItem(
        itemView: View,
        getGameDtos: GameDto?,
        position: Int,
        mPosition: Int
    ) {
        val view = itemView.findViewById<QgRoundedImageView>(R.id.first_iv_icon)
        val textView = itemView.findViewById<QgTextView>(R.id.first_tv_name)
        val markIv = itemView.findViewById<ComponentCardLabelView>(R.id.first_label)
        val marks = CardFactory.getCornerMarkers(getGameDtos)
        GameInfo.setGifIconPicUrl(
            view,
            getGameDtos?.dynamicIcon,
            getGameDtos?.iconUrl,
            ColorDrawable(0xfff1f1f1.toInt())
        )
        QgCardUtils.setSingleRowFourGameMark(itemContext, marks, markIv!!)
        textView?.setText(getGameDtos?.name)
        // This uses the same click order as the second face. mPosition, the card's position, is
        // the jump position and the cell index is the item position.
        view.setOnClickListener {
            reportClick(view,getGameDtos?.adGameReportDto,getGameDtos?.sourceType?:0)
            ExitGuideStatistics.updateReportContext(position, mPosition, getGameDtos, cardDto?.pageId, cardDto?.cardId, cardDto?.expItemId)
            ExitGuideConfig.jumpToGame(
                itemContext, getGameDtos,
                showApkOpenType,
                mPosition.toString(),
                cardDto?.cardId?.toString()
            )
            ExitGuideDialogManager.closeDialog2()
            ExitGuideStatistics.reportIconClick(cardDto?.pageId?.toString(), getGameDtos, cardDto?.cardId?.toString(), mPosition.toString(), cardDto?.code?.toString(), position.toString(), getGameDtos?.deliveryId, ExitGuideDialogManager.traceId , cardDto?.expItemId)
        }
    }


}
