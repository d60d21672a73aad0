/*
 * Manages the header of an advert card. bindCard decides from the CardDto whether the card is an
 * advert and merges the card's remaining free time into remainingTime. It then calls
 * setTitleChanged to pick countdown visibility and subtitle text and colour, and may restart the
 * countdown through refreshTitle. Each tick recomputes remainingTime from the wall clock and sets
 * it to -1 when time runs out; setTitleChanged then skips that value and bindCard no longer
 * overwrites it. The companion holds stateless helpers for gradient alpha colours, header
 * backgrounds and swapping the folded and unfolded card views.
 */
package com.nearme.play.card.base.header

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import androidx.core.graphics.ColorUtils
import app.render.CountdownTimer
import app.render.TimeFormatter
import app.util.DisplayUtils
import com.garberex.appcompat.cardView.COUIShadowCardView
import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.card.base.dto.model.CardTypeConst
import com.nearme.play.card.base.view.CountTimeView
import com.nearme.play.card.impl.R
import com.oplus.play.standalone.uiwidget.QgTextView

class AdvertTitleChangeManager(newCardView: View?, newOtherView: View?) {
    /**
     * 卡片头部title
     */
    private var titleView: QgTextView? = null

    /**
     * 免流量副标题
     */
    private var subTitleView: QgTextView? = null

    /***
     * 免流量倒计时
     */
    private var countTimeView: CountTimeView? = null

    private var moreView: QgTextView? = null

    //倒计时相关
    private var countDownTimer: CountdownTimer? = null
    /**
     * -1 means the countdown finished and stops setTitleChanged from touching views; 0 means
     * no time has been set.
     */
    @get:JvmName("getCountdownId")
    var remainingTime: Long = 0 //剩余的免流量多长时间
        private set

    /**
     * 是否是广告卡片
     */
    private var isAdvert = false


    //背景
    private var bgColor = 0

    //倒计时相关
    private var startTime: Long = 0
    /**
     * This is the duration the running countdown counts down from. It is set by bindCard and
     * updateTicket and read on every tick.
     */
    private var totalTime: Long = 0

    private var cardView: View? = null
    private var otherView: View? = null

    init {
        if (cardView != null) {
            bindViews(cardView!!)
        }
        // cardView is assigned before bindViews runs, because bindViews reads its resources for
        // bgColor.
        cardView = newCardView
        otherView = newOtherView
        if (newCardView != null) {
            bindViews(newCardView)
        }
    }

    private fun bindViews(root: View) {
        titleView = root.findViewById(R.id.card_advert_title)
        subTitleView = root.findViewById(R.id.advert_sub_title)
        countTimeView = root.findViewById(R.id.card_count_time_view)
        moreView = root.findViewById(R.id.card_advert_more)
        val resources = cardView?.resources
        bgColor = if (resources != null) {
            resources.getColor(R.color.card_advert_card_bg_color)
        } else {
            0xFF8514
        }
    }

    /**
     * Returns true only while a timer exists and reports running. stopCountDown nulls the timer,
     * so this turns false after any stop.
     */
    fun isCountdownActive(): Boolean {
        return if (countDownTimer != null) {
            countDownTimer!!.isRunning()
        } else {
            false
        }
    }

    /**
     * Hides the countdown and zeroes remainingTime so the next bindCard adopts the card's time.
     * The timer is stopped and the subtitle recoloured only when a subtitle view was found.
     */
    fun reset() {
        countTimeView?.visibility = View.GONE
        remainingTime = 0
        if (subTitleView != null){
            stopCountDown()
            subTitleView?.setTextColor(subTitleView?.resources!!.getColor(R.color.card_advert_sub_title_text_change_color))
        }
    }

    /**
     * 倒计时的更新，剩余时间大于一天的，在title用文案代替
     * 剩余时间为-1时不更新状态
     */

    fun setTitleChanged(login: Boolean) {
        if (remainingTime == -1L) {
            return
        }
        val isOver1Day = TimeFormatter.isOverOneDay(remainingTime)
        countTimeView?.visibility = if (login && !isOver1Day) {
            View.VISIBLE
        } else {
            View.GONE
        }
        subTitleView?.let {
            if (login) {
                if (isOver1Day) {
                    //超过一天，则标题显示“免流量券即将生效”的文案，免流量倒计时区域隐藏
                    subTitleView?.text = subTitleView?.resources?.getString(R.string.ad_free_ticket_take_effect)!!
                    subTitleView?.setTextColor(subTitleView?.resources!!.getColor(R.color.card_advert_sub_title_text_change_color))
                } else {
                    //小于一天，则切换副标题文字颜色，免流量倒计时区域显示
                    subTitleView?.setTextColor(subTitleView?.resources!!.getColor(R.color.card_advert_sub_title_text_color))
                }
            } else {
                //未登录情况下，停止倒计时，免流量区域隐藏
                stopCountDown()
                subTitleView?.setTextColor(subTitleView?.resources!!.getColor(R.color.card_advert_sub_title_text_change_color))
            }

        }
    }

    /**
     * 折叠态
     */
    fun bindCard(cardDto: CardDto?, isFoldState: Boolean) {
        if (cardDto == null) {
            return
        }
        val displayTitleType = cardDto.displayTitleType
        // isAdvert also gates refreshTitle, so a non-advert card never starts a countdown.
        isAdvert = displayTitleType == CardTypeConst.CardDisplayTitleType.TITLE_ADVERT_TYPE
        if (!isAdvert) {
            return
        }
        if (isFoldState) {
            if (cardView != null) {
                val drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(0x26FF8514, 0x14FF8514))
                val radius = DisplayUtils.dpToPxByResources(cardView!!.resources, 16f).toFloat()
                // Radii pairs run top-left, top-right, bottom-right, bottom-left, so only the top
                // two corners get the 16 dp radius.
                drawable.cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
                cardView!!.background = drawable
            }
        }
        // Unless the countdown has finished (-1), the card's time is adopted when no local time is
        // set or the local time is longer. With a card time of 8000, a local 0 or 9000 becomes
        // 8000, while a local 5000 stays.
        if (remainingTime >= 0) {
            if (remainingTime > cardDto.emainingTime || remainingTime <= 0) {
                remainingTime = cardDto.emainingTime
            }
        }
        // The logged-in state passed on needs the card to report a login and either positive time
        // or a finished countdown.
        setTitleChanged(cardDto.login && (cardDto.emainingTime > 0 || remainingTime == -1L))
        //剩余时间未被倒计时缩短时，按下发的时长重新开始倒计时
        if (cardDto.emainingTime != 0L && remainingTime >= cardDto.emainingTime && cardDto.login) {
            // With a local 0 and a card time of 8000, remainingTime becomes 8000, passes this
            // check and restarts from 8000. A local 5000 against 8000 fails the check, so the
            // running countdown is kept.
            totalTime = cardDto.emainingTime
            refreshTitle()
        }
    }

    /**
     * 设置倒计时总时长
     */
    fun updateTicket(totalTime: Long) {
        //正处于倒计时过程中时，不修改此刻的剩余时间
        remainingTime = if (1 <= remainingTime && remainingTime <= totalTime) {
            // With totalTime 10000, a remaining 3000 stays 3000, while 0, -1 or 12000 become
            // 10000. No timer is started here.
            remainingTime
        } else {
            totalTime
        }
        this.totalTime = totalTime
    }

    fun refreshTitle() {
        if (!isAdvert) {
          return
        }
        // Any earlier timer is stopped first so only one ticks at a time.
        stopCountDown()
        startTime = System.currentTimeMillis()
        val listener: CountdownTimer.TickListener = object : CountdownTimer.TickListener {
            override fun onTick() {
                //使用系统时间推算剩余时间
                remainingTime = totalTime - (System.currentTimeMillis() - startTime)
                // Remaining time comes from elapsed wall-clock time, not from a tick count. For
                // example, totalTime 10000 with 4000 ms since start gives 6000.
                if (remainingTime > 0) {
                    countTimeView?.setCountTime(remainingTime)
                } else {
                    countDownTimer?.stop()
                    countTimeView?.showFinish()
                    // -1 holds the finished state; bindCard and setTitleChanged both skip it.
                    remainingTime = -1
                }
            }
        }
        countDownTimer = CountdownTimer(0, 1000, listener)
        countDownTimer?.start()
    }

    /**
     * Nulling the reference makes isCountdownActive false and lets refreshTitle build a fresh
     * timer.
     */
    fun stopCountDown() {
        countDownTimer?.stop()
        countDownTimer = null
    }

    companion object {

        /**
         * 创建渐变透明色
         */
        fun createGradientColors(resource: View?, totalWidth: Int, index: Int): IntArray {
            // Alpha falls linearly from 0.08 of 255 at index 0 to 0 at index totalWidth/2, and
            // clamps to 0 beyond that. For example, totalWidth 10 gives step 0.016, so index 0
            // yields alphas 20 and 16.
            val step = (0.08 / (totalWidth / 2)).toFloat()
            val COLOR_MAX_VALUE = 255f
            val aStart = ((0.08 - step * index).toFloat() * COLOR_MAX_VALUE).toInt()
            val aEnd = ((0.08 - step * (index + 1)).toFloat() * COLOR_MAX_VALUE).toInt()
            val aStartFinal = if (aStart >= 0) aStart else 0
            val aEndFinal = if (aEnd >= 0) aEnd else 0
            val resources = resource?.resources
            val bgColor = if (resources != null) {
                resources.getColor(R.color.card_advert_card_bg_color)
            } else {
                0xFF8514
            }
            return intArrayOf(ColorUtils.setAlphaComponent(bgColor, aStartFinal), ColorUtils.setAlphaComponent(bgColor, aEndFinal))
        }

        /**
         * Exactly one of the two views is shown; a null view is simply skipped.
         */
        fun toggleVisibility(isFoldState: Boolean, cardView: View?, otherView: View?) {
            if (isFoldState) {
                //显示中间的第二张卡片，第一张隐藏
                cardView?.visibility = View.GONE
                otherView?.visibility = View.VISIBLE
            } else {
                //显示第一张卡片，第二张隐藏
                cardView?.visibility = View.VISIBLE
                otherView?.visibility = View.GONE
            }
        }


        /**
         * 设置上部区域背景为渐变色
         */
        fun applyShadowBackground(cardView: View?, needLuntch: Boolean, bLautch:Boolean, colors: IntArray, radius: Float) {
            cardView ?: return
            if (needLuntch) {
                // Posting defers the gradient to the view's message queue, so width and height are
                // read at that later point rather than now.
                cardView.post {
                    applyGradientBackground(colors,radius,cardView,bLautch)
                }
            } else {
                // Without the post, a COUIShadowCardView gets back its plain shape drawable, and
                // other views keep their background.
                if (cardView is COUIShadowCardView) {
                    cardView.background = cardView.materialShapeDrawable
                }
            }
        }

        /**
         * 渐变背景色处理
         */
        private fun applyGradientBackground(colors: IntArray, radius: Float, cardView: View, bLauch:Boolean) {
            val drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
            drawable.cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            // With bLauch set, the gradient is sized to half the view's height.
            drawable.setSize(cardView.width, (if (bLauch) cardView.height / 2 else cardView.height))
            if (cardView is COUIShadowCardView) {
                // The shape drawable stays underneath, with the gradient layered on top.
                val layerDrawable = LayerDrawable(arrayOf(cardView.materialShapeDrawable, drawable))
                cardView.background = layerDrawable
            } else {
                cardView.background = drawable
            }
        }
    }
}
