/*
 * Rotates a list of tips through two stacked containers, each holding a marquee text view and an
 * icon, showing one at a time. setContent stores the list and binds the current item into the
 * visible container. startScroll resumes the visible text view. Each text view's callback posts a
 * switch after 5000 ms; the switch advances the index, binds the next item into the hidden
 * container and animates the two containers. The first container's alpha decides which one is
 * visible, and isStopped gates every step. pauseScroll halts rotation.
 */
package com.nearme.play.module.myproperty

import com.nearme.play.R
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.animation.PathInterpolatorCompat
import app.card3.ICardExpose
import com.nearme.play.card.impl.view.QgMarqueeTextView
import com.nearme.widget.util.UIUtil
import log.Logger2

/**
 * 广播消息展示
 */
class TopTipView constructor(context: Context, attr: AttributeSet) : RelativeLayout(context, attr) {

    /**
     * The running switch animation, kept so a new switch can cancel it first.
     */
    private var animatorSet: AnimatorSet? = null
    private var firstTextView: QgMarqueeTextView? = null
    private var secondTextView: QgMarqueeTextView? = null
    private var firstContainer: View? = null
    private var secondContainer: View? = null
    private var firstIcon: ImageView? = null
    private var secondIcon: ImageView? = null

    var iCardExpose: ICardExpose? = null
    /**
     * Position in dataList of the item bound last; bindItem wraps it to 0 once it reaches the list
     * size.
     */
    private var index = 0

    private var dataList: MutableList<TipItem>? = null

    /**
     * Last switch posted by a text view callback; startScroll(true) and pauseScroll remove it so a
     * stale switch cannot fire.
     */
    private var hideRunnable: Runnable? = null
    private var exitButton: ImageView? = null
    /**
     * Delayed start task; each startScroll(false) replaces it after removing the previous one.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * True from construction until startScroll(true); doAnimSwitch and the incoming animation's
     * end both bail out while it is set.
     */
    private var isStopped: Boolean = false
    /**
     * When set, the next setContent rebinds even if the list is unchanged, pauses and restarts at
     * index 0, then clears this flag.
     */
    var needResetDataOnSetContent = false

    var enableGlobalExitButton = false
        set(b) {
            // The exit button is looked up on first use.
            if (exitButton == null) {
                exitButton = findViewById(R.id.exit_button)
            }
            exitButton?.visibility = if (b) View.VISIBLE else View.GONE
            field = b
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.card_broadcast, this)
        firstTextView = findViewById(R.id.tvText1)
        secondTextView = findViewById(R.id.tvText2)
        firstContainer = findViewById(R.id.container1)
        secondContainer = findViewById(R.id.container2)
        firstIcon = findViewById(R.id.ivIcon1)
        secondIcon = findViewById(R.id.ivIcon2)
        // The two callbacks mirror each other: each schedules a switch from its own container to
        // the other, 5000 ms later.
        firstTextView?.addCallback {
            hideRunnable = Runnable { doAnimSwitch(firstContainer, secondContainer, firstTextView, secondTextView) }
            postDelayed(hideRunnable, 5000L)
        }
        secondTextView?.addCallback {
            hideRunnable = Runnable { doAnimSwitch(secondContainer, firstContainer, secondTextView, firstTextView) }
            postDelayed(hideRunnable, 5000L)
        }

        isClickable = true

        pendingRunnable = Runnable { resumeFromInit() }

        // Starts stopped, so nothing rotates until startScroll(true) is called.
        isStopped = true
    }

    private fun resumeFromInit() {
        startScroll(true)
    }

    private fun resumeDelayed() {
        startScroll(true)
    }

    /**
     * All four animators run in one 333 ms set. The outgoing view moves from 0 to -30 px and fades
     * out. The incoming view starts 133 ms later, moves from 30 px to 0 and fades in, finishing at
     * 466 ms.
     */
    private fun doAnimSwitch(fromView: View?, toView: View?, fromTxtView: QgMarqueeTextView?, toTxtView: QgMarqueeTextView?) {
        Logger2.log("BroadcastView", "doAnimSwitch isStop=$isStopped")
        if (isStopped) {
            return
        }
        if (animatorSet?.isRunning == true)
            animatorSet?.cancel()

        val out = ObjectAnimator.ofFloat(fromView, "translationY", 0f, -30f)
        out.interpolator = PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f)
        out.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                out.removeAllListeners()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            // Binding happens when the animation starts, so the incoming view already has its
            // text. With 3 items, index 2 becomes 3, and bindItem wraps it to item 0.
            override fun onAnimationStart(animation: Animator) {
                index++
                toTxtView?.stopRoll(false)
                bindItem(toTxtView, if (toTxtView == secondTextView) secondIcon else firstIcon)
            }
        })

        // Fade out
        val fadeOut = ObjectAnimator.ofFloat(fromView, "alpha", 1f, 0f)
        fadeOut.interpolator = PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f)
        val inAnimator = ObjectAnimator.ofFloat(toView, "translationY", 30f, 0f)
        inAnimator.interpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.2f, 1.0f)
        inAnimator.startDelay = 133
        val valueAnimator = ObjectAnimator.ofFloat(toView, "alpha", 0f, 1f)
        valueAnimator.interpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.2f, 1.0f)
        valueAnimator.startDelay = 133


        inAnimator.addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {

            }

            // Once the incoming view has settled, its text resumes unless a pause came in during
            // the animation. The flag passed depends on whether more than one item exists.
            override fun onAnimationEnd(animation: Animator) {
                if (isStopped) {
                    return
                }
                if (hasMultipleItems()) {
                    toTxtView?.resume(true)
                } else {
                    toTxtView?.resume(false)
                }
                inAnimator.removeAllListeners()

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })

        val suit = AnimatorSet()
        // The set's duration is applied to every child animator, but each child's start delay
        // still holds.
        suit.duration = 333
        suit.playTogether(out, fadeOut, inAnimator, valueAnimator)
        suit.start()
        this.animatorSet = suit

    }

    /**
     * Screen width minus 136 dp when the item has an extra, else minus 100 dp. For example, a 1080
     * px screen at density 3 gives 672 px with an extra and 780 px without.
     */
    private fun computeTextWidth(withExtra: Boolean): Int {
        return if (withExtra) {
            UIUtil.getScreenWidth(context) - UIUtil.dip2px(context, 136f).toInt()
        } else {
            UIUtil.getScreenWidth(context) - UIUtil.dip2px(context, 100f).toInt()
        }
    }

    private fun hasMultipleItems(): Boolean {
        return (dataList?.size ?: 0) > 1
    }

    /**
     * Returns an empty string for a null or empty list. Otherwise it wraps the index and sets the
     * text, sized by computeTextWidth. Every item gets the same drawable. The item and its index
     * are stored as tags on the text view's parent container, which the data getter and updateItem
     * read back.
     */
    private fun bindItem(view: QgMarqueeTextView?, icon: ImageView?): String? {
        if (dataList == null || dataList?.isEmpty() == true) {
            return ""
        }
        if (index >= dataList!!.size) {
            index = 0
        }
        val item = dataList?.get(index)
        val withExtra = !TextUtils.isEmpty(item?.extra)
        view?.setTxtContent(item?.text, computeTextWidth(withExtra))
        icon?.setImageResource(com.nearme.play.card.impl.R.drawable.ad_ticket_notify_icon)
        (view?.parent as ViewGroup).setTag(R.id.tag1, item)

        (view?.parent as ViewGroup).setTag(R.id.control_tag1, index)
        return item?.text
    }


    /**
     * The item bound to whichever container is fully opaque; otherwise the second container's
     * item.
     */
    val data: TipItem?
        get() = if (firstContainer?.alpha == 1f) firstContainer?.getTag(R.id.tag1) as TipItem? else secondContainer?.getTag(R.id.tag1) as TipItem?


    fun setContent(dataList: MutableList<TipItem>?) {
        // A null list is ignored and the current content stays.
        if (dataList == null) {
            return
        }
        Logger2.log("BroadcastView", "setContent")
        // A reset request, the first list or a size change always rebinds; otherwise each old item
        // is compared with the new one at its position by id and text.
        if (needResetDataOnSetContent || this.dataList == null || dataList.size != this.dataList?.size) {
            // 数据发生变化    重新填充数据
        } else {
            var isChanged = false
            this.dataList?.forEachIndexed { i, oldData ->
                val newData = dataList[i]
                // 数据发生变化    重新填充数据
                if (oldData.id != newData.id || oldData.text != newData.text) {
                    isChanged = true
                }
            }

            if (!isChanged) {
                // 数据未发生变化    不重新填充数据
                Logger2.log("BroadcastView", "没有数据变化，不重复填充数据")
                return
            }
        }

        // On reset, the visible text is paused with false and rotation restarts from the first
        // item.
        if (needResetDataOnSetContent) {
            pauseScroll(false)
            index = 0
        }
        needResetDataOnSetContent = false

        Logger2.log("BroadcastView", "数据变化，重新填充数据")
        this.dataList = dataList
        // An alpha of 0 on the first container means the second one is showing, so the item is
        // bound there.
        if (firstContainer?.alpha == 0f) {
            bindItem(secondTextView, secondIcon)
        } else {
            bindItem(firstTextView, firstIcon)
        }
    }

    fun setOnExitClickListener(listener: View.OnClickListener?) {
        if (exitButton != null) {
            exitButton?.setOnClickListener(listener)
        }
    }

    /**
     * With immediate, resumes the visible text view and stops the hidden one with true. Otherwise
     * it schedules the same call after 500 ms.
     */
    fun startScroll(immediate: Boolean) {
        if (immediate) {
            Logger2.log("BroadcastView", "start")
            val tvText: QgMarqueeTextView?
            val logMsg: String
            if (firstContainer?.alpha == 0f) {
                tvText = secondTextView
                logMsg = "tvText2"
            } else {
                tvText = firstTextView
                logMsg = "tvText1"
            }
            // Avoids resuming a text view that is already running while not stopped.
            if (!isStopped && tvText?.isRunning() == true) {
                Logger2.log("BroadcastView", "已经 start，return")
                return
            }
            isStopped = false
            removeCallbacks(hideRunnable)

            Logger2.log("BroadcastView", "$logMsg resume")
            tvText?.resume(hasMultipleItems())
            if (firstTextView == tvText) {
                secondTextView?.stopRoll(true)
            } else {
                firstTextView?.stopRoll(true)
            }
        } else {
            removeCallbacks(pendingRunnable)
            pendingRunnable = Runnable { resumeDelayed() }
            postDelayed(pendingRunnable, 500)
        }
    }

    /**
     * Marks the view stopped, stops only the visible text view with setStr, and drops any posted
     * switch. A later startScroll(true) undoes this.
     */
    fun pauseScroll(setStr: Boolean) {
        Logger2.log("BroadcastView", "pause=$setStr")
        isStopped = true
        if (firstContainer?.alpha == 0f) {
            secondTextView?.stopRoll(setStr)
        } else {
            firstTextView?.stopRoll(setStr)
        }
        hideRunnable?.let { removeCallbacks(it) }
    }

    /**
     * Copies the new text into every list item with a matching id. The container tags hold
     * references to the same list items, so a bound item changes too. Then, if the visible
     * container shows that id, it re-sets the text and highlight.
     */
    fun updateItem(item: TipItem?) {
        dataList?.forEach {
            item?.let { newItem ->
                if (it.id == newItem.id) {
                    it.text = newItem.text
                }
            }
        }
        // The first container counts as visible only at full opacity, so partway through a switch
        // the second container's item is checked.
        if (firstContainer?.alpha == 1f) {
            val data = firstContainer?.getTag(R.id.tag1) as TipItem?
            if (data?.id == item?.id) {
                val withExtra = !TextUtils.isEmpty(data?.extra)
                firstTextView?.let {
                    it.setTxtContent(data?.text, computeTextWidth(withExtra))
                    val endIndex = data?.text?.length ?: 0
                    it.setHighlightIndex(13, endIndex)
                }
            }
        } else {
            val data = secondContainer?.getTag(R.id.tag1) as TipItem?
            if (data?.id == item?.id) {
                val withExtra = !TextUtils.isEmpty(data?.extra)
                secondTextView?.let {
                    it.setTxtContent(data?.text, computeTextWidth(withExtra))
                    val endIndex = data?.text?.length ?: 0
                    it.setHighlightIndex(13, endIndex)
                }
            }
        }
    }

    companion object
}
