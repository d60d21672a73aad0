/*
 * Adds a recommended-games strip below a card's own content and removes it again.
 * addRecommendGameList finds or creates the strip inside the card's item view and binds the games.
 * On the first call it grows the card to show the strip. While a strip is already shown, it
 * crossfades to a second buffer view, which is stored as a tag on the first. hideRecommendGameView
 * shrinks the card with an animation, and removeRecommendGameView detaches both views at once. The
 * stored card id, app id and game list add exposure records while the strip is shown.
 */
package com.nearme.play.card.impl.body

import android.content.Context
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import app.util.DisplayUtils
import com.nearme.play.card.base.adapter.CardViewHolder
import com.nearme.play.card.base.body.item.base.CardItem
import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.card.base.dto.model.data.ExposureData
import com.nearme.play.card.base.dto.model.data.ExposureInfo
import com.nearme.play.card.base.dto.model.data.RecommendGameExposureInfo
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.callback.OnGameChangeListener
import com.nearme.play.card.impl.callback.OnLoadRecommendGamesCallback
import com.nearme.play.card.impl.util.ThreeGamesRecommendAnimationUtil
import com.nearme.play.card.impl.view.AbstractRecommendGameView
import com.nearme.play.model.data.GameDto
import callback.CardItemCallback

abstract class AbstractRecommendGameCardBody(context: Context?) : QgCardBody(context), OnGameChangeListener {
    private var mCallback: CardItemCallback? = null
    private var recommendGameCardId: Long = 0
    private var recommendGameAppId: Long = 0
    private var recommendGameList: List<GameDto>? = null
    /**
     * True from a completed addRecommendGameList until a hide or remove. It chooses crossfade over
     * expand and gates the extra exposure records.
     */
    private var isShowRecommend = false

    companion object {
        /**
         * Gap in dp above the strip, added to the item height when sizing or hiding the strip.
         */
        const val RECOMMEND_MARGIN_TOP = 16.0f
    }

    /**
     * Leaves isShowRecommend alone, so each caller must update it itself.
     */
    private fun clearRecommendGameInfo() {
        recommendGameCardId = 0
        recommendGameAppId = 0
        recommendGameList = null
    }

    private fun getCardContentContainer(): ViewGroup? {
        // Casts the item view to ViewGroup, and gives null only when container is null.
        return container?.itemView as ViewGroup?
    }

    /**
     * A null list is ignored and the previous state is kept. The ids and list are saved before the
     * container lookup, so exposure inputs change even when no container is found.
     */
    open fun addRecommendGameList(list: List<GameDto>?, gameCardId: Long, gameAppId: Long, msg: SpannableString?, callback: OnLoadRecommendGamesCallback?) {
        if (list == null) return
        recommendGameCardId = gameCardId
        recommendGameAppId = gameAppId
        recommendGameList = list
        val container = getCardContentContainer() ?: return
        val recommendView = container.findViewById<View?>(R.id.card_game_recommend_container) as AbstractRecommendGameView?
        val cardHeight = container.height
        // Crossfade only when a strip is already on screen; otherwise the card expands.
        var doAnim = isShowRecommend
        val recommendGameView: AbstractRecommendGameView
        val recommendBufferView: AbstractRecommendGameView?
        if (recommendView != null) {
            recommendGameView = recommendView
            recommendBufferView = recommendView.getTag(R.id.tag_view) as? AbstractRecommendGameView
        } else {
            recommendGameView = onCreateRecommendGameContentView(getContext())
            recommendGameView.id = R.id.card_game_recommend_container
            container.addView(recommendGameView)
            recommendBufferView = null
            // A strip created just now is always revealed by expanding, never by crossfading.
            doAnim = false
            // A top margin equal to the current card height places the strip just below the
            // existing content.
            setTopMargin(recommendGameView, cardHeight)
        }
        val marginTopPx = DisplayUtils.dpToPxByResources(getContext().resources, RECOMMEND_MARGIN_TOP)
        // Estimated strip height, for example item height 60dp at density 2 gives 120px plus 32px
        // margin, 152px. Once the strip is laid out, its measured height is used instead.
        var gameViewHeight = DisplayUtils.dpToPxByResources(getContext().resources, getItemHeight().toFloat()) + marginTopPx
        if (recommendGameView.height != 0) {
            gameViewHeight = recommendGameView.height
        }
        if (doAnim) {
            // The buffer is created once, on the first crossfade, fully transparent. It is placed
            // the strip height and margin above the current card bottom and tagged onto the
            // primary so later calls reuse it.
            val bufferView = if (recommendBufferView is AbstractRecommendGameView) recommendBufferView else onCreateRecommendGameContentView(getContext()).apply {
                alpha = 0.0f
                container.addView(this)
                setTopMargin(this, cardHeight - gameViewHeight - marginTopPx)
                recommendGameView.setTag(R.id.tag_view, this)
            }
            // The view that is not fully opaque gets the new games and fades in while the other
            // fades out, so successive calls alternate between the two views.
            var (showView, hideView) = if (bufferView.alpha != 1.0f) bufferView to recommendGameView else recommendGameView to bufferView
            showView.bindData(list, msg, mCallback)
            ThreeGamesRecommendAnimationUtil.getInstance().recommendViewFadeInOutAnimator(showView, hideView, callback)
        } else {
            recommendGameView.bindData(list, msg, mCallback)
            // Brings the primary back if an earlier crossfade left it transparent.
            if (recommendGameView.alpha == 0.0f) {
                recommendGameView.alpha = 1.0f
                recommendGameView.visibility = View.VISIBLE
            }
            // Hides the buffer so only the primary shows after an expand.
            recommendBufferView?.apply {
                alpha = 0.0f
                visibility = View.GONE
            }
            // Grows the card from cardHeight to cardHeight plus the strip height.
            ThreeGamesRecommendAnimationUtil.getInstance().onCardViewAnimator(container, recommendGameView, cardHeight, cardHeight + gameViewHeight,
                    true, callback)
        }
        isShowRecommend = true
    }

    private fun setTopMargin(view: View, topMargin: Int) {
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            this.topMargin = topMargin
            view.layoutParams = this
        }
    }

    abstract override fun onItemViewCreated(cardItem: CardItem, indexInCard: Int)

    override fun bindData(holder: CardViewHolder, cardDto: CardDto?, callback: CardItemCallback) {
        super.bindData(holder, cardDto, callback)
        // Kept for binding strips later; an addRecommendGameList before this binds with a null
        // callback.
        mCallback = callback
    }

    override fun getExposureData(statPageInfo: Map<String, String>, cardDto: CardDto, cardIndexInPage: Int, contIndexInCard: Int): ExposureData {
        val exposureData = super.getExposureData(statPageInfo, cardDto, cardIndexInPage, contIndexInCard)
        getRecommendGameExposeData()?.apply {
            exposureData.exposureInfoList.addAll(this)
        }
        return exposureData
    }

    /**
     * Null when there is no list, the list is empty, or no strip is shown. Indices start at 1, so
     * three games get 1, 2 and 3.
     */
    private fun getRecommendGameExposeData(): ArrayList<ExposureInfo>? {
        if (recommendGameList != null && recommendGameList!!.isNotEmpty() && isShowRecommend) {
            val gameExposureInfoList: ArrayList<ExposureInfo> = ArrayList()
            val iterator = recommendGameList!!.iterator()
            var index = 0
            while (iterator.hasNext()) {
                RecommendGameExposureInfo(++index, iterator.next()).apply {
                    relativeCardId = recommendGameCardId
                    relativeAppId = recommendGameAppId
                    gameExposureInfoList.add(this)
                }
            }
            return gameExposureInfoList
        }
        return null
    }

    abstract fun onCreateRecommendGameContentView(context: Context): AbstractRecommendGameView
    abstract fun getItemHeight(): Int
    /**
     * Any game change hides the current strip.
     */
    override fun onGameChange() {
        hideRecommendGameView()
    }

    open fun hideRecommendGameView() {
        // Cleared first, so exposure records stop even when no strip view exists.
        clearRecommendGameInfo()
        val container = getContainer().itemView
        val recommendView = container.findViewById<AbstractRecommendGameView>(R.id.card_game_recommend_container) ?: return
        val hideHeight = getItemHeight() + RECOMMEND_MARGIN_TOP
        val cardOriginHeight = container.height
        // For example, 60 + 16 = 76dp is 152px at density 2, so a 400px card shrinks to 248px.
        val cardHeightWithoutRecommend: Int = cardOriginHeight - DisplayUtils.dpToPxByResources(getContext().resources, hideHeight)
        if (isShowRecommend) {
            isShowRecommend = false
            // After crossfades the primary may be transparent; then the opaque buffer is the view
            // to animate out.
            val lastGameView = if (recommendView.alpha == 0.0f) {
                ((recommendView.getTag(R.id.tag_view) as? AbstractRecommendGameView)
                    ?.takeIf { it.alpha == 1.0f }
                    ?: recommendView)
            } else {
                recommendView
            }
            ThreeGamesRecommendAnimationUtil.getInstance().onCardViewAnimator(container, lastGameView, cardHeightWithoutRecommend, cardOriginHeight,
                    false, null)
        }
    }

    /**
     * Detaches the primary and its tagged buffer without animation. Height returns to wrap content
     * only when a strip was shown.
     */
    fun removeRecommendGameView() {
        clearRecommendGameInfo()
        val container = getContainer().itemView
        if (container is ViewGroup) {
            val recommendView = container.findViewById<View?>(R.id.card_game_recommend_container)
            if (recommendView != null) {
                container.removeView(recommendView)
                val bufferView = recommendView.getTag(R.id.tag_view)
                if (bufferView is View) {
                    container.removeView(bufferView)
                }
            }
            if (isShowRecommend) {
                isShowRecommend = false
                container.layoutParams.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    container.layoutParams = this
                }
            }
        }
    }
}
