/*
 * Builds a recommendation block with a title and a list of up to four game entries. Inflating the
 * layout in init supplies the title view and the list container. bindData sets the title, clears
 * the container and, for each game, creates a ThreeGamesRecommendGameItem whose createView
 * inflates one entry and whose bindView fills it from a GameDto. Clicks on an entry are forwarded
 * to the supplied CardItemCallback.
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
import callback.CardItemCallback
import com.nearme.play.card.base.body.item.base.CardItem
import com.nearme.play.card.base.component.component.ComponentCardLabelView
import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.util.BasicCommonCardUtil
import com.nearme.play.card.impl.util.GameDownloadUtils
import com.nearme.play.card.impl.util.QgCardUtils
import com.nearme.play.model.data.GameDto
import com.nearme.play.model.data.entity.GameInfo
import com.oplus.play.standalone.uiwidget.QgTextView
import app.util.DisplayUtils

class BasicCardRecommendGameContentView : AbstractRecommendGameView {
    private var llGameList: LinearLayout? = null
    private var tvTitle: TextView? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        // The layout is attached to this view, so the findViewById calls below search its inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_common_recommend_view, this, true)
        this.llGameList = findViewById(R.id.ll_game_list)
        this.tvTitle = findViewById(R.id.tv_title)
    }

    override fun bindData(list: List<GameDto>?, spannableString: SpannableString?, cardItemCallback: CardItemCallback?) {
        this.tvTitle?.text = spannableString
        // Rebinding must remove the previous entries first, or each call would append another set.
        if ((this.llGameList?.childCount ?: 0) > 0) {
            this.llGameList?.removeAllViews()
        }
        // Shows at most four games
        for (i in 0..3) {
            // A null list counts as size 0, so the first pass returns with no entries; with two
            // games, entries 0 and 1 are added and the pass at i = 2 returns because 2 > 1.
            if (i > (list?.size ?: 0) - 1) {
                return
            }
            // Each position gets a new item, because an item keeps references to the views of the
            // one entry it created.
            val item = ThreeGamesRecommendGameItem(this.llGameList)
            val view = item.createView(context, i)
            item.bindView(view, i, list?.get(i), cardItemCallback)
            // Only entries after the first get a 12dp left margin, so entries are spaced apart
            // while the first has none; params that are not MarginLayoutParams are left as they
            // are.
            if (i > 0) {
                val layoutParams = view.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.leftMargin = DisplayUtils.dpToPxByResources(resources, 12.0f)
                    view.layoutParams = layoutParams
                }
            }
            this.llGameList?.addView(view)
        }
    }

    /**
     * Each instance holds the views of one entry, which createView fills and bindView writes into,
     * so createView must run before bindView.
     */
    class ThreeGamesRecommendGameItem(private val parent: ViewGroup?) : CardItem() {
        private var mRecommendIcon: QgRoundedImageView? = null
        private var mRecommendLabel: ComponentCardLabelView? = null
        private var mRecommendSubTitle: QgTextView? = null
        private var mRecommendTitle: QgTextView? = null

        @SuppressLint("ResourceType")
        override fun bindView(view: View?, position: Int, resourceDto: ResourceDto?, cardItemCallback: CardItemCallback?) {
            val context = view?.context
            // If the resource is not a GameDto or the view is null, nothing is bound and the entry
            // gets no click listener.
            if ((resourceDto is GameDto) && context != null) {
                val gameInfo = resourceDto.gameInfo
                val gameShowInfo = resourceDto.gameShowInfo
                val qgTextView = this.mRecommendTitle
                if (qgTextView != null) {
                    qgTextView.text = gameInfo.displayName
                }
                // Translucent placeholder shown while the icon loads
                val colorDrawable = ColorDrawable(0x0D000000)
                GameInfo.setGifIconPicUrl(this.mRecommendIcon, gameInfo.dynamicIcon, gameInfo.iconUrl, colorDrawable)
                val qgTextView2 = this.mRecommendSubTitle
                if (qgTextView2 != null) {
                    qgTextView2.text = gameShowInfo
                }
                QgCardUtils.setSingleRowFourGameMark(context, resourceDto.cornerMarkerDtoList, this.mRecommendLabel)
                // For resource type 4, the subtitle gets download text, the card code is copied
                // into gameDownloadCardCode, and the entry itself gets no click listener; only the
                // icon stays clickable.
                if (gameInfo.resourceType == 4) {
                    GameDownloadUtils.setSubTextDownload(this.mRecommendSubTitle, 12)
                    resourceDto.gameDownloadCardCode = resourceDto.gameCardCode
                } else {
                    GameDownloadUtils.setGameSubTitleTag(gameInfo.picDisplayInfo, this.mRecommendSubTitle, 12)
                    view?.setOnClickListener {
                        cardItemCallback?.onItemClick(it, null, resourceDto, null)
                    }
                }
                // The icon listener is set in both branches and passes the same resourceDto as the
                // entry listener.
                val imageView: ImageView? = this.mRecommendIcon
                if (imageView != null) {
                    imageView.setOnClickListener {
                        cardItemCallback?.onItemClick(it, null, resourceDto, null)
                    }
                }
                BasicCommonCardUtil.bindContainerAlpha(this.mRecommendTitle, this.mRecommendSubTitle, this.mRecommendLabel, null, null, 1)
            }
        }

        override fun createView(context: Context, position: Int): View {
            // Inflating against the parent without attaching gives the view layout params of the
            // parent's type, so bindData can set its margin before adding it.
            val recommendView = LayoutInflater.from(context).inflate(R.layout.item_recommend_basic_card_games, parent, false)
            this.mRecommendIcon = recommendView.findViewById(R.id.card_game_list_item_icon)
            this.mRecommendTitle = recommendView.findViewById(R.id.card_game_list_item_title)
            this.mRecommendSubTitle = recommendView.findViewById(R.id.card_game_list_item_sub_title)
            this.mRecommendLabel = recommendView.findViewById(
                R.id.card_game_list_item_label
            )
            return recommendView
        }
    }
}
