/*
 * Manages one floating bubble for returning to a game, plus a companion delete target, as overlay
 * windows that are built on the first show and reused afterwards. createSuspendWindow has to be
 * called first, because it stores the Context that showWindow and addWindowGameDelete use to reach
 * the WindowManager. Drag callbacks from the bubble control the delete target and the vibration,
 * and a click launches the first configured game. The click path and outside show/hide calls share
 * one slide animation, which mLastStatus and mDisplayStatus keep from repeating. Each user action
 * reports a statistics event whose page and module ids depend on whether the app is in the
 * background.
 */
package com.nearme.play.module.gameback.window

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.heytap.game.instant.platform.proto.common.BuoyGameConfigRsp
import com.heytap.instant.game.web.proto.card.GameDto
import com.nearme.play.app.App
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker
import com.oplus.play.middleware.comp.common.util.GameDtoMapper
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import app.util.DisplayUtils
import game.view.GameInstallChecker
import app.instance.ServiceLocator
import log.Logger2
import app.stat2.StatManager
import app.convert.VibratorUtil

/**
 * Reached only through getInstance, so the broadcast receiver and other callers all act on the
 * same window state.
 */
class SuspendWindowManager private constructor() {
    /**
     * These record the sign of the last slide, not whether the bubble is visible: eject means
     * +58dp and putAway means -58dp.
     */
    private val putAway = 1
    private val eject = 2
    private val tag = "SuspendWindowManager"
    private var mContext: Context? = null
    private lateinit var windowManager: WindowManager
    private var floatRootView: GameBackWindowFloatingView? = null
    private var deleteView: GameBackWindowDeleteView? = null
    private var mIsShow = false
    private var mIsStartGame = false
    private var isClick = false
    private var isStartH5Game = false
    private var mTraceId: String? = null
    private var mExperimentId: String? = null
    /**
     * This guards addWindowGameDelete against adding a second delete view; the touch callbacks
     * clear it.
     */
    private var isShowDeleteView = false
    private var gameDto: GameDto? = null
    /**
     * This latch limits vibration to once per entry into the delete target; onTouchMoveOut resets
     * it.
     */
    private var mIsVibrate = false
    /**
     * mLastStatus starts at 0, which matches neither status value, so the first animation request
     * is never skipped as a repeat.
     */
    private var mLastStatus = 0
    private var mDisplayStatus = -1

    /**
     * 创建悬浮框
     */
    fun createSuspendWindow(it: GameBackDto, context: Context) {
        // Stored before any branch, because both window-building paths read mContext.
        this.mContext = context
        if (it.showSuspendWindow) {
            refreshGameDto(it.buoyGameConfigRsp)
            showWindow(it.buoyGameConfigRsp)
        } else {
            // The bubble is removed only if it exists and is attached, which a non-null
            // windowToken shows; nulling it afterwards makes the next show rebuild it from
            // scratch.
            if (!GameBackUtils.isNull(floatRootView)) {
                if (!GameBackUtils.isNull(floatRootView?.windowToken)) {
                    if (!GameBackUtils.isNull(windowManager)) {
                        windowManager.removeView(floatRootView)
                        floatRootView = null
                    }
                }
            }
        }
    }

    /**
     * 窗口挂起
     */
    fun showSuspendWindow(isShow: Boolean) {
        floatRootView?.apply {
            visibility = if (isShow) View.VISIBLE else View.GONE
        }
        setShow(isShow)
    }

    fun showLogo(isShow: Boolean) {
        showAppLogo(isShow)
    }

    fun refreshStartGameValue(mIsStartGame: Boolean) {
        this.mIsStartGame = mIsStartGame
    }

    fun setShow(mIsShow: Boolean) {
        this.mIsShow = mIsShow
    }

    fun setStartH5Game(isStartH5Game: Boolean) {
        this.isStartH5Game = isStartH5Game
    }

    private fun refreshGameDto(buoyGameConfigRsp: BuoyGameConfigRsp) {
        // Only the first game is kept. A null or empty list leaves the earlier gameDto in place,
        // but expItemId is overwritten on every call.
        if (buoyGameConfigRsp.games != null && (buoyGameConfigRsp.games?.size ?: 0) > 0) {
            gameDto = buoyGameConfigRsp.games[0]
        }
        mExperimentId = buoyGameConfigRsp.expItemId
    }

    //显示单个应用icon样式
    @SuppressLint("ClickableViewAccessibility", "RtlHardcoded")
    private fun showWindow(buoyGameConfigRsp: BuoyGameConfigRsp) {
        // The first call builds the views. Later calls reuse the existing bubble, refresh its
        // content and slide it back in.
        if (floatRootView == null) {
            // With no games, neither the bubble nor the delete target is created.
            if (buoyGameConfigRsp.games.isNullOrEmpty()) {
                return
            }
            // The delete target is set up here, before the bubble, so the drag callbacks find
            // deleteView already set whenever mContext was present.
            addWindowGameDelete()
            windowManager = mContext?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            // This reads games[0], which the check above ensures exists, as refreshGameDto does.
            floatRootView = GameBackWindowFloatingView(mContext!!, buoyGameConfigRsp.games[0], buoyGameConfigRsp.desc)
            mIsShow = true
            floatRootView?.initWindowParams(windowManager)

            floatRootView?.showOverallFloat()
            floatRootView?.iTouchCallBack = (object : GameBackWindowFloatingView.ITouchCallBack {
                // This may fire many times during a drag. showWindowGameDelete acts only while the
                // target is hidden, so the exposure is reported once per appearance.
                override fun onTouchMoving() {
                    showWindowGameDelete(gameDto)
                }

                override fun onTouchUp() {
                    if (deleteView != null && deleteView!!.isShow) {
                        Logger2.log(tag, "onTouchUp case 3")
                        isShowDeleteView = false
                        deleteView!!.dismissFloatDeleteView()
                    }
                }

                // Every call reports a click marked "no", but the vibration happens only on the
                // first call until onTouchMoveOut clears mIsVibrate.
                override fun onTouchMoveIn() {
                    if (deleteView != null && deleteView!!.isShow) {
                        Logger2.log(tag, "onTouchMoveOut case 4")
                        isShowDeleteView = false
                        if (!mIsVibrate) {
                            mIsVibrate = true
                            VibratorUtil.vibrate(65)
                        }

                        deleteView!!.onMoveIn()
                        exposeGameBackWindowDeleteClick(gameDto, "no")
                    }
                }

                override fun onTouchMoveOut() {
                    if (deleteView != null && deleteView!!.isShow) {
                        Logger2.log(tag, "onTouchMoveOut case 5")
                        mIsVibrate = false
                        isShowDeleteView = false
                        deleteView!!.onMoveOut()
                    }
                }

                // The bubble is dismissed but floatRootView stays set, so the next showWindow
                // takes the reuse branch and reports "yes" here instead of "no".
                override fun onDismiss() {
                    if (floatRootView != null && floatRootView!!.isShow) {
                        Logger2.log(tag, "onTouchMoveOut case 6")
                        isShowDeleteView = false
                        floatRootView!!.dismissFloatView()

                        exposeGameBackWindowDeleteClick(gameDto, "yes")
                    }

                }
            })
        } else {
            // The reuse path sets the show flags before animating. The animation still does
            // nothing if the last slide went the same way.
            floatRootView!!.visibility = View.VISIBLE
            floatRootView!!.isShow = true
            floatRootView!!.refreshModeChangeBg()
            floatRootView!!.update(gameDto)
            mIsShow = true
            isClick = true
            suspendWindowAnimation(true, false)
        }

        // Set on both branches, replacing any earlier listener on the same view.
        floatRootView?.setOnClickListener {
            suspendWindowClick()
        }
    }

    // 拖动时显示删除区域，并上报曝光
    private fun showWindowGameDelete(gameDto: GameDto?) {
        if (deleteView != null && !deleteView!!.isShow) {
            deleteView!!.showDeleteView()
            if (gameDto != null) {
                exposeGameBackWindowDeleteExpose(gameDto)
            }
        }
    }

    private fun suspendWindowClick() {
        // Clicks do nothing unless mIsShow is set. showSuspendWindow sets it to match the
        // visibility it applies.
        if (mIsShow) {
            GameBackInvisibleWhiteList.getInstance().setLocalCondition(true)
            val gameInstallChecker = ServiceLocator.getInstance(
                    GameInstallChecker::class.java
            )
            // The game is launched from the main activity that ActivityTracker tracks, with the
            // stored gameDto converted into the launcher's game info.
            gameInstallChecker.launchGame(
                    ActivityTracker.getMainActivity(), GameDtoMapper.convertGameInfoFromCard(
                    gameDto
            )
            )
            if (gameDto != null) {
                exposeGameDownloadClickStat(gameDto!!)
            }
            // 游戏中，隐藏悬浮框
            showStartGameSuspendWindow(false)
        }
    }

    /**
     * This sets mIsStartGame before animating, which makes refreshRightLocal ignore position
     * updates until refreshStartGameValue(false) clears it.
     */
    fun showStartGameSuspendWindow(isShow: Boolean) {
        mIsStartGame = true
        suspendWindowAnimation(isShow, false)
    }

    // 游戏中
    fun showInGameSuspendWindow(isShow: Boolean) {
        // Unlike showStartGameSuspendWindow, this leaves mIsStartGame unchanged.
        suspendWindowAnimation(isShow, false)
    }

    /**
     * 加载删除图标
     */
    private fun addWindowGameDelete() {
        if (isShowDeleteView) {
            return
        }

        // Without a context nothing is created and the guard flag stays false, so a later call can
        // try again.
        if (mContext != null) {
            isShowDeleteView = true
            val manager = mContext!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            manager.defaultDisplay.getMetrics(dm)

            deleteView = GameBackWindowDeleteView(mContext!!)
            if (!deleteView!!.isShow) {
                deleteView!!.initWindowParams(manager)
                deleteView!!.addView()
            }
        }
    }

    fun setTraceId(traceId: String) {
        mTraceId = traceId
    }

    /**
     * 删除悬浮框曝光
     */
    private fun exposeGameBackWindowDeleteExpose(gameDto: GameDto) {
        // Background state picks the ids: 5050/2030 in the background and 5053/2041 otherwise. All
        // three stat methods use the same rule.
        val pageId = if (BaseApp.getInstance().isInBackground) "5050" else "5053"
        val modId = if (BaseApp.getInstance().isInBackground) "2030" else "2041"
        StatManager.getInstance().createTypedEvent(StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
                .addParam("mod_id", modId)
                .addParam("page_id", pageId)
                .addParam("app_id", gameDto.appId.toString())
                .addParam("opt_obj", gameDto.getvId().toString())
                .addParam("cont_type", "popup")
                .addParam("cont_desc", "delete_quick_back")
                .addParam("card_id", "20000003")
                .addParam("p_k", gameDto.pkgName)
                .report()
    }

    /**
     * 删除悬浮框点击
     */
    private fun exposeGameBackWindowDeleteClick(gameDto: GameDto?, desc: String) {

        val pageId = if (BaseApp.getInstance().isInBackground) "5050" else "5053"
        val modId = if (BaseApp.getInstance().isInBackground) "2030" else "2041"
        // When gameDto is null, app_id and opt_obj become the text "null" through Kotlin's
        // nullable toString, and p_k is passed as null.
        StatManager.getInstance().createTypedEvent(StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .addParam("mod_id", modId)
                .addParam("page_id", pageId)
                .addParam("app_id", gameDto?.appId.toString())
                .addParam("opt_obj", gameDto?.getvId().toString())
                .addParam("cont_type", "popup")
                .addParam("cont_desc", "delete_quick_back")
                .addParam("card_id", "20000003")
                .addParam("p_k", gameDto?.pkgName)
                .addParam("rela_cont_type", "button")
                .addParam("rela_cont_desc", desc)
                .report()
    }

    /**
     * 游戏启动点击
     */
    private fun exposeGameDownloadClickStat(gameDto: GameDto) {
        val pageId = if (BaseApp.getInstance().isInBackground) "5050" else "5053"
        val modId = if (BaseApp.getInstance().isInBackground) "2030" else "2041"
        // experiment_id comes from refreshGameDto and trace_id from setTraceId; either one is null
        // if its setter has not run yet.
        StatManager.getInstance().createTypedEvent(StatEvent.GAME_CLICK, StatManager.getEventType(true))
                .addParam("mod_id", modId)
                .addParam("page_id", pageId)
                .addParam("app_id", gameDto.appId.toString())
                .addParam("opt_obj", gameDto.getvId().toString())
                .addParam("experiment_id", mExperimentId)
                .addParam("click_type", "button")
                .addParam("card_id", "20000003")
                .addParam("card_code", "0")
                .addParam("card_pos", "0")
                .addParam("pos", "0")
                .addParam("target_id", gameDto.deliveryId)
                .addParam("source_key", gameDto.srcKey)
                .addParam("trace_id", mTraceId)
                .addParam("p_k", gameDto.pkgName)
                .report()
    }

    //展开缩回动画
    fun suspendWindowAnimation(isShow: Boolean, forceChange: Boolean) {
        // If there is no bubble, the block below is skipped and neither status field changes.
        val isLeft = floatRootView?.direction == GameBackWindowFloatingView.Direction.left
        val rootView = floatRootView
        if (rootView != null) {
            // Mapping: left plus show gives eject (+58dp), left plus hide gives putAway (-58dp),
            // right plus show gives putAway (-58dp), and right plus hide gives eject (+58dp).
            val value = if (isLeft) {
                if (isShow) {
                    mDisplayStatus = eject
                    DisplayUtils.dpToPxByResources(App.getInstance2().resources, 58.0f)
                } else {
                    mDisplayStatus = putAway
                    DisplayUtils.dpToPxByResources(App.getInstance2().resources, -58.0f)
                }
            } else {
                if (isShow) {
                    mDisplayStatus = putAway
                    DisplayUtils.dpToPxByResources(App.getInstance2().resources, -58.0f)
                } else {
                    mDisplayStatus = eject
                    DisplayUtils.dpToPxByResources(App.getInstance2().resources, 58.0f)
                }
            }

            Logger2.log(tag, "  mLastStatus $mLastStatus DisplayStatus $mDisplayStatus")
            // Unless forced, a request whose slide direction matches the last one is dropped, so
            // repeated show or hide calls do not push the bubble further.
            if (!forceChange && mLastStatus == mDisplayStatus) {
                mLastStatus = mDisplayStatus
                return
            }

            mLastStatus = mDisplayStatus
            // Resetting to a fixed start offset makes the relative translationXBy end at a known
            // spot. For example, left plus show starts at -58dp and animates +58dp to 0, and left
            // plus hide starts at 0 and ends at -58dp; the right side mirrors this.
            reset(isShow, isLeft)
            val animator = rootView.animate()
            animator.translationXBy(value.toFloat())
            animator.duration = 200
            animator.start()
        }
    }

    /**
     * 刷新悬浮框右侧位置
     */
    fun refreshRightLocal(right: Int) {
        if (mIsStartGame) {
            return
        }

        if (floatRootView != null) {
            floatRootView!!.refreshRight(right)
        }
    }

    /**
     * This sets the starting translation that suspendWindowAnimation's relative move begins from:
     * ∓58dp for a show and 0 for a hide.
     */
    private fun reset(isShow: Boolean, isLeft: Boolean) {
        if (floatRootView != null) {
            if (isLeft) {
                if (isShow) {
                    floatRootView!!.translationX = DisplayUtils.dpToPxByResources(App.getInstance2().getResources(), -58.0f).toFloat()
                } else {
                    floatRootView!!.translationX = 0f
                }
            } else {
                if (isShow) {
                    floatRootView!!.translationX = DisplayUtils.dpToPxByResources(App.getInstance2().getResources(), 58.0f).toFloat()
                } else {
                    floatRootView!!.translationX = 0f
                }
            }
        }
    }

    private fun showAppLogo(isShow: Boolean) {
        if (floatRootView != null) {
            floatRootView!!.refreshAppLogo(isShow)
        }
    }

    companion object {
        @Volatile
        private var instance: SuspendWindowManager? = null
        private const val TAG = "SuspendWindowManager"

        @JvmStatic
        fun getInstance(): SuspendWindowManager? {
            if (instance == null) {
                synchronized(SuspendWindowManager::class.java) {
                    if (instance == null) {
                        instance = SuspendWindowManager()
                    }
                }
            }
            return instance
        }
    }
}
