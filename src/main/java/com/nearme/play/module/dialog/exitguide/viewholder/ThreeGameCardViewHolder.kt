/*
 * Shows a card's games in a three-column grid of up to nine cells in the exit guide dialog, and
 * pages through further games when more than nine are given. bindCardData inflates the cells and
 * binds the first page onto each cell's first_* views, then reports that page's exposure. When
 * paging is allowed, it also binds the next page onto the hidden second_* views and stores that
 * page's exposure data. onClickChange starts the ExitGuideAnimUtils replace animation with this
 * holder as callback and reports the stored data; animatorEnd then calls refreshData, which binds
 * the following nine games. currentIndex carries the paging position between these calls.
 */
package com.nearme.play.module.dialog.exitguide.viewholder

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.heytap.instant.game.web.proto.card.BaseCardDto
import com.heytap.instant.game.web.proto.card.GameCardDto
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
import app.util.DisplayUtils
import log.Logger2

/**
 * Implements AnimationEndCallback so that the replace animation started in onClickChange can hand
 * control back through animatorEnd.
 */
class ThreeGameCardViewHolder(mContext: Context, itemView: View) :
    AbstractExitGuideViewHolder(mContext, itemView), AnimationEndCallback {
    private val context: Context = mContext

    private var cardDto: GameCardDto? = null
    private var cardPosition = 0
    private var games: List<GameDto>? = null
    private var layout: FrameLayout? = null
    /**
     * Index in games of the game bound to the last cell. The next refresh starts at currentIndex +
     * 1 and wraps around the list.
     */
    private var currentIndex: Int = 0
    private var apkOpenType: Int  = 0

    private var allowRefresh = true //如果下发的游戏数量小与等于9，则不刷新

    private val pageSize = 9

    /**
     * Exposure data for the page that is bound but not yet revealed. bindCardData and refreshData
     * fill it, and onClickChange sends it together with exposedGames.
     */
    private val statPositionDataList = ArrayList<StatPositionData>()

    private val exposedGames = ArrayList<GameDto>()

    /**
     * Fills a cell's first_* icon, name and corner label from dto. The click handler reports the
     * click, records the report context, opens the game, closes the dialog through closeDialog2
     * and reports the icon click. index is the cell slot and position is the card position; both
     * are sent as strings in the reports.
     */
    private fun bindGameView(itemView: View, dto: GameDto?, index: Int, position: Int) {
        val imageView: QgRoundedImageView = itemView.findViewById(R.id.first_iv_icon)
        val name: QgTextView = itemView.findViewById(R.id.first_tv_name)
        val card_mark: ComponentCardLabelView = itemView.findViewById(R.id.first_label)

        val markers = CardFactory.getCornerMarkers(dto)
        GameInfo.setGifIconPicUrl(imageView, dto?.dynamicIcon, dto?.iconUrl, ColorDrawable(0xFFF1F1F1.toInt()))
        QgCardUtils.setSingleRowFourGameMark(context, markers, card_mark)
        name.text = dto?.name
        imageView.setOnClickListener {
            reportClick(imageView, dto?.adGameReportDto, dto?.sourceType ?: 0)
            ExitGuideStatistics.updateReportContext(index, position, dto, cardDto?.pageId, cardDto?.cardId, cardDto?.expItemId)
            ExitGuideConfig.jumpToGame(context, dto, apkOpenType, position.toString(), cardDto?.cardId?.toString())
            ExitGuideDialogManager.closeDialog2()
            ExitGuideStatistics.reportIconClick(
                cardDto?.pageId?.toString(), dto, cardDto?.cardId?.toString(),
                position.toString(), cardDto?.code?.toString(), index.toString(),dto?.deliveryId, ExitGuideDialogManager.traceId, cardDto?.expItemId
            )
        }
    }

    /**
     * Does the same binding as bindGameView but onto the cell's second_* views. These are passed
     * to ExitGuideAnimUtils.hideImageAndSetAlpha with 0, so the next page sits in the cell until
     * the animation reveals it.
     */
    private fun bindGameViewWithAnim(itemView: View, dto: GameDto?, index: Int, position: Int) {
        val imageView: QgRoundedImageView = itemView.findViewById(R.id.second_iv_icon)
        val name: QgTextView = itemView.findViewById(R.id.second_tv_name)
        val card_mark: ComponentCardLabelView = itemView.findViewById(R.id.second_label)

        val markers = CardFactory.getCornerMarkers(dto)
        GameInfo.setGifIconPicUrl(imageView, dto?.dynamicIcon, dto?.iconUrl, ColorDrawable(0xFFF1F1F1.toInt()))
        QgCardUtils.setSingleRowFourGameMark(context, markers, card_mark)
        name.text = dto?.name
        imageView.setOnClickListener {
            reportClick(imageView, dto?.adGameReportDto, dto?.sourceType ?: 0)
            ExitGuideStatistics.updateReportContext(index, position, dto, cardDto?.pageId, cardDto?.cardId, cardDto?.expItemId)
            ExitGuideConfig.jumpToGame(context, dto, apkOpenType, position.toString(), cardDto?.cardId?.toString())
            ExitGuideDialogManager.closeDialog2()

            ExitGuideStatistics.reportIconClick(
                cardDto?.pageId?.toString(), dto, cardDto?.cardId?.toString(),
                position.toString(), cardDto?.code?.toString(), index.toString(),dto?.deliveryId, ExitGuideDialogManager.traceId, cardDto?.expItemId
            )
        }
        ExitGuideAnimUtils.hideImageAndSetAlpha(imageView, name, 0)
    }

    /**
     *刷新Views
     */
    private fun refreshData() {
        Logger2.log("exitguidedialog", "BasicCardViewHolder onChangeData() ")
        if (!allowRefresh) {
            return
        }
        var currentRefreshIndex = 0
        val length = games?.size ?: 0 //游戏总数量
        val unit = pageSize //本页数量
        // The lists are rebuilt for the page about to be shown, and onClickChange reports them as
        // the exposure of the next page.
        statPositionDataList.clear()
        exposedGames.clear()
        for (i: Int in 0 until unit) {
            val chileView = layout?.getChildAt(i) //第i个
            // Example with 12 games and currentIndex 5: i runs 0..8 and gives 6..14. The wrap
            // below turns 12, 13 and 14 into 0, 1 and 2, so the page is 6, 7, 8, 9, 10, 11, 0, 1,
            // 2 and currentIndex ends at 2.
            currentRefreshIndex = currentIndex + 1 + i //这是第index个需要刷新的游戏
            if (currentRefreshIndex >= length) {  //如果刷新的id超出游戏总数量
                // One modulo is enough: allowRefresh means there are more than 9 games and
                // currentIndex is below length, so currentIndex + 1 + i stays under twice length.
                currentRefreshIndex %= length //那么就从头开始跑
            }
            //没动画就直接显示数据
            if (ExitGuideAnimUtils.getInstance(context).isExpanded()) {
                chileView?.let {
                    bindGameView(it, games?.get(currentRefreshIndex), i, cardPosition)
                    statPositionDataList.add(ExitGuideStatistics.buildReport(games?.get(currentRefreshIndex), i, cardPosition, cardDto?.expItemId, cardDto?.cardId, cardDto?.pageId))
                    games?.get(currentRefreshIndex)?.let { exposedGames.add(it) }
                }
            } else { //如果还没收起就加入收起的动画
                chileView?.let {
                    bindGameViewWithAnim(it, games?.get(currentRefreshIndex), i, cardPosition)
                    statPositionDataList.add(ExitGuideStatistics.buildReport(games?.get(currentRefreshIndex), i, cardPosition, cardDto?.expItemId, cardDto?.cardId, cardDto?.pageId))
                    games?.get(currentRefreshIndex)?.let { exposedGames.add(it) }
                }
            }
        }
        // Keeps the last slot's index so the next refresh continues after it.
        currentIndex =  currentRefreshIndex
    }

    /**
     * The cast means any card type other than GameCardDto throws ClassCastException. apkOpenType
     * defaults to 0 when showApkOpenType is null.
     */
    override fun bindCardData(itemView: View?, baseCardDto: BaseCardDto?, position: Int) {
        cardDto = baseCardDto as GameCardDto
        games = cardDto!!.games
        apkOpenType = cardDto!!.showApkOpenType?.toInt() ?: 0
        cardPosition = position
        val unitCount = pageSize
        val length = cardDto?.games?.size ?: 0
        Logger2.log("exitguidedialog", "ThreeGameCardViewHolder onBindViewHolder() size $length")
        // With 9 games or fewer, every game already fits on one page, so the change action is
        // turned off. It is turned on again when a later bind has more games.
        if (length <= pageSize) { //如果api下发的游戏数量小或等于9，是不做刷新的
            allowRefresh = false
        } else {
            allowRefresh = true
        }
        // For example, 5 games give 5 cells and 14 games give 9.
        val initUnitCount = if (length <= pageSize) length else unitCount //如果小于9，则以api数量为基准，如果大于9，则以9为基准
        games = baseCardDto.games as List<GameDto>
        layout = itemView?.findViewById(R.id.card_layout)
        layout?.removeAllViews()
        layout?.setPadding(DisplayUtils.dpToPxByResources(context.resources,32f),0
            ,DisplayUtils.dpToPxByResources(context.resources,32f),0)
        val statsPositionDataList = ArrayList<StatPositionData>()
        // This local shadows the exposedGames field. The locals collect the first page for the
        // report at the end of this method, while the fields collect the hidden next page.
        val exposedGames = ArrayList<GameDto>()
        statPositionDataList.clear()
        this.exposedGames.clear()
        // The layout is cleared first, so binding again onto the same itemView replaces the
        // earlier cells.
        for (index: Int in 0 until initUnitCount) {
            val view = LayoutInflater.from(context).inflate(R.layout.quick_game_four_card_item, null)
            layout?.addView(view)
            // index % 3 picks the horizontal step of 98 and index / 3 the vertical step of 112.
            // Index 5 therefore gets offsets 196 and 112, and nine cells form a 3×3 grid.
            val row = index % 3 //列
            val column = index / 3 //y 行
            setItemMargins(view, 98f * row, 112f * column, 0f, 0f)
            if (allowRefresh) {
                // With 14 games, the second layer of cells 0..8 gets games 9..13 and then 0..3 as
                // (9 + index) % 14 wraps. currentIndex ends at 3, so the first refresh shows games
                // 4..12.
                bindGameViewWithAnim(view, games!![(unitCount + index) % length], index, position)
                currentIndex = (unitCount + index) % length
                // These entries go into the fields, so they are sent only when onClickChange runs.
                statPositionDataList.add(ExitGuideStatistics.buildReport(games!![currentIndex], index, position, cardDto?.expItemId, cardDto?.cardId, cardDto?.pageId))
                this.exposedGames.add(games!![currentIndex])
            }
            bindGameView(view, games?.get(index), index, position)
            statsPositionDataList.add(ExitGuideStatistics.buildReport(games?.get(index), index, position, cardDto?.expItemId, cardDto?.cardId, cardDto?.pageId))
            exposedGames.add(games!![index])
        }
        val message = StatReporter.encodeFull(statsPositionDataList)
        // The first page's exposure is reported on every bind, including a rebind of the same
        // holder.
        ExitGuideStatistics.reportExpose(cardDto?.pageId, message, exposedGames)
    }


    /**
     * Runs as the AnimationEndCallback given to replaceExitGuideAnimator in onClickChange.
     */
    override fun animatorEnd() { //收起后刷新数据
        refreshData() //刷新数据
    }

    override fun onClickChange() { //点击按钮事件

        Logger2.log("exitguidedialog", "ThreeGameCardViewHolder onClickChange()")
        // A tap while the animator is not idle is ignored: no animation starts and no exposure is
        // reported.
        if (ExitGuideAnimUtils.getInstance(context).isIdle()) { //动画空闲状态播放收起动画，否则不能使用换一换功能
            ExitGuideAnimUtils.getInstance(context).replaceExitGuideAnimator(layout,pageSize,this)

            //曝光
            ExitGuideStatistics.reportExpose(cardDto?.pageId, StatReporter.encodeFull(statPositionDataList), exposedGames)
        }
    }

    override fun stopChange() { //自动收起
        // Only clears the expanded flag. refreshData reads this flag to choose between the first_*
        // and second_* views.
        ExitGuideAnimUtils.getInstance(context).setExpanded(false)
    }
}
