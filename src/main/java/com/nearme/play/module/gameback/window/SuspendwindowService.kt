/*
 * Shows a floating game-return window over other apps and drives it from the LiveData fields of
 * ViewModleMain. The observers set up in onCreate turn show requests into showWindow, which builds
 * the floating view from the first game in the config on the first request and refreshes it on
 * later ones. Dragging the floating view brings up a separate delete view, and moving into it
 * vibrates once per entry. Dropping the floating view there dismisses it and reports a stat.
 * Clicking the floating view launches the game from the latest request and hides the view, and
 * onDestroy removes both views if they are still attached.
 */
package com.nearme.play.module.gameback.window

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.LifecycleService
import com.heytap.game.instant.platform.proto.common.BuoyGameConfigRsp
import com.heytap.instant.game.web.proto.card.GameDto
import com.nearme.play.model.data.entity.GameInfo
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker
import com.oplus.play.middleware.comp.common.util.GameDtoMapper
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import game.view.GameInstallChecker
import log.Logger2
import app.instance.ServiceLocator
import app.stat2.StatManager
import app.convert.VibratorUtil

class SuspendwindowService : LifecycleService() {
    private val TAG = "SuspendwindowService"

    private var deleteView: GameBackWindowDeleteView? = null
    private var floatRootView: GameBackWindowFloatingView? = null
    private lateinit var windowManager: WindowManager
    /**
     * Keeps addWindowGameDelete from stacking a second delete view; the touch callbacks set it
     * back to false on up, move-in, move-out and dismiss.
     */
    private var isShowDeleteView = false
    /**
     * Mirrors ViewModleMain.isShow and is set to true on every show; the click listeners launch a
     * game only while it is true.
     */
    private var mIsShow: Boolean = false
    private var mExperimentId: String? = null
    /**
     * Limits vibration to one per entry into the delete area; onTouchMoveOut clears it.
     */
    private var mIsVibrate: Boolean = false
    /**
     * Updated on every show request, so the drag stats follow the latest config even though the
     * floating view was built from an earlier one.
     */
    private var mCurrentGameDto: GameDto? = null

    /**
     * Returns early once the delete view has been requested, so repeated first-show paths attach
     * it only once.
     */
    private fun addWindowGameDelete() {
        if (isShowDeleteView) {
            return
        }
        isShowDeleteView = true
        val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(metrics)
        deleteView = GameBackWindowDeleteView(this@SuspendwindowService)
        if (!deleteView!!.isShow) {
            deleteView!!.initWindowParams(manager)
            deleteView!!.addView()
        }
    }

    /**
     * Reports a click on the delete popup, where contDesc is "yes" for a dismissal and "no" for a
     * move-in. With a null game, the safe calls give null and toString turns it into the text
     * "null" for app_id and opt_obj.
     */
    private fun exposeGameBackWindowDeleteClick(mGameDto: GameDto?, contDesc: String) {
        StatManager.getInstance().createTypedEvent(StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
            .put("mod_id", "2030")
            .put("page_id", "5050")
            .put("app_id", mGameDto?.appId.toString())
            .put("opt_obj", mGameDto?.getvId().toString())
            .put("cont_type", "popup")
            .put("cont_desc", "delete_quick_back")
            .put("card_id", "20000003")
            .put("p_k", mGameDto?.pkgName)
            .put("rela_cont_type", "button")
            .put("rela_cont_desc", contDesc).report()
    }

    /**
     * Reports that the delete popup became visible, using the same module, page and card ids as
     * the click event.
     */
    private fun exposeGameBackWindowDeleteExpose(dto: GameDto) {
        StatManager.getInstance().createTypedEvent(StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
            .put("mod_id", "2030")
            .put("page_id", "5050")
            .put("app_id", dto.appId.toString())
            .put("opt_obj", dto.getvId().toString())
            .put("cont_type", "popup")
            .put("cont_desc", "delete_quick_back")
            .put("card_id", "20000003")
            .put("p_k", dto.pkgName)
            .report()
    }

    /**
     * Reports a game click from the floating view, tagged with the experiment id of the latest
     * config; the card and position fields are fixed at "0".
     */
    private fun exposeGameDownloadClickStat(dto: GameDto) {
        StatManager.getInstance().createTypedEvent(StatEvent.GAME_CLICK, StatManager.getEventType(true))
            .put("module_id", "2030")
            .put("page_id", "5050")
            .put("app_id", dto.appId.toString())
            .put("opt_obj", dto.getvId().toString())
            .put("experiment_id", mExperimentId)
            .put("click_type", "button")
            .put("card_id", "20000003")
            .put("card_code", "0")
            .put("card_pos", "0")
            .put("pos", "0")
            .put("target_id", dto.deliveryId)
            .put("source_key", dto.srcKey)
            .put("trace_id", "0")
            .put("p_k", dto.pkgName)
            .report()
    }

    private fun initObserve() {
        // The observers are bound to this service's lifecycle, so they stop delivering once it is
        // destroyed.
        ViewModleMain.isVisible.observe(this) {
            if (floatRootView != null) floatRootView!!.visibility =
                if (it) View.VISIBLE else View.GONE
        }
        // A show request builds or refreshes the window. A hide request removes the view only when
        // it is attached, as shown by a non-null window token, and then drops the reference so
        // that the next show rebuilds it.
        ViewModleMain.isShowSuspendWindow.observe(this) {
            if (it.showSuspendWindow) {
                showWindow(it.buoyGameConfigRsp)
            } else {
                // Detach the floating window when it is attached
                if (!GameBackUtils.isNull(floatRootView) && !GameBackUtils.isNull(floatRootView?.windowToken)) {
                    if (!GameBackUtils.isNull(windowManager)) {
                        windowManager.removeView(floatRootView)
                        floatRootView = null
                    }
                }
            }
        }
        ViewModleMain.isShow.observe(this) {
            mIsShow = it
        }
        ViewModleMain.isShowLogo.observe(this) {
            showAppLogo(it)
        }
    }

    private fun showAppLogo(isShowLogo: Boolean) {
        if (floatRootView != null) {
            floatRootView!!.refreshAppLogo(isShowLogo)
        }
    }

    /**
     * On the first call, creates the floating view and wires its click and drag callbacks. Later
     * calls reuse the view: they make it visible, set isShow directly, refresh its background and
     * position, swap in the new game and replace the click listener.
     */
    @SuppressLint("ClickableViewAccessibility", "RtlHardcoded")
    private fun showWindow(buoyGameConfig: BuoyGameConfigRsp) {
        var mGameDto: GameDto? = null
        // Only the first game is used; a null or empty list leaves mGameDto null.
        if (buoyGameConfig.games != null && buoyGameConfig.games.size > 0) {
            mGameDto = buoyGameConfig.games[0]
        }

        mExperimentId = buoyGameConfig.expItemId
        mCurrentGameDto = mGameDto
        if (floatRootView == null) {
            val firstGame = mGameDto ?: return
            // Attaches the delete view before the floating view, so it exists when the first drag
            // starts.
            addWindowGameDelete()
            windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            // Built from the first game; a first show without games returns before creating the
            // window.
            floatRootView = GameBackWindowFloatingView(
                this@SuspendwindowService,
                firstGame,
                buoyGameConfig.desc
            )
            mIsShow = true
            floatRootView!!.initWindowParams(windowManager)
            floatRootView!!.showOverallFloat()
            // The listener captures this call's mGameDto. The else branch installs a new listener
            // on each later show, so clicks launch the newest game.
            floatRootView!!.setOnClickListener {
                if (mIsShow) {
                    GameBackInvisibleWhiteList.getInstance().setLocalCondition(true)
                    GameBackInvisibleWhiteList.getInstance().setWhiteList(mGameDto?.pkgName)
                    val gameInstallChecker = ServiceLocator.getInstance(
                        GameInstallChecker::class.java
                    )
                    val activity = ActivityTracker.getMainActivity()
                    val curGameInfo: GameInfo = GameDtoMapper.convertGameInfoFromCard(mGameDto)
                    gameInstallChecker.launchGame(activity, curGameInfo)
                    floatRootView?.visibility = View.GONE
                    mGameDto?.let { exposeGameDownloadClickStat(it) }
                }
            }
            // Dragging the floating window shows the delete area; dropping it there dismisses the window
            floatRootView!!.iTouchCallBack = (object :
                GameBackWindowFloatingView.ITouchCallBack {
                override fun onTouchMoving() {
                    showWindowGameDelete(mCurrentGameDto)
                }

                override fun onTouchUp() {
                    // deleteView is non-null in these callbacks because addWindowGameDelete runs
                    // before they are installed.
                    if (deleteView!!.isShow) {
                        Logger2.log(TAG, "onTouchUp case 3")
                        isShowDeleteView = false
                        deleteView!!.dismissFloatDeleteView()
                    }
                }

                override fun onTouchMoveIn() {
                    if (deleteView!!.isShow) {
                        Logger2.log(TAG, "onTouchMoveOut case 4")
                        isShowDeleteView = false
                        // Example: moving in, out and in again vibrates twice, while repeated
                        // move-in events without a move-out vibrate once.
                        if (!mIsVibrate) {
                            mIsVibrate = true
                            VibratorUtil.vibrate(65)
                        }
                        deleteView!!.onMoveIn()
                        exposeGameBackWindowDeleteClick(
                            mCurrentGameDto,
                            "no"
                        )
                    }
                }

                override fun onTouchMoveOut() {
                    if (deleteView!!.isShow) {
                        Logger2.log(TAG, "onTouchMoveOut case 5")
                        mIsVibrate = false
                        isShowDeleteView = false
                        deleteView!!.onMoveOut()
                    }
                }

                override fun onDismiss() {
                    // A dismissal reports the delete click with "yes", while a move-in reports
                    // "no".
                    if (floatRootView!!.isShow) {
                        Logger2.log(TAG, "onTouchMoveOut case 6")
                        isShowDeleteView = false
                        floatRootView!!.dismissFloatView()
                        exposeGameBackWindowDeleteClick(
                            mCurrentGameDto,
                            "yes"
                        )
                    }
                }
            })
        } else {
            floatRootView!!.visibility = View.VISIBLE
            floatRootView!!.isShow = true
            floatRootView!!.refreshModeChangeBg()
            floatRootView!!.refreshWindowLocal()
            floatRootView!!.update(mGameDto)
            mIsShow = true
            floatRootView!!.setOnClickListener {
                if (mIsShow) {
                    GameBackInvisibleWhiteList.getInstance().setLocalCondition(true)
                    GameBackInvisibleWhiteList.getInstance().setWhiteList(mGameDto?.pkgName)
                    floatRootView?.visibility = View.GONE
                    val gameInstallChecker = ServiceLocator.getInstance(
                        GameInstallChecker::class.java
                    )
                    val activity = ActivityTracker.getMainActivity()
                    val curGameInfo: GameInfo = GameDtoMapper.convertGameInfoFromCard(mGameDto)
                    gameInstallChecker.launchGame(activity, curGameInfo)
                    mGameDto?.let { exposeGameDownloadClickStat(it) }
                }
            }
        }
    }

    /**
     * Shows the delete view and reports its exposure only on the change from hidden to shown, so a
     * continuous drag reports once.
     */
    private fun showWindowGameDelete(mGameDto: GameDto?) {
        if (!deleteView!!.isShow) {
            deleteView!!.showDeleteView()
            mGameDto?.let { exposeGameBackWindowDeleteExpose(dto = it) }
        }
    }

    override fun onCreate() {
        super.onCreate()
        initObserve()
    }

    override fun onDestroy() {
        // Each view is removed only while it still has a window token, so a view already removed
        // by a hide request is not removed again. windowManager is set whenever either view has
        // been created, since both are made only in the first-show path.
        if (floatRootView != null && floatRootView?.windowToken != null) {
            windowManager.removeView(floatRootView)
            floatRootView = null
        }
        if (deleteView != null && deleteView?.windowToken != null) {
            windowManager.removeView(deleteView)
            deleteView = null
        }
        super.onDestroy()
    }
}
