/*
 * Shows a splash screen that plays either a muted video or a GIF, then leaves for the activity
 * from AbilityUtil.getTargetActivityClass() and finishes. onResume reads the current splash from
 * SplashManager, and its showType picks playVideo or showGif; the started flag makes that setup
 * run only once even though onResume can run many times. Both paths build reportParams, call
 * setupJumpViews to wire click or swipe jumps, and start a countdown whose Handler re-posts itself
 * once a second. Every exit goes through jumpByType, which reports the jump, launches the target,
 * clears pending countdown messages and finishes.
 */
package com.oplus.play.feature.splash.internel.ui.view

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import ability.AbilityUtil
import app.imageloader.GlideImageLoader
import app.imageloader.LoadImageOptions
import log.Logger2
import app.player.playback.PlayerEventAdapter
import app.plugin.SplashCallback
import com.nearme.play.R
import app.splash3.SplashStat
import app.splash3.SplashUtils
import app.util.DisplayUtils
import app.util.ThreadUtils
import app.util3.AppContext
import app.webcache.key.CacheEntryKey
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.oplus.anim.EffectiveAnimationView
import com.oplus.play.feature.splash.internel.data.model.entity.SplashDataEntity
import com.oplus.play.feature.splash.internel.data.model.entity.SplashEntity
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker
import com.oplus.play.middleware.comp.common.util.SystemBarUtil
import com.oplus.play.standalone.uiwidget.QgImageView
import com.oplus.play.standalone.uiwidget.QgTextView
import splash.SplashManager
import videoplayer.VideoPlayController

/**
 * 开屏页：视频或 GIF，带倒计时
 */
class SplashVideoAndGifActivity : BaseStatActivity() {

    /**
     * Created only in playVideo, so it stays null for GIF splashes; onDestroy releases it.
     */
    private var videoPlayer: VideoPlayController? = null

    /**
     * Host view that playVideo hands to the player via setContainer.
     */
    private var playerContainer: FrameLayout? = null

    /**
     * 点击跳转容器
     */
    private var clickJumpContainer: LinearLayout? = null


    /**
     * Full-area view that receives the raw touch events for the swipe-up jump in setupJumpViews.
     */
    private var touchView: View? = null

    /**
     * Rounded card that stays hidden until the first video frame or the GIF is shown; tapping it
     * jumps with type 4.
     */
    private var splashContainer: LinearLayout? = null

    /**
     * 倒计时-文字
     */
    private var countdownText: TextView? = null

    /**
     * 点击跳转-文字
     */
    private var clickJumpText: QgTextView? = null

    /**
     *  滑动手势指导-动画
     */
    private var gestureAnimation: EffectiveAnimationView? = null

    /**
     * 滑动跳转提示-文字
     */
    private var slideUpTipsText: QgTextView? = null

    /**
     * 滑动跳转-文字
     */
    private var slideUpJumpText: QgTextView? = null

    /**
     * Covers the content until media appears, then is set to GONE in both the video and GIF paths.
     */
    private var maskView: View? = null

    /**
     * Target for the GifDrawable loaded in showGif.
     */
    private var gifImage: QgImageView? = null

    /**
     * 是否已开始展示（视频或 GIF 只初始化一次）
     */
    private var started: Boolean = false

    /**
     * 视频第一帧已开始播放，超时跳转不再触发
     */
    private var finished: Boolean = false

    /**
     * 按下时位置
     */
    private var touchDownX: Float = 0.toFloat()
    private var touchDownY: Float = 0.toFloat()


    /**
     * 开始界面时间
     */
    private var startTime: Long = 0

    /**
     * Set only when video playback is configured; it is passed to SplashStat.reportJump as the
     * show start time, so on the GIF path it stays 0.
     */
    private var showStartTime: Long = 0

    /**
     * 倒计时处理
     */
    private var handler: Handler? = null

    /**
     * 上滑角度阈值
     */
    private val slideAngleThreshold = 20.0f

    /**
     * 倒计时消息
     */
    private val countdownMessage = 1

    /**
     * 倒计时是否继续
     */
    private var autoJumpEnabled: Boolean = true

    /**
     * 上报参数
     */
    private var reportParams: Map<String, String> = HashMap()

    /**
     * Returning null supplies no stat page key for this activity.
     */
    override fun onCreateStatPageInfo(): CacheEntryKey? {
        return null
    }

    /**
     * Binds all views and records startTime, which later feeds the exposure report parameters;
     * media does not start here but in onResume.
     */
    override fun onSafeCreate(bundle: Bundle?) {
        SystemBarUtil.setWindowUiFlags(window)
        setContentView(R.layout.activity_splash_video_and_gif)
        startTime = System.currentTimeMillis()
        touchView = findViewById(R.id.splash_touch_view)
        // Clickable and focusable so the touch view takes the gestures that the swipe listener
        // reads.
        if (touchView != null) {
            touchView!!.isClickable = true
        }
        if (touchView != null) {
            touchView!!.isFocusable = true
        }
        playerContainer = findViewById(R.id.splash_video_container_view)
        clickJumpContainer = findViewById(R.id.splash_click_jump_container_view)
        clickJumpText = findViewById(R.id.splash_click_jump_text_view)
        gestureAnimation = findViewById(R.id.splash_animation_view)
        slideUpTipsText = findViewById(R.id.splash_slide_up_tips_view)
        slideUpJumpText = findViewById(R.id.splash_slide_up_jump_view)
        maskView = findViewById(R.id.splash_mask_view)
        splashContainer = findViewById(R.id.splash_container_view)
        countdownText = findViewById(R.id.splash_countdown_view)
        gifImage = findViewById(R.id.splash_gif_image)

        // Corner radius is 20dp converted to pixels with the current resources, so the card looks
        // the same across screen densities.
        splashContainer?.background =
            SplashUtils.createRoundedStateDrawable(DisplayUtils.dpToPxByResources(this.context.resources, 20f).toFloat())
        // Takes the current main activity out of ActivityTracker when the splash is created.
        ActivityTracker.unregisterMainActivity(ActivityTracker.getMainActivity())
    }

    /**
     * 视频在播放结束后等待调用， 开始播放时，主动调用倒计时
     */
    private fun startCountdown(entity: SplashDataEntity?) {
        // Falls back to 3000 ms when there is no entity or showTime is null.
        val finishTime = entity?.showTime?.toLong() ?: 3000L
        // Each countdown message carries the remaining milliseconds in obj; the handler subtracts
        // 1000 and loops through updateCountdown, but only while autoJumpEnabled is true.
        handler = Handler { msg ->
            if (msg.what == countdownMessage) {
                if (autoJumpEnabled) {
                    val time = msg.obj as Long
                    updateCountdown(time - 1000, entity)
                }
            }
            true
        }
        // The first tick runs at once, so the countdown number is visible straight away instead of
        // one second later.
        updateCountdown(finishTime, entity)
    }


    override fun onResume() {
        super.onResume()
        Logger2.log(TAG, "onResume")
        // Reads the splash again on every resume; the started checks inside playVideo and showGif
        // stop a second setup, and any other showType shows nothing.
        val entity = splash.SplashManager.getInstance().getCurrentSplash()

        entity?.let {
            val splashDto = it.splashDto
            splashDto?.let { splashDataEntity ->
                when (splashDataEntity.showType) {
                    "media" -> {
                        playVideo(entity, splash.SplashManager.getInstance().getLaunchCallback())
                    }
                    "gif" -> {
                        showGif(entity, splash.SplashManager.getInstance().getLaunchCallback())
                    }
                    else -> {
                    }
                }
            }
            // Replaced on every resume and always passes the splash data for this entity, which is
            // null if splashDto is missing.
            splashContainer?.let { container ->
                container.setOnClickListener {
                    jumpByType(4, splashDto)
                }
            }
        }
    }

    /**
     * 播放视频
     */
    private fun playVideo(entity: SplashEntity?, callback: SplashCallback?) {
        // Guards against onResume running again, which would otherwise build a second player and a
        // second timeout.
        if (!started) {
            Logger2.log(TAG, "playerStart 视频初始化")
            videoPlayer = VideoPlayController(this)
            entity?.let {
                // Exposure parameters are built from startTime, so they measure time from onCreate
                // rather than from when playback began.
                reportParams = SplashStat.generateShowExposureReportParam(it, startTime)
                showStartTime = System.currentTimeMillis()
                videoPlayer?.setContainer(playerContainer)
                videoPlayer?.setPlayUrl(it.splashDto?.splashVideo?.picUrl)
                videoPlayer?.setVideoConfig(it.videoUrl)
                videoPlayer?.setFullScreen(false)
                videoPlayer?.setCornerRadius(true, 8f)
                videoPlayer?.setAutoSwitch(true)
                videoPlayer?.setScreenDirection(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                videoPlayer?.setVideoResizeMode2(3)
                videoPlayer?.setPlayerCallback(object : PlayerEventAdapter() {
                    override fun onPlayEnd() {
                        super.onPlayEnd()
                        // The countdown starts only after the video ends, so a long video delays
                        // the automatic jump.
                        startCountdown(it.splashDto)
                    }

                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        super.onPlayerStateChanged(playWhenReady, playbackState)
                        Logger2.log(TAG, "onPlayerStateChanged 视频播放状态 = $playbackState")
                        SplashStat.reportVideoState(7, "$playbackState")
                        // Each state change is reported; most branches only log, and only the
                        // first-frame branch changes the UI.
                        when (playbackState) {
                            2 -> {
                                Logger2.log(
                                    TAG,
                                    "视频 init = "
                                )
                            }
                            8 -> {
                                Logger2.log(TAG, "视频已准备好 = ")
                            }
                            16 -> {
                                Logger2.log(TAG, "视频开始播放 = ")
                            }
                            256 -> {
                                Logger2.log(TAG, "视频播放完成")
                            }
                            // 第一帧开始播放
                            20003 -> {
                                // Marks finished so the 3-second timeout below skips its jump,
                                // reveals the card, tells the launch callback about the exposure
                                // and removes the mask.
                                splashContainer?.visibility = View.VISIBLE
                                finished = true
                                callback?.onEvent(null, reportParams)
                                maskView?.visibility = View.GONE
                                Logger2.log(TAG, "第一针开始播放 ")
                            }
                        }
                    }
                })
                // started is set only after playback is requested, and only when entity is
                // non-null, so a null entity leaves setup open to a later retry.
                videoPlayer?.playWithDefaultPosition(true, false)
                started = true
                // 默认静音: plays muted. pausePlayer (mute) would release the player it mutes.
                videoPlayer?.getPlayerManager()?.muteVolume()
                setupJumpViews(it.splashDto)

                // If no first frame has arrived within 3000 ms, the splash is left with type 5 and
                // a timeout state is reported; the flag is read from a background thread, but
                // jumpByType moves its work to the main thread.
                ThreadUtils.postToBackgroundDelayed({
                    if (!finished) {
                        jumpByType(
                            5,
                            entity.splashDto
                        )
                        SplashStat.reportVideoState(7, "1001")
                    }
                }, 3000)
            }
        }
    }

    /**
     * 跳转
     * @param jumpType  jump类型：3 点击按钮，4 点击开屏区域，5 倒计时结束或超时，16 上滑
     * @param entity  开始页数据
     */
    private fun jumpByType(jumpType: Int, entity: SplashDataEntity?) {
        // Everything runs on the main thread, so calls from the background timeout or from touch
        // handlers can start activities and call finish.
        ThreadUtils.runOnMainThread {
            val originalJumpUrl = entity?.jumpUrl
            var jumpUrl: String? =
                SplashUtils.buildJumpUrl(SplashUtils.appendAdParams(entity, originalJumpUrl, true), reportParams)
            var exposureTag = "picture"

            // Types 5 and 4 clear jumpUrl, so only button taps (3) and swipes (16) carry a target
            // URL; each type sends its own status code to updateSplash, and the content id falls
            // back to 0 when entity is null.
            when (jumpType) {
                5 -> {
                    splash.SplashManager.getInstance().updateSplash(entity?.contentId ?: 0L, 2)
                    jumpUrl = null
                }
                4 -> {
                    splash.SplashManager.getInstance().updateSplash(entity?.contentId ?: 0L, 3)
                    exposureTag = "button"
                    jumpUrl = null
                }
                3 -> {
                    splash.SplashManager.getInstance().updateSplash(entity?.contentId ?: 0L, 1)
                }
                16 -> {
                    splash.SplashManager.getInstance().updateSplash(entity?.contentId ?: 0L, 4)
                }
            }

            // A still-playing video is paused before leaving.
            if (videoPlayer != null && videoPlayer!!.isPlaying()) {
                videoPlayer?.pause()
            }

            // Reports after jumpUrl has been adjusted, so timeouts and card taps are reported with
            // a null URL.
            SplashStat.reportJump(
                jumpType,
                jumpUrl, reportParams, showStartTime, exposureTag
            )
            // Launched as a new task with the URL in the extra "oapsurl"; the target receives null
            // for types 4 and 5.
            val intent = Intent(context, AbilityUtil.getTargetActivityClass())
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("oapsurl", jumpUrl)
            startActivity(intent)
            // 去掉 Activity 的跳转动画
            this@SplashVideoAndGifActivity.overridePendingTransition(0, 0)
            // Disables further countdown ticks unless jumpUrl is null, and then clears queued
            // ticks so a pending message cannot call jumpByType again after finish.
            autoJumpEnabled = jumpUrl == null
            this@SplashVideoAndGifActivity?.handler?.removeMessages(countdownMessage)
            finish()
        }
    }


    /**
     * 更新倒计时
     */
    private fun updateCountdown(time: Long, entity: SplashDataEntity?) {
        countdownText?.visibility = View.VISIBLE
        // Whole seconds by integer division: with 3000 ms the text reads 3, then 2, then 1, and
        // the jump fires on the tick that shows 1.
        countdownText?.text = "${time / 1000}"
        Logger2.log(TAG, "${time / 1000}")
        // Any value at or below 1000 ms, including zero or a negative showTime, jumps at once with
        // type 5.
        if (time <= 1000) {
            jumpByType(5, entity)
        }
        // Before it queues the next tick, it removes any message that is still pending, so only
        // one message is in flight at a time.
        if (time > 1000) {
            handler?.removeMessages(countdownMessage)
            val msg = Message.obtain()
            msg.what = countdownMessage
            msg.obj = time
            handler?.sendMessageDelayed(msg, 1000)
        }
    }

    /**
     * 显示GIF动画
     */
    private fun showGif(entity: SplashEntity?, callback: SplashCallback?) {
        if (!started) {
            started = true
            // The returned drawable is used directly, so the GIF fetch finishes before anything is
            // shown.
            var imageLoader = GlideImageLoader(AppContext.get())
            val loadImageOptions = LoadImageOptions.LoadImageOptionsBuilder()
                .skipDiskCache(false)
                .skipMemoryCache(false)
                .build()
            val drawable: Any? =
                splash2.SplashManager.fetchSplash(
                    imageLoader,
                    loadImageOptions,
                    entity?.splashDto?.showUrl,
                    true
                )

            // entity must be non-null here; the !! throws otherwise.
            reportParams = SplashStat.generateShowExposureReportParam(entity!!, startTime)

            // The cast to GifDrawable assumes fetchSplash returned a GIF; any other non-null type
            // would throw.
            drawable?.let {
                maskView?.visibility = View.GONE
                gifImage?.setImageDrawable(it as GifDrawable)

                val gifDrawable: GifDrawable = it as GifDrawable

                // A drawable that is already running is stopped before it restarts from the first frame.
                gifDrawable.takeIf { it.isRunning }?.apply {
                    stop()
                }
                gifDrawable.startFromFirstFrame()
                callback?.onEvent(null, reportParams)
                splashContainer?.visibility = View.VISIBLE
                startCountdown(entity?.splashDto)
            }
            // With no drawable the splash closes right away with type 5 and reports a load
            // failure, but setupJumpViews still runs on the view that is closing.
            if (drawable == null) {
                jumpByType(5, entity?.splashDto)
                SplashStat.reportVideoState(10, "1006")
            }
            // Runs whether or not the GIF loaded; jumpType 1 shows the click button, 2 shows the
            // swipe hints, and any other value or a null entity leaves both set up as the layout
            // has them.
            setupJumpViews(entity?.splashDto)
        }
    }

    /**
     * 设置跳转View：1 点击跳转，2 上滑跳转
     */
    private fun setupJumpViews(entity: SplashDataEntity?) {
        entity?.let {
            when (entity.jumpType) {
                1 -> {
                    setJumpViewsVisibility(View.GONE)
                    clickJumpContainer?.visibility = View.VISIBLE
                    clickJumpContainer?.setOnClickListener {
                        jumpByType(3, entity)
                    }
                    clickJumpText?.text = entity.clickJumpText
                }
                // Swipe mode hides the click container and loads the gesture guidance animation
                // from the named asset.
                2 -> {
                    setJumpViewsVisibility(View.VISIBLE)
                    clickJumpContainer?.visibility = View.GONE
                    slideUpTipsText?.text = entity.slideUpTipsText
                    slideUpJumpText?.text = entity.slideUpJumpText
                    gestureAnimation?.setAnimation("coui_slide_gesture_guidance_image.json")
                    // Only ACTION_DOWN and ACTION_UP are read; move events are ignored, so only
                    // the start and end points decide the swipe.
                    touchView?.setOnTouchListener(object : View.OnTouchListener {
                        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                            when (event?.action) {
                                MotionEvent.ACTION_DOWN -> {
                                    touchDownX = event.x
                                    touchDownY = event.y
                                    Logger2.log(
                                        TAG,
                                        "按下的位置 x = $touchDownX , y = $touchDownY "
                                    )
                                }
                                MotionEvent.ACTION_UP -> {
                                    val upX = event.x
                                    val upY = event.y
                                    // Absolute distances, so the angle below is measured from the
                                    // horizontal whatever the swipe direction.
                                    val dx: Double = Math.abs((upX - touchDownX).toDouble())
                                    val dy: Double = Math.abs((upY - touchDownY).toDouble())
                                    // asin(dy / hypotenuse) gives the angle above horizontal; for
                                    // dx=30 and dy=100 the hypotenuse is about 104.4, giving about
                                    // 73 degrees.
                                    val radian: Double = Math.asin(dy / Math.sqrt(dx * dx + dy * dy))
                                    val angle = Math.round((radian / Math.PI * 180).toFloat())
                                    // A swipe must move up (y gets smaller) and be steeper than 20
                                    // degrees; with no movement dy/hyp is 0/0 and the angle is
                                    // NaN, but upY < touchDownY is already false.
                                    val complete = upY < touchDownY && angle > slideAngleThreshold
                                    Logger2.log(TAG, "抬起 是否上滑 = $complete ")
                                    if (complete) {
                                        // relAngle is the angle from vertical: the 73-degree
                                        // example gives 17, which falls in 0..80 and triggers the
                                        // type 16 jump.
                                        val relAngle = 90 - angle
                                        Logger2.log(TAG, "抬起 角度 = $relAngle ")
                                        if (relAngle in 0..80) {
                                            jumpByType(
                                                16,
                                                entity
                                            )
                                            return true
                                        }
                                    }
                                }
                            }
                            // Returning false for anything that is not a finished swipe leaves the
                            // event unconsumed.
                            return false
                        }
                    })
                }
            }
        }
    }

    /**
     * 设置跳转按钮组件是否展示
     * @param visibility 样式
     */
    private fun setJumpViewsVisibility(visibility: Int) {
        gestureAnimation?.visibility = visibility
        slideUpJumpText?.visibility = visibility
        slideUpTipsText?.visibility = visibility
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears all queued countdown messages so none can run after the activity is destroyed.
        handler?.removeCallbacksAndMessages(null)
        videoPlayer?.releasePlayer()
    }

    companion object {
        private const val TAG = "splash_v1"
    }
}
