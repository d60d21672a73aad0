/*
 * Shrinks the card while it is touched and grows it back on release. A view ScaleAnimation does
 * the visible effect, and a parallel ValueAnimator only records how far the shrink got. On a
 * press, any old recorder is stopped and a new one is built and started together with the scale
 * animation, so both follow the same 200 ms curve from 1.0 toward 0.9. On release or cancel, the
 * recorder stops and the card scales from the recorded, height-capped value back to 1.0.
 */
package com.heytap.nearx.uikit.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.ScaleAnimation

import androidx.cardview.widget.CardView
import androidx.core.view.animation.PathInterpolatorCompat

import animation.AnimationAdapter

/**
 * Function: Provide a card view which has scale effect.
 */
class NearScaleCardView : CardView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs,
            defStyleAttr) {
        // The listener is set in the constructor, so a later setOnTouchListener call replaces it
        // and the scale effect is lost.
        setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                event?.apply {
                    when (action) {
                        MotionEvent.ACTION_DOWN -> {
                            // A recorder still running would keep overwriting
                            // mAnimationPressValue, so it is stopped before the new one is built.
                            cancelRecorder()
                            initRecorder()
                            animatePress(v, mPressAnimationRecorder)
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            // Cancelling freezes mAnimationPressValue at the last recorded scale,
                            // and that value becomes the start of the resume animation.
                            cancelRecorder()
                            animateNormal(v, mAnimationPressValue)
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the card's own click handling
                // still runs.
                return false
            }
        })
    }

    /**
     * The Destination animation value.
     */
    private var mAnimationPressValue = DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE

    /**
     * The moving animation.
     */
    private var mPressAnimationRecorder: ValueAnimator? = null

    /**
     * The interpolator of press animation.
     */
    private val pressFeedbackInterpolator: Interpolator = PathInterpolatorCompat.create(0.4f, 0f, 0.2f, 1.0f)

    private fun animateNormal(v: View, exactScale: Float) {
        // Clearing first drops any running or filled-after scale, so only the new animation sets
        // the transform.
        v.clearAnimation()
        v.startAnimation(generateResumeAnimation(v, exactScale))
    }

    private fun animatePress(v: View, animator: ValueAnimator?) {
        v.clearAnimation()
        val pressAnimation = generatePressAnimation(v)
        pressAnimation.setAnimationListener(object : AnimationAdapter() {
            // Starting the recorder when the scale animation starts keeps the two timelines
            // aligned.
            override fun onAnimationStart(animation: Animation) {
                animator?.start()
            }

        })
        v.startAnimation(pressAnimation)
    }

    private fun cancelRecorder() {
        if (mPressAnimationRecorder != null && mPressAnimationRecorder!!.isRunning) {
            mPressAnimationRecorder?.cancel()
        }
    }

    /**
     * The pivot is the view's center, so the card shrinks toward its middle.
     */
    private fun generatePressAnimation(view: View?): ScaleAnimation {
        if (view == null) {
            throw IllegalArgumentException("The given view is empty. Please provide a valid view.")
        }
        return ScaleAnimation(
                DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE,
                DEFAULT_PRESS_FEEDBACK_ANIMATION_END_VALUE,
                DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE,
                DEFAULT_PRESS_FEEDBACK_ANIMATION_END_VALUE,
                view.width / 2f, view.height / 2f).apply {
            duration = DEFAULT_PRESS_FEEDBACK_ANIMATION_DURATION
            // The card stays at 0.9 after the animation ends, until release starts the resume
            // animation.
            fillAfter = true
            interpolator = pressFeedbackInterpolator
        }
    }

    /**
     * Uses the same values, duration and interpolator as the press animation, so its animated
     * value follows the visible scale.
     */
    private fun generatePressAnimationRecord(): ValueAnimator {
        return ValueAnimator.ofFloat(DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE, DEFAULT_PRESS_FEEDBACK_ANIMATION_END_VALUE).apply {
            duration = DEFAULT_PRESS_FEEDBACK_ANIMATION_DURATION
            interpolator = pressFeedbackInterpolator
        }
    }

    private fun generateResumeAnimation(view: View?, exactScale: Float): ScaleAnimation {
        if (view == null) {
            throw IllegalArgumentException("The given view is empty. Please provide a valid view.")
        }
        return ScaleAnimation(
                exactScale,
                DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE,
                exactScale,
                DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE,
                view.width / 2f, view.height / 2f).apply {
            duration = DEFAULT_PRESS_FEEDBACK_ANIMATION_DURATION
            // The card keeps scale 1.0 after the animation, replacing the filled-after press
            // scale.
            fillAfter = true
            interpolator = pressFeedbackInterpolator
        }
    }

    /**
     * Upper bound for the recorded press scale, chosen by the view's height.
     */
    private fun getGuaranteedAnimationValue(view: View?): Float {
        if (view == null) {
            throw IllegalArgumentException("The given view is empty. Please provide a valid view.")
        }
        // The height is in pixels. For example, 700 gives 0.993, 300 gives 0.965 and 100 gives
        // 0.99.
        val thresholdPercentage: Float =
                if (view.height >= DEFAULT_TARGET_GUARANTEED_VALUE_THRESHOLD_HEIGHT) {
                    0.993f
                } else if (view.height >= DEFAULT_FLOATING_BUTTON_HEIGHT) {
                    0.965f
                } else {
                    0.99f
                }
        return thresholdPercentage
    }


    private fun initRecorder() {
        // The cap is computed once per press, from the card's height at touch-down.
        val guaranteedAnimationValue = getGuaranteedAnimationValue(this)

        mPressAnimationRecorder = generatePressAnimationRecord()
        mPressAnimationRecorder?.apply {
            addUpdateListener { animator ->
                mAnimationPressValue = animator.animatedValue as Float
                // Values above the cap are clamped. A 700 px card released at 0.996 resumes from
                // 0.993, and one released at 0.95 resumes from 0.95.
                if (mAnimationPressValue >= guaranteedAnimationValue) {
                    mAnimationPressValue = guaranteedAnimationValue
                }
            }
        }
    }

    companion object {
        /**
         * This and the next constant are pixel heights that getGuaranteedAnimationValue compares
         * against view.height.
         */
        private const val DEFAULT_FLOATING_BUTTON_HEIGHT = 156
        private const val DEFAULT_TARGET_GUARANTEED_VALUE_THRESHOLD_HEIGHT = 600
        private const val DEFAULT_GUARANTEE_VALUE_THRESHOLD_PERCENTAGE: Float = 0.1f
        private const val BIG_CARD_GUARANTEE_VALUE_THRESHOLD_PERCENTAGE: Float = 0.07f
        private const val SMALL_CARD_GUARANTEE_VALUE_THRESHOLD_PERCENTAGE: Float = 0.35f

        /**
         * Duration of press animation.
         */
        private const val DEFAULT_PRESS_FEEDBACK_ANIMATION_DURATION = 200L

        /**
         * Start value of press animation.
         */
        private const val DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE = 1.0f

        /**
         * End value of press animation.
         */
        private const val DEFAULT_PRESS_FEEDBACK_ANIMATION_END_VALUE = 0.9f
    }
}
