/*
 * Shows a configurable background image behind the header of the first tab's fragment and
 * crossfades it, together with the header and tab colours, as that list scrolls. All state sits in
 * companion fields shared by the single instance. The flow runs fetchConfig, then
 * ConfigRequestCallback.onSuccess, then bindLayout (which sets ready), then attachFragment, then
 * loadBackgroundImage, then BgImageLoadListener, which starts the first animateOut or resetFade.
 * After that, onScrolled calls animateOut near the top of the list and animateIn past a small
 * threshold. reset must run before the views can be bound again or the config fetched again.
 */
package com.nearme.play.module.main.home.manager

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment

import app.image.ImageLoader
import app.net.request.ApiUrls
import app.net.request.QgNetworkClientUtil
import app.net.request.ResponseHandler
import app.request.RequestUrlBuilder
import app.util.DisplayUtils

import theme.DarkModeHelper

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.config.common.VisualizationConfigDto
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.nearme.play.common.widget.tab.CDOColorNavigationView
import com.nearme.play.log.QGLog
import com.nearme.play.module.base.fragment.BaseGroupFragment
import com.nearme.play.net.core.responsor.ResponseError
import com.nearme.play.view.swipe.PullToRefreshLayout
import com.oplus.play.feature.search.internel.util.hint.AutoHintLayout
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker
import com.oplus.play.middleware.comp.common.util.SystemBarUtil
import com.oplus.play.middleware.comp.common.view.TabLayout
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView

import imageload.ImageLoadListener
import ui.text.TextCrossfader

/**
 * Private constructor, so the instance field is the only instance, and it is also the scroll
 * listener registered on the list.
 */
class HotBgManager private constructor() : QgRecyclerView.OnScrollListener() {

    companion object {
        @JvmField
        val instance = HotBgManager()
        /**
         * Image view holding the background picture, found or inserted at child index 0 of the hot
         * fragment's root view.
         */
        private var bgImage: ImageView? = null
        private var container: FrameLayout? = null
        private var headerLayout: LinearLayout? = null
        private var tabLayout: TabLayout? = null
        private var searchIcon: ImageView? = null
        private var searchInput: EditText? = null
        private var hintHelper: TextCrossfader? = null
        private var scanIcon: ImageView? = null
        private var moreIcon: ImageView? = null
        private var lottieView: LottieAnimationView? = null
        private var titleText: TextView? = null
        /**
         * Background of the titleBg view, cast to GradientDrawable in bindViews; applyColors
         * recolours it with the quaternary label colour.
         */
        private var bgDrawable: GradientDrawable? = null
        /**
         * Scroll offset in pixels that separates near the top from scrolled away; computed lazily
         * in onScrolled and zeroed by reset.
         */
        private var scrollThreshold = 0
        private var animator: ValueAnimator? = null

        private var config: VisualizationConfigDto? = null
        
        fun getConfig(): VisualizationConfigDto? = config
        fun setConfig(value: VisualizationConfigDto?) { config = value }

        /**
         * Set once a config request has gone out, so fetchConfig sends at most one request until
         * reset clears it.
         */
        private var requested = false
        /**
         * True only after bindViews; most public methods do nothing while it is false.
         */
        private var ready = false
        private var configLoaded = false
        /**
         * Copied from the config's lightModeAdaptFontIconColor entry; when false, applyColors
         * leaves every colour untouched.
         */
        private var lightModeAdapt = false
        /**
         * True while the list offset is at or past scrollThreshold; it blocks non-forced
         * animations and resetFade.
         */
        private var scrolledAway = false
        /**
         * True once a fade-out has reached its last frame, meaning the image is fully shown and
         * the header uses the dark label colours.
         */
        private var faded = false
        private var animState = 0 // 0 = idle, 1 = fadeOutUpdate running, 2 = fadeInUpdate running

        /**
         * These six colours are resolved once, on first use of the companion, from BaseApp
         * resources, so BaseApp must already exist by then.
         */
        private val labelSecondaryLight = BaseApp.getInstance().resources.getColor(R.color.coui_color_label_secondary_light)
        private val labelPrimaryLight = BaseApp.getInstance().resources.getColor(R.color.coui_color_label_primary_light)
        private val labelSecondaryDark = BaseApp.getInstance().resources.getColor(R.color.coui_color_label_secondary_dark)
        private val labelPrimaryDark = BaseApp.getInstance().resources.getColor(R.color.coui_color_label_primary_dark)
        private val labelQuaternaryLight = BaseApp.getInstance().resources.getColor(R.color.coui_color_label_quaternary_light)
        private val labelQuaternaryDark = BaseApp.getInstance().resources.getColor(R.color.coui_color_label_quaternary_dark)

        fun bindLayout(binder: HotBgManager, layout: RelativeLayout) {
            binder.bindViews(layout)
        }
    }

    /**
     * Clears the scroll flags and caches the header views from the activity's top layout. A
     * missing hint_layout or titleBg view, or a titleBg background that is not a GradientDrawable,
     * throws here.
     */
    private fun bindViews(layout: RelativeLayout) {
        scrolledAway = false
        faded = false
        container = layout.findViewById(R.id.content_layout)
        searchIcon = layout.findViewById(R.id.iv_search_icon)
        searchInput = layout.findViewById(R.id.et_search)
        hintHelper = layout.findViewById<AutoHintLayout>(R.id.hint_layout).getAutoHintHelper()
        scanIcon = layout.findViewById(R.id.scan)
        moreIcon = layout.findViewById(R.id.more)
        lottieView = layout.findViewById(R.id.gameCenter)
        titleText = layout.findViewById(R.id.title)
        val bgView = layout.findViewById<View>(R.id.titleBg)
        bgDrawable = bgView.background as GradientDrawable

        ready = true
    }

    /**
     * Does nothing until the user has agreed to privacy terms. The sideType and sceneType values
     * are fixed request parameters, and the reply goes to ConfigRequestCallback.
     */
    fun fetchConfig() {
        if (!BaseApp.getInstance().isPrivacyAgreed) return
        if (requested) return
        requested = true
        QgNetworkClientUtil.sendGetRequest(
            ApiUrls.ConfigUrls.getVisualizationConfigUrl(),
            RequestUrlBuilder.ParamsBuilder()
                .putInt("sideType", 2)
                .putInt("sceneType", 19)
                .build(),
            Response::class.java,
            ConfigRequestCallback()
        )
    }

    /**
     * Forgets the config and the view references and zeroes the flags and threshold, so the next
     * fetchConfig sends a new request. It neither stops a running animator nor clears bgDrawable.
     */
    fun reset() {
        config = null
        bgImage = null
        requested = false
        lightModeAdapt = false
        ready = false
        configLoaded = false
        scrollThreshold = 0
        animState = 0
        scrolledAway = false
        faded = false
        container = null
        headerLayout = null
        tabLayout = null
        searchIcon = null
        searchInput = null
        hintHelper = null
        scanIcon = null
        moreIcon = null
        lottieView = null
        titleText = null
        animator = null
    }

    fun setReady(ready: Boolean) {
        HotBgManager.ready = ready
    }

    fun setConfigLoaded(configLoaded: Boolean) {
        HotBgManager.configLoaded = configLoaded
    }

    /**
     * Needs bindViews to have run first. It finds the header and tab views inside the fragment,
     * hides the background image, and starts loading it once a config is present.
     */
    fun attachFragment(hotFragment: Fragment) {
        if (!ready) return
        val view = hotFragment.view ?: return
        QGLog.d("HotBgManager", "hotFragment.view=" + hotFragment.view)
        headerLayout = view.findViewById(R.id.header)
        tabLayout = view.findViewById(R.id.tabLayout)
        // A non-ViewGroup root yields null here, and the later bgImage calls then do nothing.
        bgImage = getOrCreateBgImage(view as? ViewGroup)
        bgImage?.alpha = 0f
        if (config != null) {
            loadBackgroundImage()
        }
    }

    /**
     * Reuses an ImageView already at index 0, so calling attachFragment again does not stack
     * images. Otherwise it inserts a full-width view 267 dp tall, behind the other children.
     */
    private fun getOrCreateBgImage(viewGroup: ViewGroup?): ImageView? {
        if (viewGroup == null) return null
        val existing = viewGroup.getChildAt(0)
        if (existing is ImageView) return existing

        val imageView = ImageView(viewGroup.context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Keeps the system's forced dark mode from recolouring the picture.
                isForceDarkAllowed = false
            }
        }
        val params = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DisplayUtils.dpToPx(viewGroup.context, 267f)
        )
        viewGroup.addView(imageView, 0, params)
        return imageView
    }

    /**
     * Sets configLoaded before the null check, so the listener's completion path sees it as true
     * even without a config.
     */
    private fun loadBackgroundImage() {
        configLoaded = true
        val cfg = config ?: return
        // Only the exact string "1" turns adaptation on; a missing key or any other value turns it
        // off, and PullToRefreshLayout gets the same flag.
        lightModeAdapt = "1" == cfg.contentMap["lightModeAdaptFontIconColor"]
        PullToRefreshLayout.adaptLightMode = lightModeAdapt
        // The URL is picked once, from the dark-mode state at load time; a missing key gives a
        // null URL.
        val url: String? = if (DarkModeHelper.isDarkMode(BaseApp.getInstance()))
            cfg.contentMap["darkModeBgImgUrl"]
        else
            cfg.contentMap["lightModeBgImgUrl"]
        QGLog.d("HotBgManager", "url==>$url")
        bgImage?.let {
            ImageLoader.loadImageCrossFade(it, url, BgImageLoadListener())
        }
    }

    fun setStatusBarLight() {
        val mainActivity = ActivityTracker.getMainActivity()
        mainActivity?.let { SystemBarUtil.setTransparentStatusBar(it, true) }
    }

    /**
     * Restores the light-theme tab colours without checking ready, dark mode or lightModeAdapt.
     */
    fun resetTabColors() {
        tabLayout?.let {
            it.setTabTextColors(labelSecondaryLight, labelPrimaryLight)
            it.setSelectedTabIndicatorColor(labelPrimaryLight)
        }
    }

    /**
     * Returns the header to its unfaded state: card background, light label colours, light
     * status-bar style and a hidden image. Ending a running animator first lets its last frame
     * settle animState and faded before they are overwritten.
     */
    fun resetFade() {
        QGLog.d("HotBgManager", "fade$animState")
        if (!ready || scrolledAway) return
        if (animState != 0) {
            animator?.end()
        }
        animState = 0
        faded = false
        applyCardBackground()
        applyLightColors()
        bgImage?.alpha = 0f
    }

    fun isLightMode(): Boolean = lightModeAdapt

    /**
     * Reacts only while this tab is selected. For example, at density 3 the threshold is 30 px. An
     * offset of 20 shifts the image up 20 px and forces animateOut; an offset of 40 forces
     * animateIn.
     */
    override fun onScrolled(recyclerView: QgRecyclerView, dx: Int, dy: Int) {
        if (!BaseGroupFragment.isCurrentTabSelected()) return
        val scrollY = recyclerView.computeVerticalScrollOffset()
        if (scrollThreshold == 0) {
            scrollThreshold = DisplayUtils.dpToPx(App.getInstance2(), 10f)
        }
        if (Math.abs(scrollY) < scrollThreshold) {
            scrolledAway = false
            // The image moves against the scroll only inside the threshold; past it the image
            // keeps its last translation.
            bgImage?.translationY = -scrollY.toFloat()
            animateOut(true)
        } else {
            scrolledAway = true
            animateIn(true)
        }
    }

    fun isConfigLoaded(): Boolean = configLoaded
    fun isRequested(): Boolean = requested
    /**
     * Also reports hidden before any views are bound.
     */
    fun isHidden(): Boolean = scrolledAway || !ready

    /**
     * Fades the image away and brings back the card background and light colours. A running
     * fade-out is ended first, and ending it marks the state faded so the fade-in can proceed. A
     * fade-in already running is left alone.
     */
    fun animateIn(force: Boolean = false) {
        if (!ready) return
        if (!force && scrolledAway) return

        when (animState) {
            1 -> animator?.end()
            2 -> return
        }
        // Without a completed fade-out there is nothing to reverse.
        if (!faded) return

        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300L
            addUpdateListener { anim -> fadeInUpdate(anim) }
            start()
        }
    }

    /**
     * The mirror of animateIn. A running fade-in is ended first, which leaves faded false so a new
     * fade-out starts. If the state is already faded, it only reapplies the transparent
     * backgrounds and dark colours, without animating.
     */
    fun animateOut(force: Boolean = false) {
        if (!ready) return
        if (!force && scrolledAway) return

        when (animState) {
            1 -> return
            2 -> animator?.end()
        }
        if (faded) {
            clearBackgrounds()
            applyDarkColors()
            return
        }

        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300L
            addUpdateListener { anim -> fadeOutUpdate(anim) }
            start()
        }
    }

    /**
     * Reads couiColorBackgroundWithCard from the app theme, falling back to 0, which is
     * transparent, if the attribute cannot be resolved. The array is recycled right after the
     * read.
     */
    private fun applyCardBackground() {
        if (container == null) return
        val array = BaseApp.getInstance().theme.obtainStyledAttributes(
            intArrayOf(R.attr.couiColorBackgroundWithCard)
        )
        val color = array.getColor(0, 0)
        array.recycle()
        container?.setBackgroundColor(color)
        headerLayout?.setBackgroundColor(color)
        tabLayout?.setBackgroundColor(color)
    }

    private fun applyDarkColors() {
        applyColors(labelSecondaryDark, labelPrimaryDark, labelQuaternaryDark, 1)
    }

    private fun applyLightColors() {
        applyColors(labelSecondaryLight, labelPrimaryLight, labelQuaternaryLight, 2)
    }

    /**
     * Does nothing in dark mode or unless the config asked for adaptation. statusBarStyle 0 leaves
     * the status bar alone, 1 passes true to setTransparentStatusBar and 2 passes false.
     */
    private fun applyColors(textColor: Int, selectedColor: Int, bgColor: Int, statusBarStyle: Int) {
        if (DarkModeHelper.isDarkMode(BaseApp.getInstance())) return
        if (!lightModeAdapt) return

        tabLayout?.let {
            it.setTabTextColors(textColor, selectedColor)
            it.setSelectedTabIndicatorColor(selectedColor)
        }
        val colorStateList = ColorStateList.valueOf(selectedColor)
        searchIcon?.imageTintList = colorStateList
        searchInput?.setHintTextColor(textColor)
        hintHelper?.setTextColor(textColor)
        hintHelper?.setVisible(true)
        scanIcon?.imageTintList = colorStateList
        moreIcon?.imageTintList = colorStateList

        val colorFilter = SimpleColorFilter(selectedColor)
        // The "**" wildcard path applies the tint to every layer of the Lottie animation.
        val keyPath = KeyPath("**")
        lottieView?.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, LottieValueCallback(colorFilter))
        titleText?.setTextColor(selectedColor)
        bgDrawable?.setColor(bgColor)

        if (statusBarStyle > 0) {
            ActivityTracker.getMainActivity()?.let {
                SystemBarUtil.setTransparentStatusBar(it, statusBarStyle < 2)
            }
        }
    }

    private fun clearBackgrounds() {
        container?.background = null
        headerLayout?.background = null
        tabLayout?.background = null
    }

    /**
     * On each frame the colours move from the dark-theme labels to the light-theme labels as the
     * image alpha falls. For example, at fraction 0.5 the alpha is 0.5 and every colour sits
     * midway.
     */
    private fun fadeInUpdate(animation: ValueAnimator) {
        val progress = animation.animatedFraction
        // The last frame restores the card background and clears the state before the final
        // colours are applied.
        if (progress == 1f) {
            faded = false
            animState = 0
            applyCardBackground()
        }
        val textColor = ArgbEvaluatorCompat.getInstance().evaluate(progress, labelSecondaryDark, labelSecondaryLight) as Int
        val selectedColor = ArgbEvaluatorCompat.getInstance().evaluate(progress, labelPrimaryDark, labelPrimaryLight) as Int
        val bgColor = ArgbEvaluatorCompat.getInstance().evaluate(progress, labelQuaternaryDark, labelQuaternaryLight) as Int
        // the status bar style is only updated at the first and last frame
        val statusBarStyle = if (progress == 0f || progress == 1f) 2 else 0
        applyColors(textColor, selectedColor, bgColor, statusBarStyle)
        // Marks a fade-in as running from its first frame, which lets animateIn and animateOut
        // spot it and end it.
        if (progress == 0f) animState = 2
        bgImage?.alpha = 1f - progress
    }

    /**
     * The reverse of fadeInUpdate. The first frame makes the header transparent so the image can
     * show through, then the colours move from the light-theme to the dark-theme labels as the
     * image alpha rises to 1.
     */
    private fun fadeOutUpdate(animation: ValueAnimator) {
        val progress = animation.animatedFraction
        if (progress == 0f) {
            clearBackgrounds()
        }
        if (progress == 1f) {
            faded = true
            animState = 0
            clearBackgrounds()
        }
        val textColor = ArgbEvaluatorCompat.getInstance().evaluate(progress, labelSecondaryLight, labelSecondaryDark) as Int
        val selectedColor = ArgbEvaluatorCompat.getInstance().evaluate(progress, labelPrimaryLight, labelPrimaryDark) as Int
        val bgColor = ArgbEvaluatorCompat.getInstance().evaluate(progress, labelQuaternaryLight, labelQuaternaryDark) as Int
        // the status bar style is only updated at the first and last frame
        val statusBarStyle = if (progress == 0f || progress == 1f) 1 else 0
        applyColors(textColor, selectedColor, bgColor, statusBarStyle)
        if (progress == 0f) animState = 1
        bgImage?.alpha = progress
    }

    override fun onScrollStateChanged(recyclerView: QgRecyclerView, newState: Int) {}

    class ConfigRequestCallback : ResponseHandler<Response<List<VisualizationConfigDto>>>() {
        override fun onError(responseError: ResponseError?) {
            QGLog.d("HotBgManager", "requestFailed" + responseError)
        }

        override fun onSuccess(rsp: Response<List<VisualizationConfigDto>>) {
            val activity = ActivityTracker.getMainActivity()
            // Only code "2000" with a non-empty list is treated as success; anything else, or no
            // main activity, marks the manager not ready. The first list entry is used as the config.
            if (activity != null && rsp.code == "2000" && !rsp.data.isNullOrEmpty()) {
                setConfig(rsp.data[0])
                QGLog.d("HotBgManager", getConfig()?.toString())
                val layout: RelativeLayout? = activity.findViewById(R.id.rl_top_content)
                // Takes the fragment of tab 0 of the tab bar; the cast throws if that entry is not
                // a TabInfo.
                val hotFragment = (activity.findViewById<CDOColorNavigationView>(R.id.tab_bar).getmTabs()[0] as CDOColorNavigationView.TabInfo).fragment
                // The config is already stored at this point, so a missing layout leaves it set
                // but binds no views.
                if (layout == null) return
                bindLayout(instance, layout)
                if (hotFragment != null) {
                    instance.attachFragment(hotFragment)
                }
            } else {
                instance.setReady(false)
            }
        }
    }

    class BgImageLoadListener : ImageLoadListener {
        override fun onLoadingStarted(uri: String?) {
            QGLog.d("HotBgManager", "start==>$uri")
        }

        override fun onLoadingFailed(uri: String?, e: Exception?): Boolean {
            QGLog.d("HotBgManager", "failed==>$e")
            return false
        }

        /**
         * Both branches return false, the same as onLoadingFailed. configLoaded is normally
         * already true by now, so this starts the fade-out, which is skipped if the list has
         * scrolled away. The resetFade branch runs only if configLoaded was cleared while the
         * image loaded.
         */
        override fun onLoadingComplete(uri: String?, bitmap: Bitmap?): Boolean {
            QGLog.d("HotBgManager", "complete==>$bitmap")
            if (instance.isConfigLoaded()) {
                instance.animateOut(false)
            } else {
                instance.resetFade()
            }
            return false
        }
    }
}
