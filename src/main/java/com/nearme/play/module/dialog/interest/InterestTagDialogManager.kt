/*
 * Decides whether and when to show the interest-tag dialog, and reports the tags the user picked.
 * queryInterestTagDialogStrategy asks the popup strategy service for a popup decision; when it
 * allows a popup, it starts a CountdownTimerHelper, and the timer's finish posts an
 * InterestTagEvent. The timer can be paused and resumed between those steps. requestCommit posts
 * the selected ids, and on failure implementTicketWorker re-runs it in the background against
 * labelSet. The retry counter and the dialog and timer references are shared state of this
 * singleton.
 */
package com.nearme.play.module.dialog.interest

import android.content.Context
import android.os.CountDownTimer
import app.net.request.ApiUrls
import app.net.request.QgNetworkClientUtil
import app.net.request.ResponseHandler
import app.request.RequestUrlBuilder
import io.reactivex.schedulers.Schedulers
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.interesttag.InterestTagsReq
import com.heytap.instant.game.web.proto.popup.strategy.InterestTag
import com.heytap.instant.game.web.proto.popup.strategy.InterestTagStrategyRsp
import com.nearme.play.net.core.responsor.ResponseError
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import com.oplus.play.middleware.comp.common.util.EventBusHelper
import popup.PopupStrategyManager
import io.reactivex.Observable
import log.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 兴趣标签弹框业务逻辑管理类
 */
object InterestTagDialogManager {
    /**
     * Number of report attempts made since the last success or give-up; requestCommit reads,
     * increments and clears it.
     */
    private var commitRetryCount = 0
    val maxRetryCount = 3
    private const val TAG = "InterestTagDialogManager"

    private var countdownTimer: CountdownTimerHelper? = null
    private var dialog: InterestTagDialog? = null
    /**
     * Set only as a side effect of isPopupShowing seeing a visible dialog; once true, later
     * strategy queries return early.
     */
    private var hasShownPopup = false
    /**
     * One-shot flag: tryShowPendingPopup shows the dialog only while it is true, then clears it.
     */
    private var pendingPopup: Boolean = false
    /**
     * Tags taken from the last strategy response that allowed a popup; the field stays null until
     * then.
     */
    var interestTags: MutableList<InterestTag>? = null
    /**
     * The set that background retries resend; retries never use the argument passed to the first
     * requestCommit.
     */
    val labelSet: HashSet<Long> = HashSet<Long>()

    fun setPendingPopup(pendingPopup: Boolean) {
        this.pendingPopup = pendingPopup
    }

    private fun showPendingPopup(context: Context) {
        if (pendingPopup) {
            showPopupDialog(context)
            pendingPopup = false
        }
    }

    private fun hasInterestTagCache(context: Context): Boolean {
        return QuickGamePrefs.isInterestTagDialogFlag(context)
    }

    /**
     * 初始化倒计时器
     */
    private fun startNewCountdown(duration: Long) {
        // A paused helper reports isRunning false, so it falls through to this branch and is
        // replaced by a fresh full-length countdown.
        if (isTimerRunning()) {
            Logger2.debug(TAG, " 正在计时中")
        } else {
            countdownTimer = CountdownTimerHelper(duration, DialogTimerCallback())
            startCountdownTimer()
        }
    }


    /**
     * 开始计时
     */
    private fun startCountdownTimer() {
        Logger2.debug(TAG, " startCountdownTimer")
        countdownTimer?.startTimer()
    }


    /**
     * Only builds the dialog and keeps the reference; a later builder call replaces it without
     * dismissing the older one.
     */
    fun showPopupDialog(context: Context) {
        Logger2.debug(TAG, " popupDialog() $dialog")
        dialog = InterestTagDialog(context, false)
    }

    //弹框是否显示
    fun isPopupShowing(): Boolean {
        // The visibility check also records in hasShownPopup that the popup was shown, which gates
        // future strategy queries.
        if (dialog == null) return false
        if (dialog?.isShowing() == true) {
            hasShownPopup = true
        }
        return dialog?.isShowing() ?: false
    }

    fun isTimerRunning(): Boolean {
        Logger2.debug(TAG, " isTimerRunning=" + countdownTimer?.isRunning)
        return countdownTimer != null && countdownTimer!!.isRunning
    }

    fun tryShowPendingPopup(context: Context) {
        showPendingPopup(context)
    }

    fun pauseCountdownTimer() {
        Logger2.debug(TAG, " pauseCountdownTimer")
        countdownTimer?.pauseTimer()
    }

    fun queryInterestTagDialogStrategy(context: Context) {
        // The query is skipped if the preference flag is set or a popup was already seen in this
        // process.
        if (hasInterestTagCache(context)) {
            Logger2.debug(TAG, " 兴趣标签缓存已存在")
            return
        }
        if (hasShownPopup) {
            Logger2.debug(TAG, " 弹框已经显示过")
            return
        }
        Logger2.debug(TAG, " queryInterestTagDialogStrategy ")
        PopupStrategyManager.obtain()?.queryPopupStrategy(0, "all", 8)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(fun(response: Response<*>?) {
                // The type check also rules out null data, so the cast and the non-null assertion
                // below cannot fail.
                if (response?.data is InterestTagStrategyRsp) {
                    val interestTagStrategyRsp = response.data as InterestTagStrategyRsp?
                    Logger2.debug(TAG, " InterestTagStrategyRsp =$interestTagStrategyRsp")
                    if (interestTagStrategyRsp?.getIsPopup() != 0) {
                        // The popup time arrives in seconds; a value of 5 starts a 5000 ms
                        // countdown.
                        startNewCountdown(interestTagStrategyRsp!!.getPopupTime().toLong() * 1000)
                        interestTags = interestTagStrategyRsp.getInterestTag()
                    }
                }
            })
    }

    /**
     * 销毁弹框设置为空
     */
    fun releaseDialog() {
        Logger2.debug(TAG, " releaseDialog() ")
        dialog?.dismiss()
        dialog = null
    }

    /**
     * 上报所选兴趣标签，失败时经后台任务重试
     */
    fun requestCommit(commitset: HashSet<Long>?) {
        Logger2.debug(TAG, " requestCommit ")
        // Calls with counts 0 to 3 each send a request, so at most four sends happen before the
        // fifth call resets the counter and stops.
        if (commitRetryCount > maxRetryCount) {
            commitRetryCount = 0
            Logger2.debug(TAG, " 结束重试")
            return
        }
        // The counter is cleared on the give-up path above and when a report succeeds.
        commitRetryCount++
        val interestTags = InterestTagsReq()
        var xx = ""
        Logger2.debug(TAG, " requestCommit mLabelSet=$commitset")
        // Ids are joined with commas: the set {3, 7} yields "3,7" when the request's tag string
        // starts out null.
        if (commitset != null) {
            for (mIId in commitset) {
                xx = mIId.toString()
                if (interestTags.getInterestTags() != null) {
                    interestTags.setInterestTags(interestTags.getInterestTags() + "," + xx)
                } else {
                    interestTags.setInterestTags(xx)
                }
            }
        }
        Logger2.debug(TAG, " requestCommit interestTags=$interestTags")
        val paramBuilderV2 = RequestUrlBuilder.ParamsBuilder()
        paramBuilderV2.setTag(interestTags)
        QgNetworkClientUtil.sendPostRequest(
            ApiUrls.InterestTagUrls.getReportUrl(),
            paramBuilderV2.build(),
            Response::class.java,
            object : ResponseHandler<Response<*>>() {
                override fun onError(rsp: ResponseError) {
                    Logger2.debug(TAG, "Request onFailure() " + rsp.message)
                    // Transport errors, a null body and any code other than "2000" all go into the
                    // same background retry path.
                    implementTicketWorker()
                }

                override fun onSuccess(response: Response<*>?) {
                    if (response == null) {
                        implementTicketWorker()
                    } else {
                        if ("2000" == response.code) {
                            commitRetryCount = 0
                            Logger2.debug(TAG, " 上报成功")
                        } else {
                            Logger2.debug(TAG, " 上报失败")
                            implementTicketWorker()
                        }
                    }
                }


            });
    }

    fun resetPopupDialog(context: Context) {
        Logger2.debug(TAG, " reset popupDialog() $dialog")
        // Replaces the dialog reference the same way as showPopupDialog, but passes true as the
        // second constructor argument.
        dialog = InterestTagDialog(context, true)
    }

    fun resumeCountdownTimer() {
        Logger2.debug(TAG, " resumeCountdownTimer")
        countdownTimer?.resumeTimer()
    }


    /**
     * The empty string exists only so fromCallable has a value to emit; the actual work is the
     * asynchronous report call.
     */
    private fun commitLabelsInBackground(): String {
        requestCommit(labelSet)
        return ""
    }


    /**
     * Runs commitLabelsInBackground on an IO thread and logs the result or error on the main
     * thread. It nests inside requestCommit's own callbacks until the retry limit stops it.
     */
    fun implementTicketWorker() {
        Observable.fromCallable<String> { commitLabelsInBackground() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    Logger2.debug(TAG, "执行后台任务成功")
                },
                { error ->
                    Logger2.debug(TAG, "执行后台任务 is error " + error.message)
                }
            )
    }

    /**
     * 弹框回调
     */
    class DialogTimerCallback : CountdownTimerHelper.TimerCallback {

        override fun onTick(millisUntilFinished: Long) {
            Logger2.debug(TAG, " onTick=" + millisUntilFinished)
        }

        /**
         * The countdown ending does not open the dialog here; it only posts the event for a
         * subscriber to act on.
         */
        override fun onFinish() {
            Logger2.debug(TAG, " onFinish")
            EventBusHelper.post(InterestTagEvent())
        }
    }

    /**
     * Wraps CountDownTimer so a countdown can be paused and resumed from the remaining time
     * instead of restarting.
     */
    class CountdownTimerHelper(
        private val durationMillis: Long,
        val callback: TimerCallback
    ) {

        private var timer: CountDownTimer? = null

        var isRunning: Boolean = false

        fun pauseTimer() {
            Logger2.debug(TAG, " pauseTimer isTimerRunning=" + isRunning + "--timeLeft=" + timeLeftMillis)
            // Cancelling discards the platform timer but keeps timeLeftMillis, so resumeTimer can
            // continue from where it stopped.
            if (isRunning && timeLeftMillis > 0) {
                timer?.cancel()
                timer = null
                isRunning = false
            }
        }


        /**
         * Starts at the full duration and is updated on every tick; it becomes 0 on finish, which
         * blocks any later resume.
         */
        private var timeLeftMillis: Long = durationMillis


        fun resumeTimer() {
            Logger2.debug(TAG, " resumeTimer isTimerRunning=" + isRunning + "--timeLeft=" + timeLeftMillis)
            // A new CountDownTimer is built from the remaining time; 12000 ms left produces a
            // 12-second countdown that still ticks once per second.
            if (!isRunning && timeLeftMillis > 0) {
                timer = object : CountDownTimer(timeLeftMillis, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        timeLeftMillis = millisUntilFinished // ✅ 更新剩余时间
                        // The callback receives whole seconds, so 4500 ms left is reported as 4.
                        callback.onTick(millisUntilFinished / 1000)
                    }

                    override fun onFinish() {
                        isRunning = false
                        timeLeftMillis = 0
                        callback.onFinish()
                    }
                }.start()
                isRunning = true
            }
        }
        /**
         * Reads timeLeftMillis as well, so calling it after a pause continues the countdown; it
         * restarts from the full duration only on a new helper.
         */
        fun startTimer() {
            if (!isRunning) {
                isRunning = true
                timer =
                    object : CountDownTimer(timeLeftMillis, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            timeLeftMillis = millisUntilFinished // ✅ 更新剩余时间
                            callback.onTick(millisUntilFinished / 1000)
                        }

                        override fun onFinish() {
                            isRunning = false
                            timeLeftMillis = 0
                            callback.onFinish()
                        }
                    }.start()
            }
        }

        /**
         * onTick receives whole seconds left, and onFinish runs once when the countdown reaches
         * zero.
         */
        interface TimerCallback {
            fun onTick(secondsLeft: Long)
            fun onFinish()
        }
    }

}
