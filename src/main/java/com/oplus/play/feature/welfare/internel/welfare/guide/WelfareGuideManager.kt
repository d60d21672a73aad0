/*
 * Single shared controller for the welfare guide pager. attachView binds the ViewPager2 found in a
 * view, installs a one-page adapter and a page callback, hooks up detach handling and reports an
 * exposure. dismiss notifies the registered GuideCallback and reports a click. Because the
 * instance is shared, detaching the view drops its pager and callback, and reattaching restores
 * them when nothing else has taken their place.
 */
package com.oplus.play.feature.welfare.internel.welfare.guide

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.welfare.WelfareStatReporter
import welfareres.R

class WelfareGuideManager {

    companion object {
        /**
         * Created on first access under a lock, so every caller gets the same instance.
         */
        val instance: WelfareGuideManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WelfareGuideManager()
        }
    }

    private var viewPager: ViewPager2? = null
    private var callBack: GuideCallback? = null

    private fun bindViewPager(view: View) {
        viewPager = view.findViewById(R.id.viewpager_guide)
    }

    private fun initPager() {
        viewPager?.adapter = WelfarePagerAdapter(1)
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }
        })
    }

    private fun setupPager() {
        initPager()
    }

    fun dismiss() {
        // With no callback set, only the click report happens.
        callBack?.onDismiss()
        WelfareStatReporter.reportUpgradeBootClick()
    }

    fun attachView(view: View) {
        bindViewPager(view)
        setupPager()
        releaseOnDetach(view)
        WelfareStatReporter.reportUpgradeBootExpose()
    }

    private fun releaseOnDetach(view: View) {
        val pager = viewPager
        // One listener is added per attachView call. pager captures the pager bound by that call,
        // so the listener can tell whether the manager still holds it.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            private var released = false
            private var saved: GuideCallback? = null

            override fun onViewAttachedToWindow(v: View) {
                // Restores state only when this listener released the pager and no later
                // attachView bound another one. The saved callback comes back only if no callback
                // was set in the meantime.
                if (released && viewPager == null) {
                    viewPager = pager
                    if (callBack == null) callBack = saved
                }
                released = false
                saved = null
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Identity check, so a detach of an older view does not clear a pager bound by a
                // later attachView.
                if (viewPager === pager) {
                    saved = callBack
                    viewPager = null
                    callBack = null
                    released = true
                }
            }
        })
    }

    fun setCallBack(callBack: GuideCallback) {
        this.callBack = callBack
    }

    interface GuideCallback {
        fun onDismiss()
    }
}
