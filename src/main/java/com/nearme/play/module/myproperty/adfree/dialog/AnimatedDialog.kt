/*
 * Dialog base class that dims the screen behind it and animates its window in and out. Showing
 * registers an attach listener on the decor view, so the scale-and-fade entrance runs once the
 * window is attached. Dismissing removes that listener, fades the decor view out over 150 ms and
 * calls the platform dismiss when the fade ends. A 300 ms fallback posted to the main looper also
 * dismisses, and the fade-end handler cancels it, so the dialog still closes if the fade never
 * ends or there is no decor view.
 */
package com.nearme.play.module.myproperty.adfree.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.animation.PathInterpolator
import com.nearme.play.R

open class AnimatedDialog : Dialog {

    private val context: Context
    private val attachListener: View.OnAttachStateChangeListener =
        object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(p0: View) {
                playShowAnimation()
            }

            override fun onViewDetachedFromWindow(p0: View) {}
        }

    constructor(context: Context) : this(context, R.style.DialogTheme)
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        this.context = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyWindowStyle()
    }

    override fun dismiss() {
        runCatching {
            // Removing the listener first keeps a later re-attach from replaying the entrance
            // animation.
            window?.decorView?.removeOnAttachStateChangeListener(attachListener)

            val handler = Handler(Looper.getMainLooper())
            // The fallback runs if the fade never reaches its end, or if playDismissAnimation
            // returns early because there is no decor view. Its 300 ms delay is longer than the
            // 150 ms fade.
            handler.postDelayed(dismissRunnable, 300L)

            playDismissAnimation(handler)
        }.onFailure { t ->
            t.printStackTrace()
        }
    }

    /**
     * Calls Dialog.dismiss directly, skipping this class's override, so no second fade or fallback
     * is scheduled.
     */
    private val dismissRunnable = Runnable {
        runCatching {
            super.dismiss()
        }.onFailure { e ->
            e.printStackTrace()
        }
    }

    override fun show() {
        runCatching {
            // The listener is added before super.show so it is already in place when the window
            // attaches.
            window?.decorView?.addOnAttachStateChangeListener(attachListener)
            super.show()
        }.onFailure { t ->
            t.printStackTrace()
        }
    }

    protected fun getHostContext(): Context {
        return context
    }

    fun playShowAnimation() {
        val decorView: View? = window?.decorView
        decorView ?: return

        val scaleXAnimator = ObjectAnimator.ofFloat(decorView, "scaleX", 0.8f, 1.0f)
        val scaleYAnimator = ObjectAnimator.ofFloat(decorView, "scaleY", 0.8f, 1.0f)
        val alphaAnimator = ObjectAnimator.ofFloat(decorView, "alpha", 0.0f, 1.0f)

        val combinedAnimator = AnimatorSet()
        combinedAnimator.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator)
        combinedAnimator.duration = 250L
        combinedAnimator.interpolator = PathInterpolator(0f, 0f, 0.1f, 1f)

        combinedAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                // Alpha is forced to 0 at start, so the view does not show at full opacity before
                // the first frame.
                decorView.alpha = 0.0f
            }

            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationEnd(p0: Animator) {}
            override fun onAnimationRepeat(p0: Animator) {}
        })

        combinedAnimator.start()
    }

    private fun applyWindowStyle() {
        // Does nothing if the dialog has no window. Otherwise it sets a 0.6 dim amount and
        // FLAG_DIM_BEHIND, which the dim amount needs in order to take effect.
        window ?: return

        val layoutParams = window!!.attributes.apply {
            dimAmount = 0.6f
        }
        window!!.attributes = layoutParams
        window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    private fun playDismissAnimation(handler: Handler) {
        val decorView: View? = window?.decorView
        decorView ?: return

        val alphaAnimator: Animator = ObjectAnimator.ofFloat(decorView, "alpha", 1.0f, 0.0f)
        alphaAnimator.duration = 150L
        alphaAnimator.interpolator = PathInterpolator(0.1f, 0f, 0.9f, 1f)

        alphaAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                // Cancelling the fallback here means the dialog is dismissed once, by whichever
                // path runs first.
                handler.removeCallbacks(dismissRunnable)

                super@AnimatedDialog.dismiss()
            }

            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationRepeat(p0: Animator) {}
        })

        alphaAnimator.start()
    }
}
