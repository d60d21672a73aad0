/*
 * Runs card fold and expand animations. Each method fades and scales inView while a ValueAnimator
 * steps an integer layout value of outView, and in the seven-argument overloads also rootView's
 * height. Every new value is written back by reassigning the view's MarginLayoutParams, so the
 * view lays out again on each frame. All parts share one interpolator type and run inside one
 * AnimatorSet started right away, so any staggering comes only from each part's startDelay.
 * Nothing is stored or cancelled between calls, so overlapping calls on the same views each drive
 * them.
 */
package com.nearme.play.card.impl.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup.MarginLayoutParams

import animation.EaseOutInterpolator

import log.Logger2

object RecentPlayScrollCardAnimUtil {

    fun cardFoldAnim(
        inView: View,
        outView: View,
        start: Int,
        end: Int
    ) {
        // Folds by shrinking inView to 0.92 and fading it out over 0–400 ms, while outView's
        // height moves from start to end over 100–500 ms. For example, start 480 and end 0
        // collapse outView to zero height. outView must carry MarginLayoutParams, or the first
        // update throws ClassCastException.
        val animTitle = AnimatorSet()
        // A duration or interpolator set on an AnimatorSet is pushed down to its child animators,
        // so all three property animators run 400 ms.
        animTitle.duration = 400
        animTitle.interpolator = EaseOutInterpolator()
        animTitle.playTogether(
            ObjectAnimator.ofFloat(inView, "scaleX", 1f, 0.92f),
            ObjectAnimator.ofFloat(inView, "scaleY", 1f, 0.92f),
            ObjectAnimator.ofFloat(inView, "alpha", 1f, 0f)
        )
        animTitle.startDelay = 0
        // ofInt interpolates between the two ends in either direction, so start larger than end
        // shrinks the view.
        val anim = ValueAnimator.ofInt(start, end)
        anim.duration = 400
        anim.interpolator = EaseOutInterpolator()
        anim.startDelay = 100
        anim.addUpdateListener {
            val value = it.animatedValue as Int
            (outView.layoutParams as MarginLayoutParams).run {
                height = value
                outView.layoutParams = this
            }
        }
        val animSet = AnimatorSet()
        // with() starts both parts together, and anim's 100 ms delay lets the fade lead the height
        // change.
        animSet.play(anim).with(animTitle)
        animSet.start()
    }

    // ***********************************************卡片展开折叠动画*************************************
    // ***********************************************卡片展开折叠动画*************************************
    // ***********************************************卡片展开折叠动画*************************************
    // ***********************************************卡片展开折叠动画*************************************
    fun foldCardAnim(
        inView: View,
        outView: View,
        start: Int,
        end: Int
    ) {
        // This is a quicker fold that moves outView's bottomMargin instead of its height: the fade
        // runs over 0–200 ms and the margin over 100–400 ms. For example, start 300 and end 0
        // remove a 300 px bottom margin.
        val animTitle = AnimatorSet()
        animTitle.duration = 200
        animTitle.interpolator = EaseOutInterpolator()
        animTitle.playTogether(
            ObjectAnimator.ofFloat(inView, "scaleX", 1f, 0.92f),
            ObjectAnimator.ofFloat(inView, "scaleY", 1f, 0.92f),
            ObjectAnimator.ofFloat(inView, "alpha", 1f, 0f)
        )
        animTitle.startDelay = 0
        val anim = ValueAnimator.ofInt(start, end)
        anim.duration = 300
        anim.interpolator = EaseOutInterpolator()
        anim.startDelay = 100
        anim.addUpdateListener {
            val value = it.animatedValue as Int
            (outView.layoutParams as MarginLayoutParams).run {
                bottomMargin = value
                outView.layoutParams = this
            }
        }
        val animSet = AnimatorSet()
        animSet.play(anim).with(animTitle)
        animSet.start()
    }

    fun expandCardAnim(
        inView: View,
        outView: View,
        start: Int,
        end: Int
    ) {
        // This reverses foldCardAnim. bottomMargin runs from start to end over 0–400 ms with no
        // delay, while inView grows from 0.92 and fades in over 100–400 ms, so space opens before
        // the content shows.
        val animTitle = AnimatorSet()
        animTitle.duration = 300
        animTitle.interpolator = EaseOutInterpolator()
        animTitle.playTogether(
            ObjectAnimator.ofFloat(inView, "scaleX", 0.92f, 1f),
            ObjectAnimator.ofFloat(inView, "scaleY", 0.92f, 1f),
            ObjectAnimator.ofFloat(inView, "alpha", 0f, 1f)
        )
        animTitle.startDelay = 100
        // This forces inView to be transparent when the fade-in set starts; the other callbacks do
        // nothing.
        animTitle.addListener(object: Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                inView.alpha = 0f
            }
            override fun onAnimationEnd(animation: Animator) {
            }
            override fun onAnimationCancel(animation: Animator) {
            }
            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        val anim = ValueAnimator.ofInt(start, end)
        anim.duration = 400
        anim.interpolator = EaseOutInterpolator()
        anim.startDelay = 0
        anim.addUpdateListener {
            val value = it.animatedValue as Int
            (outView.layoutParams as MarginLayoutParams).run {
                bottomMargin = value
                outView.layoutParams = this
            }
        }
        val animSet = AnimatorSet()
        animSet.play(anim).with(animTitle)
        animSet.start()
    }

    fun cardExpandAnim(
        inView: View,
        outView: View,
        start: Int,
        end: Int
    ) {
        // This is the height counterpart of expandCardAnim and the reverse of the four-argument
        // cardFoldAnim. outView's height moves from start to end over 0–400 ms, and inView fades
        // and grows in over 100–500 ms. For example, start 0 and end 480 open a 480 px space.
        val animTitle = AnimatorSet()
        animTitle.duration = 400
        animTitle.interpolator = EaseOutInterpolator()
        animTitle.playTogether(
            ObjectAnimator.ofFloat(inView, "scaleX", 0.92f, 1f),
            ObjectAnimator.ofFloat(inView, "scaleY", 0.92f, 1f),
            ObjectAnimator.ofFloat(inView, "alpha", 0f, 1f)
        )
        animTitle.startDelay = 100
        animTitle.addListener(object: Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                inView.alpha = 0f
            }
            override fun onAnimationEnd(animation: Animator) {
            }
            override fun onAnimationCancel(animation: Animator) {
            }
            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        val anim = ValueAnimator.ofInt(start, end)
        anim.duration = 400
        anim.interpolator = EaseOutInterpolator()
        anim.startDelay = 0
        anim.addUpdateListener {
            val value = it.animatedValue as Int
            // Each frame's height is logged under a fixed tag.
            Logger2.log("HorizontalTitleAndDelayContainer", "expandCardAnim1 h $value")
            (outView.layoutParams as MarginLayoutParams).run {
                height = value
                outView.layoutParams = this
            }
        }
        val animSet = AnimatorSet()
        animSet.play(anim).with(animTitle)
        animSet.start()
    }

    // ***********************************************卡片展开折叠动画*************************************
    // ***********************************************卡片展开折叠动画*************************************
    // ***********************************************卡片展开折叠动画*************************************
    // ***********************************************卡片展开折叠动画*************************************
    fun cardFoldAnim(
        inView: View,
        outView: View,
        rootView: View,
        start: Int,
        end: Int,
        rootStart: Int,
        rootEnd: Int
    ) {
        // This is the same fold as the four-argument overload, plus rootView's height moving from
        // rootStart to rootEnd on the identical 100–500 ms timing. For example, outView going from
        // 480 to 0 with rootView going from 600 to 120 takes both down by 480 px together.
        // rootView also needs MarginLayoutParams.
        val animTitle = AnimatorSet()
        animTitle.duration = 400
        animTitle.interpolator = EaseOutInterpolator()
        animTitle.playTogether(
            ObjectAnimator.ofFloat(inView, "scaleX", 1f, 0.92f),
            ObjectAnimator.ofFloat(inView, "scaleY", 1f, 0.92f),
            ObjectAnimator.ofFloat(inView, "alpha", 1f, 0f)
        )
        animTitle.startDelay = 0
        val anim = ValueAnimator.ofInt(start, end)
        anim.duration = 400
        anim.interpolator = EaseOutInterpolator()
        anim.startDelay = 100
        anim.addUpdateListener {
            val value = it.animatedValue as Int
            (outView.layoutParams as MarginLayoutParams).run {
                height = value
                outView.layoutParams = this
            }
        }
        val rootAnim = ValueAnimator.ofInt(rootStart, rootEnd)
        rootAnim.duration = 400
        rootAnim.interpolator = EaseOutInterpolator()
        rootAnim.startDelay = 100
        rootAnim.addUpdateListener {
            val value = it.animatedValue as Int
            (rootView.layoutParams as MarginLayoutParams).run {
                height = value
                rootView.layoutParams = this
            }
        }
        val animSet = AnimatorSet()
        // The chained with() calls start all three parts at once.
        animSet.play(anim).with(animTitle).with(rootAnim)
        animSet.start()
    }

    fun cardExpandAnim(
        inView: View,
        outView: View,
        rootView: View,
        start: Int,
        end: Int,
        rootStart: Int,
        rootEnd: Int
    ) {
        // This mirrors the seven-argument fold. The outView and rootView heights both move over
        // 0–400 ms with no delay, while inView fades and grows in over 100–500 ms.
        val animTitle = AnimatorSet()
        animTitle.duration = 400
        animTitle.interpolator = EaseOutInterpolator()
        animTitle.playTogether(
            ObjectAnimator.ofFloat(inView, "scaleX", 0.92f, 1f),
            ObjectAnimator.ofFloat(inView, "scaleY", 0.92f, 1f),
            ObjectAnimator.ofFloat(inView, "alpha", 0f, 1f)
        )
        animTitle.startDelay = 100
        animTitle.addListener(object: Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                inView.alpha = 0f
            }
            override fun onAnimationEnd(animation: Animator) {
            }
            override fun onAnimationCancel(animation: Animator) {
            }
            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        val anim = ValueAnimator.ofInt(start, end)
        anim.duration = 400
        anim.interpolator = EaseOutInterpolator()
        anim.startDelay = 0
        anim.addUpdateListener {
            val value = it.animatedValue as Int
            Logger2.log("HorizontalTitleAndDelayContainer", "expandCardAnim1 h $value")
            (outView.layoutParams as MarginLayoutParams).run {
                height = value
                outView.layoutParams = this
            }
        }
        // rootAnim uses the same timing as anim, so rootView and outView change height frame for
        // frame.
        val rootAnim = ValueAnimator.ofInt(rootStart, rootEnd)
        rootAnim.duration = 400
        rootAnim.interpolator = EaseOutInterpolator()
        rootAnim.startDelay = 0
        rootAnim.addUpdateListener {
            val value = it.animatedValue as Int
            Logger2.log("HorizontalTitleAndDelayContainer", "expandCardAnim1 h $value")
            (rootView.layoutParams as MarginLayoutParams).run {
                height = value
                rootView.layoutParams = this
            }
        }
        val animSet = AnimatorSet()
        animSet.play(anim).with(animTitle).with(rootAnim)
        animSet.start()
    }

}
