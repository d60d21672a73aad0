/*
 * Shows a rotating broadcast of ResourceDetailDto entries using two stacked rows, treating the row
 * whose alpha is 1 as the current one. Each row's QgMarqueeTextView callback posts a switch 5000
 * ms later. doAnimSwitch slides the current row up and out and brings the other row in, after
 * advancing playPos and filling the incoming row through setPlayContent. Each row's parent is
 * tagged with its entry and index, and the data getter and onGetExposeData read those tags back.
 * start, stopOrPause and setContent share the isStopOrPause flag, so switches only run after
 * start(true) has cleared it.
 */
package com.nearme.play.card.impl.view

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
import app.card3.ExposeDataProvider
import app.image.ImageLoader
import app.render.ViewHelper
import app.util.DisplayUtils

import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.card.base.dto.model.data.ExposureData
import com.nearme.play.card.base.dto.model.data.ExposureInfo
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.ResourceDetailDto

import log.Logger2

class BroadcastView : RelativeLayout, ExposeDataProvider {
	/**
	 * Holds the most recently scheduled switch so that start and stopOrPause can remove it; each
	 * row callback replaces it, so only the last one is tracked.
	 */
	private var mRollEndRunnable: Runnable? = null
	/**
	 * The last switch animation, cancelled if it is still running when the next switch begins.
	 */
	private var animSet: AnimatorSet? = null

	private var tvText1: QgMarqueeTextView? = null
	private var tvText2: QgMarqueeTextView? = null
	private var llItem1: View? = null
	private var llItem2: View? = null
	private var ivIcon1: ImageView? = null
	private var ivIcon2: ImageView? = null
	private var ivArrow1: ImageView? = null
	private var ivArrow2: ImageView? = null

	private var contentList: List<ResourceDetailDto>? = null
	/**
	 * Index into contentList of the entry being shown; each switch increments it, and
	 * setPlayContent wraps it to 0 once it reaches the list size, so with 3 entries it goes 2 -> 3
	 * -> 0.
	 */
	private var playPos = 0
	private var delayStartRun: Runnable
	/**
	 * Cached from the last onGetExposeData call so that sendExpose can report after each switch;
	 * until that call happens, cardDto stays null and sendExpose does nothing.
	 */
	private var pageParam: MutableMap<String, String>? = null
	private var cardDto: CardDto? = null
	/**
	 * Stays true until start(true) runs; while it is set, doAnimSwitch returns at once and a
	 * finished slide-in neither resumes the text nor reports exposure.
	 */
	private var isStopOrPause = true
	/**
	 * Last position logged by onGetExposeData, used only to avoid logging the same position twice
	 * in a row.
	 */
	private var exposeIndex = -1
	var iCardExpose: ICardExpose? = null
	/**
	 * When true, the next setContent skips the unchanged-data check, stops rolling and restarts
	 * from position 0; setContent then clears it.
	 */
	var needResetDataOnSetContent = false

	constructor(context: Context) : this(context, null)
	constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
		LayoutInflater.from(context).inflate(R.layout.view_broadcast, this)
		tvText1 = findViewById(R.id.tv_text1)
		tvText2 = findViewById(R.id.tv_text2)
		llItem1 = findViewById(R.id.ll_item_1)
		llItem2 = findViewById(R.id.ll_item_2)
		ivIcon1 = findViewById(R.id.iv_icon1)
		ivIcon2 = findViewById(R.id.iv_icon2)
		ivArrow1 = findViewById(R.id.iv_arrow1)
		ivArrow2 = findViewById(R.id.iv_arrow2)
		// Each row's callback schedules a switch away from that row to the other 5000 ms later, so
		// the two rows take turns.
		tvText1?.addCallback {
			mRollEndRunnable = Runnable {
				doAnimSwitch(llItem1, llItem2, tvText1, tvText2)
			}
			postDelayed(mRollEndRunnable, 5000)
		}
		tvText2?.addCallback {
			mRollEndRunnable = Runnable {
				doAnimSwitch(llItem2, llItem1, tvText2, tvText1)
			}
			postDelayed(mRollEndRunnable, 5000)
		}
		ViewHelper.applyTouchEffect(this, this, false)
		delayStartRun = Runnable {
			start(true)
		}
		isStopOrPause = true
		exposeIndex = -1
	}

	/**
	 * Runs one 333 ms set: the outgoing row rises 30 px and fades out, while the incoming row
	 * starts 133 ms later, rises from 30 px below and fades in.
	 */
	private fun doAnimSwitch(itemView: View?, otherItemView: View?, textView: QgMarqueeTextView?, otherTextView: QgMarqueeTextView?) {
		Logger2.d(TAG, "doAnimSwitch isStop=$isStopOrPause")
		if (isStopOrPause) return
		if (animSet != null && animSet!!.isRunning) {
			animSet?.cancel()
		}
		val va = ObjectAnimator.ofFloat(itemView, "translationY", 0f, -30f)
		va.interpolator = PathInterpolatorCompat.create(0.33f, 0f, 0.67f, 1f)
		va.addListener(object : Animator.AnimatorListener {
			// Content is swapped as the animation starts, so the incoming row already shows the
			// next entry when it becomes visible.
			override fun onAnimationStart(animator: Animator) {
				playPos++
				otherTextView?.stopRoll(false)
				setPlayContent(otherTextView, if (otherTextView == tvText2) ivIcon2 else ivIcon1)
			}

			override fun onAnimationEnd(animator: Animator) {
				va.removeAllListeners()
			}

			override fun onAnimationCancel(animator: Animator) {}
			override fun onAnimationRepeat(animator: Animator) {}
		})

		val animator1 = ObjectAnimator.ofFloat(itemView, "alpha", 1f, 0f)
		animator1.interpolator = PathInterpolatorCompat.create(0.33f, 0f, 0.67f, 1f)

		val va2 = ObjectAnimator.ofFloat(otherItemView, "translationY", 30f, 0f)
		va2.interpolator = PathInterpolatorCompat.create(0.3f, 0f, 0.2f, 1f)
		va2.startDelay = 133

		val animator3 = ObjectAnimator.ofFloat(otherItemView, "alpha", 0f, 1f)
		animator3.interpolator = PathInterpolatorCompat.create(0.3f, 0f, 0.2f, 1f)
		animator3.startDelay = 133

		va2.addListener(object : Animator.AnimatorListener {
			override fun onAnimationStart(animator: Animator) {}
			// Once the incoming row has settled, its text resumes with hasNext(), which is false
			// for zero or one entries, and the entry now visible is reported for exposure.
			override fun onAnimationEnd(animator: Animator) {
				if (isStopOrPause) return
				otherTextView?.resume(hasNext())
				va2.removeAllListeners()
				sendExpose()
			}

			override fun onAnimationCancel(animator: Animator) {}
			override fun onAnimationRepeat(animator: Animator) {}
		})
		val animSetXY = AnimatorSet()
		animSetXY.duration = 333
		animSetXY.playTogether(
			va, animator1,
			va2, animator3
		)
		animSetXY.start()
		animSet = animSetXY
	}

	/** 获取滚动区域的宽度 */
	private fun getViewWidth(hasBanner: Boolean): Int {
		// For example, on a 360 dp wide screen this gives 224 dp with a banner or 260 dp without
		// one, converted to pixels.
		return if (hasBanner) {
			DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPxByResources(resources, 136f)
		} else {
			DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPxByResources(resources, 100f)
		}
	}

	private fun hasNext(): Boolean {
		return (contentList?.size ?: 0) > 1
	}

	private fun sendExpose() {
		if (cardDto == null) return
		Logger2.d(TAG, "sendExpose")
		val exposureDataList = listOf(onGetExposeData(pageParam, cardDto))
		iCardExpose?.reportExposure(exposureDataList)
	}

	private fun setPlayContent(textView: QgMarqueeTextView?, iconView: ImageView?): String? {
		// A null or empty list returns "" without touching any view.
		if (contentList == null || contentList!!.isEmpty()) return ""
		if (playPos >= contentList!!.size) {
			playPos = 0
		}
		val itemData = contentList!![playPos]
		val hasBanner = !TextUtils.isEmpty(itemData.bannerUrl)
		textView?.setTxtContent(itemData.name, getViewWidth(hasBanner))
		if (TextUtils.isEmpty(itemData.iconUrl)) {
			iconView?.setImageResource(R.drawable.ic_broadcast_def)
		} else {
			ImageLoader.loadPlaceholderImage(iconView, itemData.iconUrl, 6, R.drawable.ic_broadcast_def)
		}
		val arrowView = if (textView == tvText1) ivArrow1 else ivArrow2
		arrowView?.visibility = if (hasBanner) VISIBLE else GONE
		// The entry and its index are tagged on the row's container so that data and
		// onGetExposeData can tell what the row shows.
		val root = textView?.parent as ViewGroup
		root.setTag(R.id.tag_data, itemData)
		root.setTag(R.id.tag_pos, playPos)
		return itemData.name
	}

	/**
	 * With forceStart false, this only posts start(true) after 500 ms and removes any pending post
	 * first, so repeated calls collapse into one start.
	 */
	fun start(forceStart: Boolean = false) {
		if (forceStart) {
			Logger2.d(TAG, "start")
			var name = "tvText1"
			var marqueeTextView = tvText1
			// A row whose alpha is 0 is hidden, so the text in the other row is the one to resume.
			if (llItem1?.alpha == 0f) {
				name = "tvText2"
				marqueeTextView = tvText2
			}
			// If the view is not stopped and the visible text reports it is running, the call does
			// nothing.
			if (!isStopOrPause && marqueeTextView != null && marqueeTextView.isRunning()) {
				Logger2.d(TAG, "已经 start，return")
				return
			}
			isStopOrPause = false
			// Drops any pending switch so the resumed text starts a fresh cycle, and the hidden
			// row's text is stopped.
			removeCallbacks(mRollEndRunnable)
			Logger2.d(TAG, "$name resume")
			marqueeTextView?.resume(hasNext())
			if (tvText1 == marqueeTextView) {
				tvText2?.stopRoll(true)
			} else {
				tvText1?.stopRoll(true)
			}
		} else {
			removeCallbacks(delayStartRun)
			delayStartRun = Runnable {
				start(true)
			}
			postDelayed(delayStartRun, 500)
		}
	}

	val data: ResourceDetailDto?
		get() = if (llItem1?.alpha == 1f) {
			llItem1?.getTag(R.id.tag_data) as ResourceDetailDto?
		} else {
			llItem2?.getTag(R.id.tag_data) as ResourceDetailDto?
		}

	/**
	 * Also caches pageParam and cardDto for later sendExpose calls, and returns the visible row's
	 * entry and position as a single ExposureInfo.
	 */
	override fun onGetExposeData(pageParam: MutableMap<String, String>?, cardDto: CardDto?): ExposureData {
		this.pageParam = pageParam
		this.cardDto = cardDto
		val exposeView = if (llItem1?.alpha == 1f)  llItem1 else llItem2
		val exposeData = exposeView?.getTag(R.id.tag_data) as ResourceDetailDto?
		val exposePos = exposeView?.getTag(R.id.tag_pos) as Int
		if (exposeIndex != exposePos) {
			exposeIndex = exposePos
			Logger2.d(TAG, "onGetExposeData contentId=${exposeData?.picUrl} txt=${exposeData?.name}")
		}
		val exposureData = ExposureData(pageParam, cardDto)
		exposureData.exposureInfoList = arrayListOf(ExposureInfo(exposePos, exposeData))
		return exposureData
	}

	fun setContent(list: List<ResourceDetailDto>?) {
		if (list == null) return
		Logger2.d(TAG, "setContent")
		// Unless a reset was requested, a list of the same size with equal picUrl and name at
		// every index counts as unchanged and is ignored; other fields are not compared.
		if (!needResetDataOnSetContent) {
			//内容没变化时不重复填充数据
			if (contentList != null && list.size == contentList!!.size) {
				var changed = false
				for (index in contentList!!.indices) {
					val old = contentList!![index]
					val new = list[index]
					if (old.picUrl != new.picUrl || old.name != new.name
					) {
						changed = true
						break
					}
				}
				if (!changed) {
					Logger2.d(TAG, "没有数据变化，不重复填充数据")
					return
				}
			}
		}
		// A requested reset stops rolling without pausing and restarts the rotation at the first
		// entry.
		if (needResetDataOnSetContent) {
			stopOrPause(false)
			playPos = 0
		}
		needResetDataOnSetContent = false
		Logger2.d(TAG, "数据变化，重新填充数据")
		contentList = list
		// Refills only the currently visible row at playPos, which setPlayContent wraps if the new
		// list is shorter.
		if (llItem1?.alpha == 0f) {
			setPlayContent(tvText2, ivIcon2)
		} else {
			setPlayContent(tvText1, ivIcon1)
		}
	}

	/**
	 * Sets the stop flag, cancels the pending delayed start and switch, and stops only the visible
	 * row's text, passing pause through to stopRoll.
	 */
	fun stopOrPause(pause: Boolean) {
		Logger2.d(TAG, "pause=$pause")
		isStopOrPause = true
		removeCallbacks(delayStartRun)
		if (llItem1?.alpha == 0f) {
			tvText2?.stopRoll(pause)
		} else {
			tvText1?.stopRoll(pause)
		}
		if (mRollEndRunnable != null) {
			removeCallbacks(mRollEndRunnable)
		}
	}

	companion object {
		const val TAG = "BroadcastView"
	}
}
