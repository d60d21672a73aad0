/*
 * Decides when to show a guide that invites the user to add a card on the assistant screen, shows
 * it as a bottom-sheet dialog, and opens the assistant screen by deeplink. Decision state is kept
 * in default preferences: a reject count, a freeze start time and the last time the guide was
 * shown. shouldShowGuide gates the guide: server strategy must be ready, the deeplink must be
 * supported, the user must not be subscribed, the interval must have passed and no freeze may be
 * active. Dismissing the dialog without confirming counts as a rejection. Confirming opens the
 * assistant screen and arms pendingResumeCheck, so the next onResume queries subscription and then
 * resets or increments the count.
 */
package com.nearme.play.module.assistantscreen

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.garberex.appcompat.panel.COUIPanelContentLayout
import com.nearme.play.card.impl.R
import com.nearme.play.module.main.external.ExternalLinkManager
import com.nearme.play.module.personalpolicy.PriorityBottomSheetDialog
import com.oplus.play.middleware.comp.common.util.FeedbackTimeRecorder
import com.oplus.play.middleware.comp.common.util.TodayGamePlayTimesUtil
import com.oplus.play.middleware.comp.common.util.preference.IPreference
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider
import com.oplus.play.standalone.uiwidget.QgButton
import ability.AbilityUtil
import log.Logger2
import theme.DarkModeHelper

object AssistantScreenDialogUtils {

    /**
     * Kept so release can clear the looping animation started in showGuideDialog.
     */
    private var animationView: LottieAnimationView? = null

    //是否有订阅状态
    private var hasSubscribeStatus = false

    //存储在首页OnResume检查订阅情况
    private var pendingResumeCheck = false

    //弹窗dialog
    private var dialog: PriorityBottomSheetDialog? = null

    //是否从游戏返回
    private var gameGoBack = false

    /**
     * Persisted count of rejections; once it reaches AssistScreenGuideManager.rejectTimes the
     * guide is frozen.
     */
    private const val rejectTimesKey = "assist_screen_guide_reject_total_times"

    /**
     * Epoch milliseconds when the current freeze began; 0 means no freeze is recorded.
     */
    private const val freezeStartTimesKey = "assist_screen_guide_freeze_start_times"

    private val packageName = AbilityUtil.getPackageName()

    //获取当前拒绝次数
    fun getRejectCount(): Int {
        // Returns 0 when no preference store is available, and clamps a stored negative value to
        // 0.
        val spt = PreferenceProvider.getDefaultPreference()
        var times = 0
        if (spt != null) {
            times = (spt.getValue(rejectTimesKey, IPreference.DataType.INTEGER) as Int)
            if (times < 0) {
                times = 0
            }
        }
        return times
    }

    //获取当前冷冻开始时间
    fun getFreezeStartTime(): Long {
        val spt = PreferenceProvider.getDefaultPreference()
        var times = 0L
        if (spt != null) {
            times = (spt.getValue(freezeStartTimesKey, IPreference.DataType.LONG) as Long)
            if (times < 0) {
                times = 0
            }
        }
        return times
    }

    //设置当前冷冻开始时间
    private fun setFreezeStartTime(startTime: Long) {
        val spt = PreferenceProvider.getDefaultPreference()
        if (spt != null) {
            spt.put(freezeStartTimesKey, (startTime))
        }
    }

    //添加拒绝次数
    private fun incrementRejectCount() {
        val spt = PreferenceProvider.getDefaultPreference()
        if (spt != null) {
            // A negative stored value is treated as 0 before incrementing, so the result is always
            // at least 1.
            var currentRejectCount = (spt.getValue(rejectTimesKey, IPreference.DataType.INTEGER) as Int)
            if (currentRejectCount < 0) {
                currentRejectCount = 0
            }
            currentRejectCount++
            spt.put(rejectTimesKey, (currentRejectCount))
            // Called with the new count so the freeze start is recorded at the moment the
            // threshold is crossed.
            checkFreezeStatus(currentRejectCount)
        }
    }

    //重置拒绝次数
    private fun resetRejectCount() {
        val spt = PreferenceProvider.getDefaultPreference()
        if (spt != null) {
            spt.put(rejectTimesKey, (0))
        }
    }

    //检查冻结状态
    private fun checkFreezeStatus(rejectCount: Int) {
        // Example: with rejectTimes = 3, a count going from 2 to 3 gives shouldFreeze = true.
        val shouldFreeze = rejectCount >= AssistScreenGuideManager.rejectTimes
        Logger2.log("AssistScreenGuide", "checkFreezeStatus 当前弹窗拒绝次数=$rejectCount | ${AssistScreenGuideManager.rejectTimes}")
        Logger2.log("AssistScreenGuide", "checkFreezeStatus 是否需要冷冻=$shouldFreeze")
        if (shouldFreeze) {
            // The start time is written only while it is 0, so later rejections during a freeze do
            // not push the freeze end further back.
            val isFreezeStartTime = getFreezeStartTime() == 0L
            if (isFreezeStartTime) {
                Logger2.log("AssistScreenGuide", "checkFreezeStatus 记录冷冻开始时间")
                setFreezeStartTime(System.currentTimeMillis())
            } else {
                Logger2.log("AssistScreenGuide", "checkFreezeStatus 弹窗冷冻中")
            }
        }
    }

    //释放资源
    fun release() {
        // Dropping the dialog reference here means the next showGuideDialog builds a fresh dialog
        // for the given context.
        animationView?.clearAnimation()
        animationView = null
        dialog = null
    }

    //显示弹窗
    fun showGuideDialog(context: Context, isForcing: Boolean) {

        //create dialog
        if (dialog == null) {
            // The dialog object is reused across calls until release, but its content view and
            // listeners are set again on each call.
            dialog = PriorityBottomSheetDialog(context, R.style.DefaultBottomSheetDialog, 2)
        }
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.behavior?.setDraggable(false)

        //设置布局
        dialog?.setContentView(LayoutInflater.from(context).inflate(R.layout.assistant_screen_guide_home_dialog, null))
        // Resets the marker to 0 on every show; only the confirm button sets -1, which the dismiss
        // listener reads.
        dialog?.putExtra("buttonType", 0)

        //监听弹窗关闭
        dialog?.setOnDismissListener { dialogInterface ->
            //监听引导弹窗操作
            if (dialogInterface is PriorityBottomSheetDialog) {
                val actionType = dialogInterface.getExtra("buttonType")
                // Any dismissal whose marker is not -1 counts as a rejection, including
                // back-press, because outside touches and dragging are disabled above.
                if (!(actionType is Int && actionType == -1)) {
                    Logger2.log("AssistScreenGuide", "引导弹窗操作：取消，添加拒绝次数")
                    incrementRejectCount()
                } else {
                    Logger2.log("AssistScreenGuide", "引导弹窗操作：点击确定按钮")
                }
            }
        }

        // 关闭滑动退出弹窗功能
        val layout: COUIPanelContentLayout? = dialog?.K0()
        val dragView: View? = layout?.getDragView()
        dragView?.visibility = View.INVISIBLE

        //按钮
        val confirmBtn = dialog?.findViewById<QgButton>(R.id.assist_screen_guide_confirm)

        //confirm click
        confirmBtn?.setOnClickListener {
            //设置弹窗操作
            dialog?.putExtra("buttonType", -1)
            //点击统计
            AssistantScreenStats.reportClick(isForcing)
            //打开负一屏添加卡片
            openAssistantScreen(context, isForcing)
            // Dismissing after the marker is set to -1 makes the dismiss listener log a confirm
            // and not add a rejection.
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
        }

        animationView = dialog?.findViewById(R.id.guide_lottie)
        // Picks the night or day animation asset to match the current dark mode state.
        val lottieJson =
            if (DarkModeHelper.isDarkMode(context)) {
                "assist_screen_guide/assist_screen_guide_night_lottie.json"
            } else {
                "assist_screen_guide/assist_screen_guide_lottie.json"
            }
        animationView?.setAnimation(lottieJson)
        animationView?.repeatMode = LottieDrawable.RESTART
        // Loops forever until release clears the animation.
        animationView?.repeatCount = LottieDrawable.INFINITE
        animationView?.playAnimation()
        //记录弹窗时间
        PreferenceProvider.getDefaultPreference().put("assist_screen_guide_last_time_key", System.currentTimeMillis())
        //弹窗曝光统计
        AssistantScreenStats.reportExpose(isForcing)
        //显示
        dialog?.show()
    }

    /**
     * 判断是否需要展示负一屏引导
     * @param context Context
     * @return Boolean
     */
    fun shouldShowGuide(context: Context): Boolean {
        // 服务端配置就绪后才继续判断
        if (!AssistScreenGuideManager.strategyReady) {
            Logger2.log("AssistScreenGuide", "弹窗判断结果=false")
            return false
        }
        // 当前机型和版本是否支持deeplink
        val isDeeplinkSupported = isDeeplinkSupported(context)
        //当前是否已经订阅
        val isSubscribed = if (AssistScreenGuideManager.versionSupported) {
            AssistScreenGuideManager.subscribed
        } else {
            // When the manager cannot query subscription, the flag written by openAssistantScreen
            // stands in for the subscription state.
            PreferenceProvider.getDefaultPreference().getValue("assist_screen_subscribe_key", IPreference.DataType.BOOLEAN) as Boolean
        }

        Logger2.log("AssistScreenGuide", "当前负一屏订阅状态=$isSubscribed, 负一屏Deeplink能力=$isDeeplinkSupported 负一屏订阅查询能力=${AssistScreenGuideManager.versionSupported}")

        if (!isSubscribed && isDeeplinkSupported) {
            val spt = PreferenceProvider.getDefaultPreference()
            // The last show time is written both when the dialog shows and when the guide opens
            // the assistant screen directly.
            val lastPopupTime = spt.getValue("assist_screen_guide_last_time_key", IPreference.DataType.LONG) as Long
            val interval = AssistScreenGuideManager.intervalDay * 1000L
            // The guide is shown only if more milliseconds have passed since the last show than
            // the configured interval.
            val isValid = System.currentTimeMillis() - lastPopupTime > interval
            Logger2.log("AssistScreenGuide", "当前弹窗时间间隔=${(System.currentTimeMillis() - lastPopupTime) / 1000} | ${AssistScreenGuideManager.intervalDay}")
            if (!isValid) {
                Logger2.log("AssistScreenGuide", "弹窗判断结果=false")
                return false
            }
            // 检查冷冻状态
            var freezeStatus = getRejectCount() >= AssistScreenGuideManager.rejectTimes
            Logger2.log("AssistScreenGuide", "当前弹窗拒绝次数=${getRejectCount()}")
            Logger2.log("AssistScreenGuide", "当前弹窗冷冻状态=$freezeStatus")
            // 冷冻中则判断此次冷冻是否结束，结束后重置拒绝次数
            if (freezeStatus) {
                val freezeStartTime = getFreezeStartTime()
                if (freezeStartTime == 0L) {
                    Logger2.log("AssistScreenGuide", "当前弹窗开始冷冻")
                    // Covers a count that reached the threshold without a start time recorded, so
                    // the freeze starts now and the guide stays hidden.
                    setFreezeStartTime(System.currentTimeMillis())
                } else {
                    Logger2.log("AssistScreenGuide", "当前弹窗在冷冻中...")
                    val currentFreezeDuration = (System.currentTimeMillis() - freezeStartTime) / 1000
                    // Elapsed time is in seconds; for example, freezeTime = 86400 and 90000 s
                    // elapsed ends the freeze.
                    val isFreezeEnd = currentFreezeDuration >= AssistScreenGuideManager.freezeTime
                    Logger2.log("AssistScreenGuide", "当前冷冻时间：$currentFreezeDuration 最大冷冻时间=${AssistScreenGuideManager.freezeTime}")
                    if (isFreezeEnd) {
                        // Clearing both the count and the start time lets the next rejection cycle
                        // count from zero.
                        resetRejectCount()
                        setFreezeStartTime(0)
                        Logger2.log("AssistScreenGuide", "当前弹窗已解冻")
                        freezeStatus = false
                    }
                }
            }
            val result = isValid && !freezeStatus
            Logger2.log("AssistScreenGuide", "弹窗判断结果=$result")
            return result
        }
        Logger2.log("AssistScreenGuide", "弹窗判断结果=false")
        return false
    }

    /**
     * 判断当前机型和版本是否支持负一屏deeplink
     * @param context Context
     * @return Boolean
     */
    private fun isDeeplinkSupported(context: Context): Boolean {
        // Any failure, such as the package not being installed or missing metadata, yields false.
        return runCatching {
            val info: ApplicationInfo =
                context.packageManager.getApplicationInfo("com.coloros.assistantscreen", PackageManager.GET_META_DATA)
            // A missing key reads as 0, so only a declared value of 1 or more counts as support.
            info.metaData.getInt("oplus.assistantscreen.support.deeplink") >= 1
        }.getOrNull() ?: false
    }

    //游戏中心从后台切换回最前台后展示负一屏引导
    fun onReturnFromGame(context: Context) {
        // gameGoBack is set by refreshGameGoBack and cleared only once a guide is actually
        // triggered, so a skipped check stays armed for the next return.
        if (!gameGoBack) return
        val gameTime = FeedbackTimeRecorder.getInstance()!!.elapsedSeconds
        val gameCount = TodayGamePlayTimesUtil.getPlayTimes()
        Logger2.log("AssistScreenGuide", "从游戏返回=> mIsGameGoBack=$gameGoBack 游戏时长=$gameTime 游戏场次=$gameCount")
        // The guide is skipped only when both limits are unmet. Example: with minGameTime = 60 and
        // playGameTimes = 2, 30 s over 1 game is skipped, but 30 s over 2 games proceeds.
        val shouldGuide =
            !(gameTime <= AssistScreenGuideManager.minGameTime && gameCount < AssistScreenGuideManager.playGameTimes) && shouldShowGuide(context)
        Logger2.log("InstantPlatform", "gameBackAssistScreenGuide=>$shouldGuide")
        if (!shouldGuide) return
        gameGoBack = false
        if (AssistScreenGuideManager.shieldBoot) {
            // With shieldBoot on, the dialog is bypassed and the assistant screen opens directly
            // after 200 ms on the calling thread's looper. This still records the show time, so
            // the interval check applies.
            Handler().postDelayed({
                //记录弹窗时间
                PreferenceProvider.getDefaultPreference().put("assist_screen_guide_last_time_key", System.currentTimeMillis())
                //打开负一屏
                openAssistantScreen(context, false)
            }, 200)
        } else {
            showGuideDialog(context, false)
        }
    }

    //是否有订阅状态
    fun getHasSubscribeStatus(): Boolean = hasSubscribeStatus

    //是否从游戏返回
    fun isGameGoBack(): Boolean = gameGoBack

    //设置订阅状态
    fun setHasSubscribeStatus(hasSubscribeStatus: Boolean) {
        this.hasSubscribeStatus = hasSubscribeStatus
    }

    //获取从游戏返回状态
    fun refreshGameGoBack() {
        // Stores whether the external link manager reports the game hall as the current source,
        // which is what onReturnFromGame requires.
        gameGoBack = ExternalLinkManager.getInstance().isGameHall()
    }

    fun onResume() {
        /**
         * 负一屏引导弹窗逻辑
         * true时：用户点击弹窗，判断用户是否同意
         */
        if (pendingResumeCheck) {
            // Cleared before the async query so a second onResume does not query again.
            pendingResumeCheck = false
            // The callback decides the outcome of the system-side prompt: subscribed resets the
            // count and freeze, otherwise it counts as one more rejection.
            AssistScreenGuideManager.requestSubscribedCards { isSubscribed ->
                if (isSubscribed) {
                    // 用户同意，需在业务侧处理
                    Logger2.log("AssistScreenGuide", "系统引导弹窗操作：同意")
                    //重置拒绝次数和冷冻起始时间
                    resetRejectCount()
                    setFreezeStartTime(0)
                } else {
                    // 处理用户拒绝的情况
                    Logger2.log("AssistScreenGuide", "系统引导弹窗操作：取消，添加拒绝次数")
                    incrementRejectCount()
                }
            }
        }
    }

    //打开负一屏添加卡片
    fun openAssistantScreen(context: Context, isForceRecommend: Boolean) {
        // Without subscription querying, the preference flag is set so shouldShowGuide treats the
        // user as subscribed from now on.
        if (!AssistScreenGuideManager.versionSupported) {
            val spt = PreferenceProvider.getDefaultPreference()
            spt.put("assist_screen_subscribe_key", true)
        }
        if (AssistScreenGuideManager.versionSupported) {
            hasSubscribeStatus = true
        }
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(
                "assistantscreen://cardstore/detailPage?astActivity=${if (isForceRecommend) "009" else "010"}&astPkg=$packageName&cardType=11036"
            )
        )
        // CLEAR_TASK together with NEW_TASK starts the target in a fresh task, clearing any
        // existing task it had.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        // Set after launching so the next onResume checks the subscription result.
        pendingResumeCheck = true
    }

    //清除状态
    fun clearGameGoBack() {
        gameGoBack = false
    }
}
