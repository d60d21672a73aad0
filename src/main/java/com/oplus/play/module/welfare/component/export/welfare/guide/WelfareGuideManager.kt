/*
 * Shows a two-page guide panel over an activity and releases it when that activity is destroyed.
 * initialize stores the activity and views, registers the destroy watcher, then runs the setup
 * steps. setupLayout adds a pre-draw listener that fires on the next frame and calls show, which
 * slides the panel up from its own height while fading the outside view in. The button calls
 * dismiss, which fades the outside view out and tells the callback; when that fade ends, the
 * navigation bar and divider are made visible again. All state lives in one shared instance, so
 * each initialize replaces the views held for the previous activity.
 */
package com.oplus.play.module.welfare.component.export.welfare.guide

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.viewpager2.widget.ViewPager2
import com.heytap.nearx.uikit.widget.NearButton
import com.heytap.nearx.uikit.widget.indicator.NearPageIndicator
import com.heytap.nearx.uikit.widget.panel.NearGuideBehavior
import com.heytap.nearx.uikit.widget.panel.NearPanelMultiWindowUtils
import com.oplus.play.module.welfare.R
import events.WelfareGuideEvents
import util.DensityUtils

/**
 * @description 福利模块，新手引导功能管理类
 */
class WelfareGuideManager : ViewTreeObserver.OnPreDrawListener {

    companion object {
        /**
         * One process-wide instance, created on first access; every field below belongs to
         * whichever activity last called initialize.
         */
        val instance: WelfareGuideManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WelfareGuideManager()
        }
    }

    private var behavior: NearGuideBehavior<FrameLayout>? = null

    private var activity: Activity? = null

    private var guideLayout: FrameLayout? = null

    private var guideButton: NearButton? = null

    private var pageIndicator: NearPageIndicator? = null

    private var contentPager: ViewPager2? = null

    private var navigationLayout: RelativeLayout? = null

    private var lineTab: View? = null

    private var outsideView: View? = null

    private var callBack: GuideCallback? = null

    /**
     * When the tracked activity is destroyed, this clears every view reference and the callback so
     * the singleton no longer points at it; the identity check ignores any other activity being
     * destroyed.
     */
    private val destroyWatcher = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(a: Activity) {}
        override fun onActivityResumed(a: Activity) {}
        override fun onActivityPaused(a: Activity) {}
        override fun onActivityStopped(a: Activity) {}
        override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(a: Activity) {
            if (a !== activity) return
            // Unregisters itself, so each initialize gets exactly one cleanup.
            a.application.unregisterActivityLifecycleCallbacks(this)
            activity = null
            behavior = null
            guideLayout = null
            guideButton = null
            pageIndicator = null
            contentPager = null
            navigationLayout = null
            lineTab = null
            outsideView = null
            callBack = null
        }
    }

    interface GuideCallback {
        fun onDismiss()
    }

    private fun bindViews(view: View) {

        guideLayout = view.findViewById(R.id.guide_layout)
        // Setting even a null listener makes the layout clickable, so taps on the panel are
        // consumed instead of reaching views beneath it.
        guideLayout?.setOnClickListener(null)
        guideButton = view.findViewById(R.id.guide_button)
        pageIndicator = view.findViewById(R.id.guide_content_indicator)
        contentPager = view.findViewById(R.id.guide_content_container)
        outsideView = view.findViewById(R.id.guide_outsize_view)
    }

    /**
     * 渐显和渐隐动画
     */
    private fun animateAlpha(isShow: Boolean) {
        // A fade-in runs from 0 to 1 and a fade-out from 1 to 0. Only the outside view's alpha
        // changes, and both directions use 300 ms and the same ease-out curve.
        val animator: ValueAnimator = if (isShow) {
            ValueAnimator.ofFloat(0f, 1f)
        } else {
            ValueAnimator.ofFloat(1f, 0f)
        }
        animator.duration = 300
        animator.interpolator = PathInterpolatorCompat.create(
            0f, 0f,
            0.15f, 1f
        )
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            outsideView?.alpha = value
        }
        // Only the fade-out case acts when the animation ends, by restoring the navigation views.
        animator.addListener(AnimatorEndListener(isShow, this))
        animator.start()
    }

    @SuppressLint("WrongConstant")
    private fun animateGuideOut() {
        // With no bound layout, nothing animates.
        val layout = guideLayout ?: return
        // The panel starts one full height below its resting place and slides to 0; for example, a
        // 600 px tall layout moves from translationY 600 to 0. The height is read here, so the
        // layout must already be measured, which the call from onPreDraw ensures.
        val height = layout.height.toFloat()
        val animator: ValueAnimator = ValueAnimator.ofFloat(height, 0f)
        animator.duration = 300
        animator.interpolator = PathInterpolatorCompat.create(
            0f, 0f,
            0.15f, 1f
        )
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            layout.translationY = value
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Puts the behavior back to the state value that setupBehavior gives it, and makes
                // the layout visible so it can be seen while it slides.
                behavior?.setState(3)
                layout.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
    }

    @SuppressLint("WrongConstant")
    private fun dismiss() {
        // The fade-out only starts here. The navigation views reappear when it ends, which is
        // after the callback has already run.
        behavior?.setState(5)
        animateAlpha(false)
        callBack?.onDismiss()
    }

    @SuppressLint("WrongConstant")
    private fun setupButtonClick() {
        guideButton?.setOnClickListener {
            dismiss()
            // The event is recorded after the dismiss has started.
            WelfareGuideEvents.onGuideButtonClick()
        }
    }

    @SuppressLint("WrongConstant")
    private fun setupBehavior() {
        guideLayout?.let {
            // The panel is hideable, skips the collapsed step and cannot be dragged, so its state
            // changes only through the setState calls in this class.
            val nearGuideBehavior: NearGuideBehavior<FrameLayout> = NearGuideBehavior.from(it)
            nearGuideBehavior.setHideable(true)
            nearGuideBehavior.setSkipCollapsed(true)
            nearGuideBehavior.setDraggable(false)
            nearGuideBehavior.setState(3)
            behavior = nearGuideBehavior
        }
    }

    private fun setupLayout() {
        // The listener is added here so that show runs after the first layout pass; onPreDraw
        // removes it again.
        activity?.window?.decorView?.viewTreeObserver?.addOnPreDrawListener(this)
        // The panel is narrowed to 360 dp and centred only in landscape outside multi-window mode,
        // and only when it sits in a CoordinatorLayout. Other cases keep the width the layout
        // already has.
        if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!NearPanelMultiWindowUtils.isInMultiWindowMode(activity)) {
                val params = guideLayout?.layoutParams
                if (params is CoordinatorLayout.LayoutParams) {
                    params.width =
                        DensityUtils.dp2px(activity?.resources, 360f)
                    params.gravity = Gravity.CENTER_HORIZONTAL
                }

            }
        }
    }

    private fun setupIndicator() {
        if (pageIndicator != null) {
            // The dot count comes from the adapter that setupPager has already set, so setupPager
            // must run before this step. With no pager or adapter, the count is 0.
            pageIndicator?.setDotsCount(contentPager?.adapter?.itemCount ?: 0)
            pageIndicator?.setOnDotClickListener { index ->
                contentPager?.setCurrentItem(index)
            }
        }
    }

    private fun setupPager() {
        contentPager?.let {
            it.apply {
                // The count is fixed at two pages, matching the two positions the adapter fills.
                adapter = WelfarePagerAdapter(2)
                // Every scroll callback is passed to the indicator so its dots follow the pager.
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                    override fun onPageScrollStateChanged(state: Int) {
                        super.onPageScrollStateChanged(state)
                        pageIndicator?.onPageScrollStateChanged(state)
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int,
                    ) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                        pageIndicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }

                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        pageIndicator?.onPageSelected(position)
                    }
                })
            }
        }
    }

    /**
     * bindViews and the activity field must be set before this runs. setupPager comes before
     * setupIndicator because the dot count depends on the adapter.
     */
    private fun setupAll() {
        setupLayout()
        setupBehavior()
        setupPager()
        setupIndicator()
        setupButtonClick()
    }

    fun initialize(
        view: View,
        context: Activity,
        cdoColorNavigationView: RelativeLayout,
        lineTab: View,
    ) {
        this.activity = context
        // Removing the watcher before adding it keeps it from being registered twice when
        // initialize is called again.
        context.application.unregisterActivityLifecycleCallbacks(destroyWatcher)
        context.application.registerActivityLifecycleCallbacks(destroyWatcher)
        this.navigationLayout = cdoColorNavigationView
        this.lineTab = lineTab
        bindViews(view)
        setupAll()
        WelfareGuideEvents.onGuideInit()
    }

    fun setCallBack(callBack: GuideCallback) {
        this.callBack = callBack
    }

    @SuppressLint("WrongConstant")
    fun hide() {
        guideLayout?.visibility = View.INVISIBLE
        behavior?.setState(5)
    }

    @SuppressLint("WrongConstant")
    fun show() {
        animateGuideOut()
        animateAlpha(true)
    }

    override fun onPreDraw(): Boolean {
        // The listener is removed first so show runs only on the first pre-draw; returning true
        // lets that frame draw.
        activity?.window?.decorView?.viewTreeObserver?.removeOnPreDrawListener(this)
        show()
        return true
    }

    /**
     * 渐隐动画结束后恢复导航栏和分隔线的显示
     */
    private class AnimatorEndListener(
        private val isShow: Boolean,
        private val manager: WelfareGuideManager,
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        /**
         * The end of a fade-in is ignored. After a fade-out, the navigation layout and divider
         * passed to initialize are made visible again.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (!isShow) {
                manager.navigationLayout?.visibility = View.VISIBLE
                manager.lineTab?.visibility = View.VISIBLE
            }
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

}
