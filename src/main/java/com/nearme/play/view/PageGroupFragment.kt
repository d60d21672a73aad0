/*
 * Collapses and restores the header and footer of a tab-group page as the user swipes between
 * pages, and passes tab selection on to the HotBgManager singleton. When scrolling settles,
 * onScrollIdle looks up the current page item. For ids 105 or 109 it starts five 350 ms animators
 * that slide the header up, fade its colors, shrink its padding, and push down and fade the
 * footer; for other ids it runs the mirrored set. The pageLocked flag records which state is
 * showing, so each transition runs once. Each helper reads its animator's current value and writes
 * it into the header, tab layout or footer.
 */
package com.nearme.play.view

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import com.nearme.play.R
import com.nearme.play.app.App
import com.nearme.play.log.QGLog
import com.nearme.play.module.base.fragment.BaseGroupFragment
import com.nearme.play.module.main.home.manager.HotBgManager
import com.nearme.widget.util.UIUtil
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager
import com.oplus.play.middleware.comp.common.module.data.PageItem
import com.oplus.play.middleware.comp.common.module.data.tab.TabItem
import com.oplus.play.middleware.comp.common.util.NavBarUtil
import com.oplus.play.middleware.comp.common.util.SystemBarUtil
import theme.DarkModeHelper

class PageGroupFragment : BaseGroupFragment() {
    /**
     * The selection state reaches HotBgManager before the animation call. Selecting runs animateIn
     * and deselecting runs animateOut.
     */
    override fun onTabSelectChanged(selected: Boolean) {
        QGLog.d("HotBgManager", "onHomeFragmentSelected$selected")

        val hotBgManager = HotBgManager.instance
        hotBgManager.setConfigLoaded(selected)

        if (selected) {
            hotBgManager.animateIn()
        } else {
            hotBgManager.animateOut()
        }
    }

    /**
     * Re-applies the animated icons of the tabs listed in [h5PageIndices].
     */
    private fun updateTabGifIcons() {
        // An empty or null index list does nothing. An index whose tab lookup gives null is
        // skipped, as is an index at or past the end of pagerItems.
        val gifIconPositions = h5PageIndices
        if (gifIconPositions != null && gifIconPositions.size != 0) {
            val size = h5PageIndices.size
            for (i in 0 until size) {
                val tab = tabLayout.W(h5PageIndices[i])
                if (tab != null) {
                    val items = pagerItems
                    if (items != null && items.size > h5PageIndices[i]) {
                        val pos = h5PageIndices[i]
                        // Reapplies the pager item's icon at that position after the caller has
                        // changed the tab colors.
                        tabLayout.loadTabIcon(tab, pos, pagerItems[pos].getIcon(), false, true)
                    }
                }
            }
        }
    }

    override fun onScrollIdle() {
        // One curve is shared by all five animators in either branch, so header and footer move in
        // step. The control points (0.3, 0) and (0.1, 1) give a slow start and a long, soft stop.
        val interpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)
        val pages = pageConfig.layersData as ArrayList<PageItem?>
        // An out-of-range currentPage or a null entry ends the call with no change.
        if (pages.size <= currentPage) {
            return
        }

        val item = pages[currentPage]?: return

        val statusBarHeight = SystemBarUtil.getStatusBarHeight(App.getSharedApp())
        val tabHeight = context!!.resources.getDimensionPixelSize(R.dimen.bottom_tab_group_height)
        // This is how far the header slides: a 24 px status bar plus a 48 px tab group gives 72
        // px.
        val headerOffset = statusBarHeight + tabHeight
        // The footer travels 57 dp, which is 171 px at density 3. On Android 12+ with gesture
        // navigation the navigation bar height is added, so 171 + 60 = 231 px.
        var footerOffset: Int = UIUtil.dip2px(context, 57F)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            && SystemBarUtil.isGestureNavigation(context)) {
            footerOffset += NavBarUtil.getNavigationBarHeight(context)
        }
        val mActivity = activity!!
        val decorView = mActivity.window.decorView
        // Hide branch. Once pageLocked is set, another idle on such a page returns here; only the
        // show branch clears the flag.
        if (item.id == 105 || item.id == 109) {
            if (pageLocked) {
                return
            }
            pageLocked = true
            // These layout flags let content draw under the status bar, and without the
            // light-status-bar flag its icons are not drawn dark. On Android 12+, gesture
            // navigation also lays out under a transparent navigation bar and button navigation
            // gets a white bar. Any other mode leaves the flags untouched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (SystemBarUtil.isGestureNavigation(
                                context
                            )
                        ) {
                            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            mActivity.window.navigationBarColor = Color.TRANSPARENT
                        } else if (SystemBarUtil.isButtonNavigation(
                                context
                            )
                        ) {
                            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            mActivity.window.navigationBarColor = Color.WHITE
                        }
                    } else {
                        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    }
                }
            }
            // The top margin goes from 0 to -headerOffset, sliding the header up out of view.
            val headerTopMarginAnimator = ValueAnimator.ofInt(0, headerOffset)
            headerTopMarginAnimator.interpolator = interpolator
            headerTopMarginAnimator.addUpdateListener { animation -> hideHeaderTopMargin(this, animation) }
            headerTopMarginAnimator.setDuration(350L).start()
            // Alpha runs from 1 to 0, and hideHeaderColors blends the tab and background colors by
            // the same value.
            val headerBgAnimator: ValueAnimator = ValueAnimator.ofFloat(1f, 0f)
            headerBgAnimator.interpolator = interpolator
            headerBgAnimator.addUpdateListener { animation -> hideHeaderColors(this, animation) }
            headerBgAnimator.setDuration(350L).start()
            // The top padding shrinks from tabHeight plus the status bar height to the status bar
            // height alone.
            val headerPaddingAnimator = ValueAnimator.ofInt(tabHeight, 0)
            headerPaddingAnimator.interpolator = interpolator
            headerPaddingAnimator.addUpdateListener { animation -> hideStatusBarPadding(this, animation) }
            headerPaddingAnimator.setDuration(350L).start()
            // The footer margin goes from 0 to -footerOffset while the footer's alpha drops to 0.
            val bottomMarginAnimator = ValueAnimator.ofInt(0, footerOffset)
            bottomMarginAnimator.interpolator = interpolator
            bottomMarginAnimator.addUpdateListener { animation -> hideBottomMargin(this, animation) }
            bottomMarginAnimator.setDuration(350L).start()
            val bottomAlphaAnimator: ValueAnimator = ValueAnimator.ofFloat(1f, 0f)
            bottomAlphaAnimator.interpolator = interpolator
            bottomAlphaAnimator.addUpdateListener { animation -> hideBottomAlpha(this, animation) }
            bottomAlphaAnimator.setDuration(350L).start()
        } else {
            // Show branch, the mirror of the hide branch. It only runs after a hide, so moving
            // between two ordinary pages changes nothing.
            if (!pageLocked) {
                return
            }
            pageLocked = false
            // Same flag choice as the hide branch, plus the light-status-bar flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (SystemBarUtil.isGestureNavigation(
                                context
                            )
                        ) {
                            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            mActivity.window.navigationBarColor = Color.TRANSPARENT
                        } else if (SystemBarUtil.isButtonNavigation(
                                context
                            )
                        ) {
                            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            mActivity.window.navigationBarColor = Color.WHITE
                        }
                    } else {
                        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    }
                }
            }
            // The status bar style then follows the system theme: light style in dark mode, dark
            // style otherwise.
            if (DarkModeHelper.isDarkMode(App.getSharedApp())) {
                SystemBarUtil.setLightStatusBarStyle(activity)
            } else {
                SystemBarUtil.setDarkStatusBarStyle(activity)
            }
            // Each animator runs the hide range backwards; for example, the top margin goes from
            // -72 back to 0.
            val headerTopMarginAnimator = ValueAnimator.ofInt(headerOffset, 0)
            headerTopMarginAnimator.interpolator = interpolator
            headerTopMarginAnimator.addUpdateListener { animation -> showHeaderTopMargin(this, animation) }
            headerTopMarginAnimator.setDuration(350L).start()
            val headerBgAnimator: ValueAnimator =
                ValueAnimator.ofFloat(0f, 1f)
            headerBgAnimator.interpolator = interpolator
            headerBgAnimator.addUpdateListener { animation -> showHeaderColors(this, animation) }
            val hotBgManager = HotBgManager.instance
            // The header color fade starts only when HotBgManager is hidden or the page is not the
            // default tab. On the default tab with the hot background showing, the header becomes
            // fully opaque at once and no fade runs. In day mode the manager also resets the tab
            // colors when its mode is not light.
            if (!hotBgManager.isHidden()) {
                if (item.id == TabManager.getInstance().getDefaultTabId()) {
                    if (item.id == TabManager.getInstance().getDefaultTabId()) {
                        headerView.alpha = 1f
                        if (!hotBgManager.isLightMode() && !DarkModeHelper.isDarkMode(activity)) {
                            hotBgManager.resetTabColors()
                        }
                        if (hotBgManager.isLightMode() && !DarkModeHelper.isDarkMode(activity)) {
                            // 只有切换到 第一页，且是亮色背景且是白天模式时，才设置亮色图标
                            hotBgManager.setStatusBarLight()
                        }
                    }
                } else {
                    headerBgAnimator.setDuration(350L).start()
                }
            } else {
                headerBgAnimator.setDuration(350L).start()
            }
            // The padding grows back from the status bar height to tabHeight plus the status bar
            // height.
            val headerPaddingAnimator = ValueAnimator.ofInt(0, tabHeight)
            headerPaddingAnimator.interpolator = interpolator
            headerPaddingAnimator.addUpdateListener { animation -> showStatusBarPadding(this, animation) }
            headerPaddingAnimator.setDuration(350L).start()
            val bottomMarginAnimator = ValueAnimator.ofInt(footerOffset, 0)
            bottomMarginAnimator.interpolator = interpolator
            bottomMarginAnimator.addUpdateListener { animation -> showBottomMargin(this, animation) }
            bottomMarginAnimator.setDuration(350L).start()
            val bottomAlphaAnimator: ValueAnimator =
                ValueAnimator.ofFloat(0f, 1f)
            bottomAlphaAnimator.interpolator = interpolator
            bottomAlphaAnimator.addUpdateListener { animation -> showBottomAlpha(this, animation) }
            bottomAlphaAnimator.setDuration(350L).start()
        }
    }

    /**
     * Negates the animated value, so a value of 72 sets the top margin to -72; the direction comes
     * only from the animator's range. Assigning layoutParams again makes the view lay out with the
     * new margin.
     */
    private fun hideHeaderTopMargin(fragment: PageGroupFragment, animation: ValueAnimator) {
        val margin: Int = animation.getAnimatedValue() as Int
        val params: RelativeLayout.LayoutParams = fragment.headerView.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = -margin
        fragment.headerView.layoutParams = params
    }

    /**
     * ArgbEvaluator gets 1 - alpha. At alpha 1 each color is its first argument and at alpha 0 its
     * second; alpha 0.25 gives a color 75% of the way to the second.
     */
    private fun hideHeaderColors(fragment: PageGroupFragment, animation: ValueAnimator) {
        val alpha: Float = animation.getAnimatedValue() as Float
        fragment.headerView.alpha = alpha
        val evaluator = ArgbEvaluator()
        val colorWhiteNight = evaluator.evaluate(
            1 - alpha,
            fragment.getResources().getColor(com.nearme.play.card.impl.R.color.qg_dark_mode_black_to_white_55),
            fragment.getResources().getColor(R.color.couiColorPrimaryNeutralWithCard)
        ) as Int

        @ColorInt val colorRedNight: Int = evaluator.evaluate(
            1 - alpha,
            fragment.getResources().getColor(com.nearme.play.card.impl.R.color.qg_dark_mode_black_to_white_85),
            fragment.getResources().getColor(R.color.couiColorPrimaryBrand)
        ) as Int
        fragment.tabLayout.l0(colorWhiteNight, colorRedNight)

        val selectIndicatorColor = evaluator.evaluate(
            1 - alpha,
            fragment.getResources().getColor(R.color.qgBlack),
            fragment.getResources().getColor(R.color.qgColorOrange)
        ) as Int
        // The icons are reapplied on every animation frame, right after the indicator color
        // changes.
        fragment.tabLayout.setSelectedTabIndicatorColor(selectIndicatorColor)
        fragment.updateTabGifIcons()
        val ctx: Context = App.getSharedApp()
        // The start color is the app theme's couiColorBackgroundWithCard. It blends toward qgBlack
        // and is applied to both the header layout and the tab layout.
        val typedArray = ctx.theme
            .obtainStyledAttributes(intArrayOf(com.nearme.play.card.impl.R.attr.couiColorBackgroundWithCard))
        val defaultInt = evaluator.evaluate(
            1 - alpha, typedArray.getColor(0, 0), fragment.resources.getColor(
                R.color.qgBlack
            )
        ) as Int
        fragment.headerLayout.setBackgroundColor(defaultInt)
        fragment.tabLayout.setBackgroundColor(defaultInt)
    }

    /**
     * Top padding is the animated value plus the current status bar height. With a 48 px tab group
     * and a 24 px bar it runs from 72 to 24 when hiding.
     */
    private fun hideStatusBarPadding(fragment: PageGroupFragment, animation: ValueAnimator) {
        val padding: Int = animation.getAnimatedValue() as Int
        fragment.headerLayout.setPadding(
            0,
            padding + SystemBarUtil.getStatusBarHeight(App.getSharedApp()),
            0,
            0
        )
    }

    /**
     * Negates the value like the header margin. With footerOffset 231 the bottom margin ends at
     * -231, pushing the footer down by its full travel.
     */
    private fun hideBottomMargin(fragment: PageGroupFragment, animation: ValueAnimator) {
        val margin: Int = animation.getAnimatedValue() as Int
        val params: RelativeLayout.LayoutParams = fragment.footerView.layoutParams as RelativeLayout.LayoutParams
        params.bottomMargin = -margin
        fragment.footerView.layoutParams = params
    }

    /**
     * The footer fades on the same curve and timing as its margin.
     */
    private fun hideBottomAlpha(fragment: PageGroupFragment, animation: ValueAnimator) {
        val alpha: Float = animation.getAnimatedValue() as Float
        fragment.footerView.alpha = alpha
    }

    /**
     * Same body as hideHeaderTopMargin. The reveal comes from the animator's range, headerOffset
     * down to 0.
     */
    private fun showHeaderTopMargin(fragment: PageGroupFragment, animation: ValueAnimator) {
        val margin: Int = animation.getAnimatedValue() as Int
        val params: RelativeLayout.LayoutParams = fragment.headerView.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = -margin
        fragment.headerView.layoutParams = params
    }

    /**
     * Same blend as hideHeaderColors. As alpha rises from 0 to 1, every color returns to its first
     * argument. This is not called when the header fade is skipped on the default tab.
     */
    private fun showHeaderColors(fragment: PageGroupFragment, animation: ValueAnimator) {
        val alpha: Float = animation.getAnimatedValue() as Float
        fragment.headerView.alpha = alpha
        val evaluator = ArgbEvaluator()
        val colorWhiteNight = evaluator.evaluate(
            1 - alpha,
            fragment.getResources().getColor(com.nearme.play.card.impl.R.color.qg_dark_mode_black_to_white_55),
            fragment.getResources().getColor(R.color.couiColorPrimaryNeutralWithCard)
        ) as Int

        @ColorInt val colorRedNight: Int = evaluator.evaluate(
            1 - alpha,
            fragment.getResources().getColor(com.nearme.play.card.impl.R.color.qg_dark_mode_black_to_white_85),
            fragment.getResources().getColor(R.color.couiColorPrimaryBrand)
        ) as Int
        fragment.tabLayout.l0(colorWhiteNight, colorRedNight)

        val selectIndicatorColor = evaluator.evaluate(
            1 - alpha,
            fragment.getResources().getColor(R.color.qgBlack),
            fragment.getResources().getColor(R.color.qgColorOrange)
        ) as Int
        fragment.tabLayout.setSelectedTabIndicatorColor(selectIndicatorColor)
        fragment.updateTabGifIcons()
        val ctx: Context = App.getSharedApp()
        val typedArray = ctx.theme
            .obtainStyledAttributes(intArrayOf(com.nearme.play.card.impl.R.attr.couiColorBackgroundWithCard))
        val defaultInt =
            evaluator.evaluate(1 - alpha, typedArray.getColor(0, 0), fragment.resources.getColor(R.color.qgBlack)) as Int
        fragment.headerLayout.setBackgroundColor(defaultInt)
        fragment.tabLayout.setBackgroundColor(defaultInt)
    }

    /**
     * Same body as hideStatusBarPadding. The range from 0 to tabHeight grows the padding back to
     * tabHeight plus the status bar height.
     */
    private fun showStatusBarPadding(fragment: PageGroupFragment, animation: ValueAnimator) {
        val padding: Int = animation.getAnimatedValue() as Int
        fragment.headerLayout.setPadding(
            0,
            padding + SystemBarUtil.getStatusBarHeight(App.getSharedApp()),
            0,
            0
        )
    }

    /**
     * Same body as hideBottomMargin. The range from footerOffset down to 0 brings the footer back
     * into place.
     */
    private fun showBottomMargin(fragment: PageGroupFragment, animation: ValueAnimator) {
        val margin: Int = animation.getAnimatedValue() as Int
        val params: RelativeLayout.LayoutParams = fragment.footerView.layoutParams as RelativeLayout.LayoutParams
        params.bottomMargin = -margin
        fragment.footerView.layoutParams = params
    }

    /**
     * Fades the footer back in, in step with its margin animator.
     */
    private fun showBottomAlpha(fragment: PageGroupFragment, animation: ValueAnimator) {
        val alpha: Float = animation.getAnimatedValue() as Float
        fragment.footerView.alpha = alpha
    }

    /**
     * Only runs when the first tab's id, as text, equals this fragment's tag. The fragment then
     * attaches itself to HotBgManager if the config was already requested, and otherwise starts
     * fetchConfig.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progress: TabItem? = TabManager.getInstance().getTabItemByIndex(0)
        if (progress != null && progress.id.toString() == tag) {
            val hotBgManager = HotBgManager.instance
            if (hotBgManager.isRequested()) {
                hotBgManager.attachFragment(this)
            } else {
                hotBgManager.fetchConfig()
            }
        }
    }
}
