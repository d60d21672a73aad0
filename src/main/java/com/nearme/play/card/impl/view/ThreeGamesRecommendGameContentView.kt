/*
 * Shows a titled row of exactly three recommended games. bindData clears the row and, for each
 * index, builds a fresh ThreeGamesRecommendGameItem. Each item inflates one view, caches its
 * children, fills them from the GameDto at that index and wires clicks to the shared
 * CardItemCallback before the view is added. The second and third items get a 24 dp left margin.
 */
package com.nearme.play.card.impl.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.DisplayUtils
import com.garberex.appcompat.tagview.COUITagView
import com.nearme.play.card.base.body.item.base.CardItem
import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.util.BasicCommonCardUtil
import com.nearme.play.card.impl.util.GameDownloadUtils
import com.nearme.play.model.data.GameDto
import com.nearme.play.model.data.entity.GameInfo
import com.oplus.play.standalone.uiwidget.QgTextView
import callback.CardItemCallback

/**
 * 三格游戏样式内容显示
 */
class ThreeGamesRecommendGameContentView : AbstractRecommendGameView {

    private var llGameList: LinearLayout? = null
    private var tvTitle: TextView? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    /**
     * Inflates without attaching so that the 14 dp side padding can be set first. The findViewById
     * calls below then search the view just added.
     */
    private fun init(context: Context) {
        //初始化view，取出控件元素
        val inflate =
            LayoutInflater.from(context).inflate(
                R.layout.view_common_recommend_view,
                this,
                false
            )
        val padding = DisplayUtils.dpToPxByResources(resources, 14f)
        inflate.setPadding(padding, 0, padding, 0)
        addView(inflate)
        llGameList = findViewById(R.id.ll_game_list)
        tvTitle = findViewById(R.id.tv_title)
    }

    override fun bindData(
        list: List<GameDto>?,
        title: SpannableString?,
        cardItemCallback: CardItemCallback?
    ) {
        tvTitle?.setText(title)
        // Removes the old items so that repeated binds never stack more than three.
        if (llGameList?.childCount ?: 0 > 0) {
            llGameList?.removeAllViews()
        }
        // Always builds three items. A null list binds null to each, leaving them as inflated; a
        // non-null list with fewer than three entries throws IndexOutOfBoundsException at it[i].
        for (i in 0 until 3) {
            val cardItem = ThreeGamesRecommendGameItem(llGameList)
            val view = cardItem.createView(context, i)
            cardItem.bindView(view, i, list?.let { it[i] }, cardItemCallback)
            if (i > 0) {
                // 如果是后两个数据
                val layoutParams = view.layoutParams
                // The params come from inflating against llGameList, so the margin is set only
                // when they support margins.
                if (layoutParams is MarginLayoutParams) {
                    layoutParams.leftMargin = DisplayUtils.dpToPxByResources(resources, 24f)
                    view.layoutParams = layoutParams
                }
            }
            llGameList?.addView(view)
        }
    }

    //每一个子数据的view展示
    class ThreeGamesRecommendGameItem(private var parent: ViewGroup?) : CardItem() {
        /**
         * Holds the children of the view from this instance's last createView, so bindView must
         * run on the same instance after that call. The view argument there is used only for its
         * context and the item click.
         */
        private var mRecommendIcon: QgRoundedImageView? = null
        private var mRecommendTitle: QgTextView? = null
        private var mRecommendSubTitle: QgTextView? = null
        private var mRecommendLabel: COUITagView? = null
        private var mRecommendLabelFull: COUITagView? = null

        override fun createView(context: Context, index: Int): View {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_recommend_three_games, parent, false)
            mRecommendIcon = view.findViewById(R.id.card_game_list_item_icon)
            mRecommendTitle = view.findViewById(R.id.card_game_list_item_title)
            mRecommendSubTitle = view.findViewById(R.id.card_game_list_item_sub_title)
            mRecommendLabel = view.findViewById(R.id.card_game_list_item_label)
            mRecommendLabelFull = view.findViewById(R.id.card_game_list_item_label_full)
            return view
        }

        @SuppressLint("ResourceType")
        override fun bindView(
            view: View?,
            index: Int,
            dto: ResourceDto?,
            cardItemCallback: CardItemCallback?
        ) {
            // Anything other than a GameDto, or a null view, leaves the item untouched.
            val context = view?.context
            if (dto is GameDto && context != null) {
                val gameInfo = dto.gameInfo
                val gameShowInfo = dto.gameShowInfo

                mRecommendTitle?.text = gameInfo.displayName
                val drawable = ColorDrawable(0x0d000000)
                GameInfo.setGifIconPicUrl(
                    mRecommendIcon,
                    gameInfo.dynamicIcon,
                    gameInfo.iconUrl,
                    drawable
                )
                mRecommendSubTitle?.text = gameShowInfo

                val cornerMarkerDtoList = dto.cornerMarkerDtoList
                var markerCode: String? = null
                var labelText: String? = null
                // Only the first corner marker counts. Without one, code and label both stay null
                // and go to the short tag.
                if (cornerMarkerDtoList != null && !cornerMarkerDtoList.isEmpty()) {
                    markerCode = cornerMarkerDtoList[0].code
                    labelText = cornerMarkerDtoList[0].label
                }
                //角标文字较长时使用完整标签
                if (markerCode != null && markerCode.length > 2) {
                    BasicCommonCardUtil.setLabelVisibility(mRecommendLabel, View.GONE)
                    BasicCommonCardUtil.setCornerText(mRecommendLabelFull, markerCode)
                    BasicCommonCardUtil.setLabelBg(mRecommendLabelFull, labelText)

                } else {
                    BasicCommonCardUtil.setLabelVisibility(mRecommendLabelFull, View.GONE)
                    BasicCommonCardUtil.setCornerText(mRecommendLabel, markerCode)
                    BasicCommonCardUtil.setLabelBg(mRecommendLabel, labelText)
                }

                // Resource type 4 shows the download subtitle, copies the card code into the
                // download card code and sets no click on the whole item. Other types show the
                // picture tag and make the whole item clickable.
                if (gameInfo.resourceType == 4) {
                    GameDownloadUtils.setSubTextDownload(mRecommendSubTitle, 12)
                    dto.setGameDownloadCardCode(dto.gameCardCode)
                } else {
                    GameDownloadUtils.setGameSubTitleTag(
                        gameInfo.picDisplayInfo,
                        mRecommendSubTitle,
                        12
                    )
                    view?.setOnClickListener {
                        if (cardItemCallback != null) {
                            cardItemCallback.onItemClick(it, null, dto, null)
                        }
                    }
                }
                // The icon is clickable for every resource type and reports the same dto as the
                // item click.
                mRecommendIcon?.setOnClickListener {
                    if (cardItemCallback != null) {
                        cardItemCallback.onItemClick(it, null, dto, null)
                    }
                }
                BasicCommonCardUtil.bindContainerAlpha(
                    mRecommendTitle,
                    mRecommendSubTitle,
                    mRecommendLabel,
                    mRecommendLabelFull,
                    null,
                    1
                )
            }
        }
    }
}
