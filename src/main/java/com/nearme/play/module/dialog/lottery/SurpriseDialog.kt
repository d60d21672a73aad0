/*
 * Shows a lottery reward popup whose content depends on the award type (1, 2 or 3) in the given
 * SurpriseLotteryDto. onCreate builds the layout, fills the award card through bindAward and
 * prepares an entry animation; onShow then plays it. show only displays the dialog while the
 * CacheSlot contains it and the activity is alive, and the PriorityItem methods report its
 * priority and hash from that slot. Clicks report a statistic with the lottery id and type, then
 * dismiss the dialog.
 */
package com.nearme.play.module.dialog.lottery

import com.nearme.play.R
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.cache.item.PriorityItem
import app.cache.item.CacheSlot
import app.shadow.DashedLineDrawable
import app.util.DisplayUtils
import activity.ActivityChecker
import com.airbnb.lottie.LottieAnimationView
import com.heytap.instant.game.web.proto.gamelist.rsp.SurpriseLotteryDto
import com.oplus.play.standalone.uiwidget.QgImageView
import lottery.LotterySurprise
import lottery.StatReporter
import java.text.SimpleDateFormat

/**
 * 惊喜弹框
 */
class SurpriseDialog(private val mContext: Context, private val mSurpriseLotteryDto: SurpriseLotteryDto, private val isReceive: Boolean, private val lotteryId: Long) : AlertDialog(mContext), PriorityItem {
    /**
     * Inflated layout root; tapping it anywhere outside the jump button reports a non-jump click
     * and dismisses the dialog.
     */
    private var dialogRoot: ViewGroup? = null

    /**
     * Award card added into the surprise_content_ly container; which layout it uses depends on the
     * award type.
     */
    private var awardView: ViewGroup? = null
    private var ipImageView: QgImageView? = null
    private var titleText: TextView? = null
    private var descText: TextView? = null
    private var dialogLy: ConstraintLayout? = null
    private var flowerAnimation: LottieAnimationView? = null
    private var jumpButton: TextView? = null
    /**
     * Built in startEntryAnimation and started in onShow; it stays null if setupContent returns
     * early, so onShow then starts nothing.
     */
    private var animatorSet: AnimatorSet? = null

    /**
     * Source of getPriority (its slotId) and getHashCode, and the membership checked by show.
     */
    private val cacheSlot = CacheSlot(12)

    init {
        cacheSlot.setDefaultHash(context.hashCode())
    }

    /**
     * 添加进入动画
     */
    private fun startEntryAnimation() {
        // Starting values are set here so the views stay hidden and shrunk until onShow starts the
        // animators.
        ipImageView?.alpha = 0f
        dialogLy?.alpha = 0f
        dialogLy?.scaleX = 0.85f
        dialogLy?.scaleY = 0.85f
        flowerAnimation?.setAnimation("strew_flowers_anim.json")

        animatorSet = AnimatorSet()
        val ipFadeInAnimator = ObjectAnimator.ofFloat(ipImageView, "alpha", 0f, 1f)
        // The image fades in over 250 ms while it moves up from translationY 169 to 160. After a
        // 300 ms delay it moves back to 169, finishing at 550 ms.
        val ipMoveDownAnimator = ObjectAnimator.ofFloat(ipImageView, "translationY", 169f, 160f)
        val ipMoveUpAnimator = ObjectAnimator.ofFloat(ipImageView, "translationY", 160f, 169f)
        val dialogFadeInAnimator = ObjectAnimator.ofFloat(dialogLy, "alpha", 0f, 1f)
        // The dialog fades in over 250 ms and grows from 85% to full scale over 300 ms.
        val dialogScaleXAnimator = ObjectAnimator.ofFloat(dialogLy, "scaleX", 0.85f, 1f)
        val dialogScaleYAnimator = ObjectAnimator.ofFloat(dialogLy, "scaleY", 0.85f, 1f)

        ipFadeInAnimator.duration = 250
        ipMoveDownAnimator.duration = 250
        ipMoveUpAnimator.duration = 250
        ipMoveUpAnimator.startDelay = 300
        dialogFadeInAnimator.duration = 250
        dialogScaleXAnimator.duration = 300
        dialogScaleYAnimator.duration = 300

        animatorSet?.playTogether(ipFadeInAnimator, ipMoveDownAnimator, ipMoveUpAnimator,
                dialogFadeInAnimator, dialogScaleXAnimator, dialogScaleYAnimator)
    }

    /**
     * 绑定奖励
     */
    private fun bindAward(group: ViewGroup) {

        // Without an award nothing is bound, including the title, description and both click
        // listeners.
        val lotteryAwardDto = mSurpriseLotteryDto.lotteryAwardDto ?: return

        var titleParam = ""
        // isReceive picks the title: a formatted string with a label for type 1, 2 or 3, or a
        // fixed string otherwise.
        if (isReceive) {
            val typeText = when (mSurpriseLotteryDto.type) {
                1 -> "免广告券"
                2 -> "可币券"
                3 -> "轻游币"
                else -> ""
            }
            titleText?.text = String.format(mContext.getString(R.string.surprise_dialog_title_receive), typeText)
        } else {
            titleText?.setText(R.string.instant_dialog_surprise_title2)
        }

        val numText = group.findViewById<TextView>(R.id.text_num)
        val unitText = group.findViewById<TextView>(R.id.text_unit)
        val typeText = group.findViewById<TextView>(R.id.text_type)
        val discountText = group.findViewById<TextView>(R.id.text_discount)
        val activityText = group.findViewById<TextView>(R.id.text_activity)
        val useTimeText = group.findViewById<TextView>(R.id.text_other)
        val currencyNumText = group.findViewById<TextView>(R.id.text_currency_num)

        when (mSurpriseLotteryDto.type) {
            1, 2 -> {
                // Both fields are "_"-separated. For example, awardValue "100_abc" gives number
                // "100" and unit "abc". An awardDesc without "_" yields one part, so the discount
                // line is hidden.
                val awardValues = lotteryAwardDto.awardValue.split("_")
                val awardDation = lotteryAwardDto.awardDesc.split("_")
                if (awardValues.size >= 1) {
                    numText?.text = awardValues[0]
                    applyTextSize(numText, awardValues[0])
                }
                if (awardValues.size >= 2) {
                    unitText?.text = awardValues[1]
                }
                if (awardDation.size >= 1) {
                    typeText?.text = awardDation[0]
                }
                if (awardDation.size >= 2) {
                    discountText?.text = awardDation[1]
                    discountText?.visibility = View.VISIBLE
                } else {
                    discountText?.visibility = View.GONE
                }
                activityText?.text = lotteryAwardDto.title
                // Formats endTime as yyyy/MM/dd for the validity line.
                useTimeText?.text = mContext.getString(R.string.instant_dialog_surprise_use_time, SimpleDateFormat("yyyy/MM/dd").format(lotteryAwardDto.endTime))
                applyMargins(group, 24f, 8f, 24f, 16f)
                // Types 1 and 2 share the coupon layout, while type 3 shows only a currency number
                // with wider side margins. titleParam is inserted into the description text.
                titleParam = "我的-券包"
            }
            3 -> {
                currencyNumText?.text = lotteryAwardDto.awardValue
                applyMargins(group, 84.5f, 0f, 84.5f, 0f)
                titleParam = "我的-轻游币"
            }
        }

        descText?.text = String.format(mContext.getString(R.string.surprise_dialog_desc), titleParam)
        // A jump-button click opens the surprise page, reports the click with true and dismisses.
        // A root click reports false and dismisses.
        jumpButton?.setOnClickListener {
            LotterySurprise.jumpToSurprisePage(mContext, mSurpriseLotteryDto.type, mSurpriseLotteryDto.jumpUrl)
            StatReporter.reportPopupClick(lotteryId, mSurpriseLotteryDto.type, true)
            dismiss()
        }
        dialogRoot?.setOnClickListener {
            StatReporter.reportPopupClick(lotteryId, mSurpriseLotteryDto.type, false)
            dismiss()
        }
    }


    /**
     * Shrinks the font as the number grows. Lengths 5 to 8 map to 22, 19, 16 and 14 sp, so "12345"
     * gets 22 sp; every other length gets 24 sp.
     */
    private fun applyTextSize(numText: TextView?, number: String) {
        if (numText == null || TextUtils.isEmpty(number)) {
            return
        }
        when (number.length) {
            5 -> numText.textSize = 22f
            6 -> numText.textSize = 19f
            7 -> numText.textSize = 16f
            8 -> numText.textSize = 14f
            else -> numText.textSize = 24f
        }
    }

    /**
     * Converts dp to px and needs the view's layout params to be FrameLayout.LayoutParams, so it
     * must run after the view is added to its container.
     */
    private fun applyMargins(view: View, left: Float, top: Float, right: Float, bottom: Float) {
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(DisplayUtils.dpToPxByResources(context.resources, left),
                DisplayUtils.dpToPxByResources(context.resources, top),
                DisplayUtils.dpToPxByResources(context.resources, right),
                DisplayUtils.dpToPxByResources(context.resources, bottom))
        view.layoutParams = layoutParams
    }

    /**
     * Closes through the superclass dismiss, and only while the activity is alive.
     */
    override fun beReplaced() {
        if (ActivityChecker.isActivityAlive(mContext)) {
            super.dismiss()
        }
    }

    override fun getHashCode(): Int {
        return cacheSlot.resolveHash()
    }

    override fun getPriority(): Int {
        return cacheSlot.slotId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupContent()
    }

    private fun setupContent() {

        // A missing type or one outside 1..3 leaves the dialog without content and without an
        // animation.
        if (mSurpriseLotteryDto.type == null || mSurpriseLotteryDto.type !in 1..3) {
            return
        }

        dialogRoot = LayoutInflater.from(mContext).inflate(R.layout.instant_layout_surprise_dialog, null) as ViewGroup?
        if (dialogRoot == null) {
            return
        }
        setContentView(dialogRoot!!)

        ipImageView = dialogRoot?.findViewById(R.id.image_ip)
        titleText = dialogRoot?.findViewById(R.id.text_title)
        descText = dialogRoot?.findViewById(R.id.text_desc)
        dialogLy = dialogRoot?.findViewById(R.id.layout_dialog)
        flowerAnimation = dialogRoot?.findViewById(R.id.animation_flower)
        jumpButton = dialogRoot?.findViewById(R.id.btn_jump)

        // Cast to ViewGroup directly, because the award card is added to this container below.
        val awardContainer = dialogRoot?.findViewById<View>(R.id.surprise_content_ly) as ViewGroup
        // 类型3为轻游币
        if (mSurpriseLotteryDto.type != 3) {
            // Non-currency types get a dashed-line background drawn with the dialog's colour
            // resources.
            awardView = LayoutInflater.from(mContext).inflate(R.layout.instant_layout_surprise_dialog_award, null) as ViewGroup?

            val drawable = DashedLineDrawable(mContext, R.color.instant_dialog_surprise_dash_bg_color,
                    R.color.instant_dialog_surprise_dash_line_color,
                    R.color.instant_dialog_surprise_dash_bg_color,
                    R.color.instant_dialog_surprise_dash_border_color)
            awardView?.let {
                androidx.core.view.ViewCompat.setBackground(it, drawable)
            }
        } else {
            // Inflated with the container as parent but not attached, so it receives the
            // container's layout params before addView.
            awardView = LayoutInflater.from(mContext).inflate(R.layout.instant_layout_surprise_dialog_currency, awardContainer, false) as ViewGroup?
        }

        // The card is added before bindAward, because applyMargins inside it reads the layout
        // params assigned by the container.
        awardView?.let {
            awardContainer.addView(it)
            bindAward(it)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Runs last so the animators target the views found above.
        startEntryAnimation()
    }

    /**
     * Starts the Lottie flowers and the prepared animator set once the dialog window is shown.
     */
    override fun onShow() {
        flowerAnimation?.playAnimation()
        animatorSet?.start()
    }

    override fun show() {
        // Suppresses the show when the slot no longer holds this dialog or the activity is not
        // alive.
        if (cacheSlot.contains(this) && ActivityChecker.isActivityAlive(mContext)) {
            super.show()
        }
    }
}
