/*
 * Provides a FrameLayout base for floating game-back views. Subclasses fill mLayerParam through
 * initParams, and initWindowParams builds overlay window parameters pinned to the left edge near
 * mid-screen height. playAnimator runs a 233 ms alpha fade, optionally paired with a scale
 * rebound, and reports the finish through onAnimationEndOrCanceled. The animator field is replaced
 * on every call, so a later call can only cancel the most recent fade. Screen size and status bar
 * height are read fresh on each access.
 */
package com.nearme.play.module.gameback

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import app.util.DisplayUtils
import com.oplus.play.middleware.comp.common.util.ScreenUtils

abstract class BaseAbsGameBackView @JvmOverloads constructor(private val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(mContext, attrs, defStyleAttr) {

    var layerView: View? = null
    var mLayerParam: FrameLayout.LayoutParams? = null
    var mWindowManager: WindowManager? = null
    var mWindowManagerParams: WindowManager.LayoutParams? = null

    /**
     * 透明度动画
     */
    private var mAlphaAnimator: ObjectAnimator? = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)

    open fun initParams() {
        mLayerParam = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /*** 后退 悬浮窗起始初始位置*/
    val mWindowBackViewInitialPosition = DisplayUtils.dpToPxByResources(mContext.resources, 5F)

    open fun initWindowParams(manager: WindowManager) {
        mWindowManager = manager
        val displayMetrics = DisplayMetrics()
        // Fills displayMetrics with the default display's size; only heightPixels is used below.
        manager.getDefaultDisplay().getMetrics(displayMetrics)
        mWindowManagerParams = WindowManager.LayoutParams()
        mWindowManagerParams?.apply {
            // From API 26 (O), app overlays must use TYPE_APPLICATION_OVERLAY; earlier releases
            // fall back to TYPE_PHONE.
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            }
            format = PixelFormat.RGBA_8888
            // NOT_FOCUSABLE leaves key input with the window underneath, and NOT_TOUCH_MODAL
            // passes touches outside this window to the windows behind it.
            flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.LEFT or Gravity.TOP
            x = 0
            // height is WRAP_CONTENT (-2) at this point, so height / 2 is -1: with heightPixels
            // 2400, y = 1200 - (-1) = 1201.
            y = displayMetrics.heightPixels / 2 - height / 2
        }
    }

    /*** 淡入淡出播放动画*/
    fun playAnimator(show: Boolean, reboundAnimator: Boolean, duration: Long = 0, gameBackMoveType: Int = 0) { /*删除可能存在的动画*/
        // Stops an unfinished fade before the field is replaced, so two alpha animations never
        // drive the view at once.
        mAlphaAnimator?.apply {
            if (isRunning) {
                cancel()
            }
        }
        /*淡入淡出ObjectAnimator*/
        mAlphaAnimator = ObjectAnimator.ofFloat(this, "alpha", if (show) 1f else 0f, if (show) 0f else 1f)
        mAlphaAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                onAnimationEndOrCanceled(show)
            }

            override fun onAnimationCancel(animation: Animator) { /*onAnimationEnd默认会在onAnimationCancel后回调*/
                onAnimationEndOrCanceled(show)
            }
        })
        if (reboundAnimator) {
            // Scale moves 1 → 0.8 when show is true and 0.8 → 1 when it is false, mirroring the
            // alpha direction.
            val fromValue = if (show) 1f else 0.8f
            val toValue = if (show) 0.8f else 1f
            val searchPanelScaleX = ObjectAnimator.ofFloat(this, "scaleX", fromValue, toValue)
            val searchPanelScaleY = ObjectAnimator.ofFloat(this, "scaleY", fromValue, toValue)
            /*动画集合*/
            val animatorSet = AnimatorSet()
            // An AnimatorSet duration overrides each child's duration, so all three animations
            // take 233 ms.
            animatorSet.setDuration(233)
            animatorSet.interpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)
            animatorSet.playTogether(searchPanelScaleX, searchPanelScaleY, mAlphaAnimator)
            // The duration argument is used only as a start delay, and only on this branch; it
            // defaults to 0.
            animatorSet.startDelay = duration
            animatorSet.start()
        } else {
            // Without rebound the alpha animator runs alone, with no start delay.
            mAlphaAnimator?.setDuration(233)
            mAlphaAnimator?.interpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)
            mAlphaAnimator?.start()
        }
    }

    /**
     * Receives the show value of the animation that ended; a cancel reaches it through both the
     * cancel and the end callbacks.
     */
    abstract fun onAnimationEndOrCanceled(show: Boolean)

    /**
     * 获取屏幕的宽度
     *
     * @return 屏幕的宽度
     */
    val mScreenWidth: Int
        get() = ScreenUtils.getScreenWidth(mContext)

    /**
     * 获取屏幕的高度
     *
     * @return 屏幕的高度
     */
    val mScreenHeight: Int
        get() = ScreenUtils.getScreenHeight(mContext)

    /**
     * 获取状态栏的高度
     *
     * @return 状态栏的高度
     */
    val statusBarHeight: Int
        get() {
            val resourceId = mContext.resources.getIdentifier("status_bar_height", "dimen", "android")
            // getIdentifier returns 0 when the dimension is not found, giving a height of 0.
            return if (resourceId > 0) {
                mContext.resources.getDimensionPixelSize(resourceId)
            } else 0
        }
}
