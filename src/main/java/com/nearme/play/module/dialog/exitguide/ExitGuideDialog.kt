/*
 * Shows an exit-guide dialog with game cards when the user leaves, or falls back to a toast or to
 * closing every tracked activity. The constructor either goes straight to onLoadFailed or passes
 * itself as the callback to ExitGuideDialogManager.getData. onCardsLoaded stores the title and
 * ids, then runs initView before initData, because initData builds and shows the dialog around the
 * content view that initView inflates. The flags mIsShowed, mIsClickKeyBack and
 * mIsClickNegativeButton are shared by the key listener, the button handlers and the dismiss
 * listener, and they decide which statistic is reported.
 */
package com.nearme.play.module.dialog.exitguide

import account.UserServiceHelper
import app.event.BlankEvent
import app.render.TimeFormatter
import app.ui.ColorParser
import app.ui.AlertDialogFactory
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.heytap.instant.game.web.proto.card.BaseCardDto
import com.nearme.play.R
import com.nearme.play.app.App
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.EventBusHelper
import com.oplus.play.middleware.comp.common.util.HourMinSecCountdown
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import com.nearme.play.window.QgAlertDialog

import log.Logger2

import welfare.api.WelfareManager

/**
 * Implements ExitGuideCardCallback, so card loading reports back through onCardsLoaded or
 * onLoadFailed.
 */
class ExitGuideDialog(private val mContext: Context) : ExitGuideCardCallback {
    private var mDialogProxy: QgAlertDialog? = null
    private var mListView: ExitGuideRecyclerView? = null
    private var mAdapter: ExitGuideAdapter? = null
    private var mContentView: View? = null
    private var mTitle = ""
    private var mIsShowed = false
    private var mIsClickNegativeButton = false
    private var mIsClickKeyBack = false
    private var sourceTag: String? = ""

    /**
     * Both ids are copied from the first card when present and stay empty otherwise. Every
     * statistics call below receives them.
     */
    private var pageId = ""
    private var expItemId = ""

    //退弹免广告券倒计时
    private var countDownTimer: HourMinSecCountdown? = null

    /**
     * Once isExitGuideEnabled has been set by an earlier toast, no cards are requested and
     * onLoadFailed decides the outcome directly.
     */
    init {
        val instance = ExitGuideDialogManager
        if (instance.isExitGuideEnabled) {
            onLoadFailed()
        } else {
            instance.getData(this)
        }
    }

    /**
     * Reads baseCardDtos[0], so the list must hold at least one card. An empty title falls back to
     * the default title string.
     */
    override fun onCardsLoaded(baseCardDtos: List<BaseCardDto>, title: String, sourceTag: String) {
        Logger2.log("exitguidedialog", "ExitGuideDialog getCardDataSuccess()")
        mTitle = if (title.isEmpty()) mContext.getString(R.string.exit_dialog_title_default) else title
        this.sourceTag = sourceTag
        if (baseCardDtos[0].pageId != null) {
            pageId = baseCardDtos[0].pageId.toString()
        }
        if (baseCardDtos[0].expItemId != null) {
            expItemId = baseCardDtos[0].expItemId.toString()
        }
        initView()
        initData(baseCardDtos)
    }

    /**
     * Always sets the exit-guide preference flag and marks the dialog as not showing before it
     * picks a branch.
     */
    override fun onLoadFailed() {
        QuickGamePrefs.setExitGuideFlag(App.getInstance2(), true)
        val content = CommonConfigUtil.getExitGuideDialogToastContent()
        Logger2.log("exitguidedialog", "ExitGuideDialog showToast() content " + content)
        val instance = ExitGuideDialogManager
        instance.setDialogShowing(false)
        // The toast path runs only with non-empty content while strategyType is 0. Example: the
        // first exit shows the toast, sets isExitGuideEnabled and sets strategyType to 1. The next
        // dialog then goes from init straight back here, takes the else branch, resets
        // strategyType to 0 and finishes all activities.
        if (!TextUtils.isEmpty(content) && instance.strategyType == 0) {
            instance.isExitGuideEnabled = true
            Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show()
            instance.strategyType = instance.strategyType + 1
            // BlankEvent is posted only when the manager's isEnabled is true.
            if (instance.isEnabled) {
                EventBusHelper.post(BlankEvent())
            }
        } else {
            instance.strategyType = 0
            ActivityTracker.finishAll()
        }

    }

    //初始化退出view
    private fun initView() {
        Logger2.log("exitguidedialog", "ExitGuideDialog initView()")
        mAdapter = ExitGuideAdapter(mContext)
        val inflater = LayoutInflater.from(mContext)
        mContentView = inflater.inflate(R.layout.exit_guide_dialog_content_layout, null)
        mListView = mContentView?.findViewById<ExitGuideRecyclerView>(com.nearme.play.card.impl.R.id.list_view)
        mListView?.adapter = mAdapter
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        mListView?.layoutManager = manager

        if (!CommonConfigUtil.isAdFreeTipSwitch() || TextUtils.isEmpty(UserServiceHelper.platformToken())) return
        // The timer is created once and reused, and the dismiss listener cancels it.
        if (countDownTimer == null) countDownTimer = HourMinSecCountdown()
        // A null response leaves the tip layout hidden. The branches take priority in order:
        // vouchers in use, then vouchers about to expire, then unused vouchers.
        WelfareManager.getInstance().queryVoucherSummary { rsp ->
            rsp ?: return@queryVoucherSummary null
            mContentView!!.run {
                val layout = findViewById<LinearLayout>(R.id.ly_ad_free_layout)
                val mTvTips = layout.findViewById<TextView>(R.id.tv_promotion_tips)
                var isVisible = false
                if (rsp.usingNum != null && rsp.usingNum > 0) {
                    layout.findViewById<View>(R.id.tv_promotion_title).visibility = View.VISIBLE
                    // With more than a day left the tip is static text. Otherwise leftTime drives
                    // a countdown, and each tick is posted to the TextView so the text is set
                    // through the view's message queue.
                    if (TimeFormatter.isOverOneDay(rsp.leftTime)) {
                        mTvTips.text = mContext.getString(R.string.high_freq_ad_promotion_instruction1)
                    } else {
                        mTvTips.text = mContext.getString(R.string.high_freq_ad_promotion_instruction3)
                        val timeDisplay = layout.findViewById<TextView>(R.id.tv_promotion_time)
                        rsp.leftTime?.let {
                            countDownTimer?.apply {
                                setDuration(it.toLong())
                                startTimer(null) { timeStr -> timeDisplay.post { timeDisplay.text = timeStr } }
                            }
                        }
                    }
                    isVisible = true

                } else if (rsp.soonExpireAdVoucherNum != null && rsp.soonExpireAdVoucherNum > 0) {
                    mTvTips.text = mContext.getString(
                        R.string.high_freq_ad_promotion_instruction2
                    )
                    isVisible = true
                } else if (rsp.unusedNum != null && rsp.unusedNum > 0) {
                    mTvTips.text = mContext.getString(
                        R.string.high_freq_ad_promotion_instruction4
                    )
                    isVisible = true
                }
                // The layout becomes visible only when one branch matched. With all three counts
                // null or zero it stays as inflated.
                if (isVisible) layout.visibility = View.VISIBLE

            }
            // The query callback must return a value, and it has no result to give.
            null
        }
    }

    //初始化退出数据
    private fun initData(cardsList: List<BaseCardDto>) {
        Logger2.log("exitguidedialog", "ExitGuideDialog initData()")
        mAdapter?.setDataList(cardsList)
        //显示弹窗
        showAlertDialog(cardsList)
        mDialogProxy?.show()
        // The listener returns true, so it consumes every key event, including back presses it
        // does not act on.
        mDialogProxy?.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            Logger2.log(
                "exitguidedialog",
                "setOnKeyListener event.repeatCount " + event.repeatCount + " mIsShowed " + mIsShowed + " event.isLongPress " + event.isLongPress
            )
            // Only the first back event counts, and only after mIsShowed. It sets mIsClickKeyBack
            // before dismissing, so the dismiss listener skips the exit-button report because
            // reportNormalJumpClick already covers it.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0 && mIsShowed) {
                mIsClickKeyBack = true
                ExitGuideStatistics.reportNormalJumpClick()
                mDialogProxy?.dismiss()
                ActivityTracker.finishAll()
            }
            true
        })
        // For 700 ms after showing, back presses are swallowed without closing the dialog.
        mListView?.postDelayed({ mIsShowed = true }, 700)
        //上报
        ExitGuideStatistics.reportOverseaExpose(pageId, expItemId)
        mDialogProxy?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(ColorParser.getColor(mContext))
    }

    private fun showAlertDialog(cardsList: List<BaseCardDto>) {
        // With more games, the positive button swaps the shown card and reports a change-game
        // click. Without them, it only dismisses.
        val hasMoreGames = ExitGuideConfig.hasMoreGames(cardsList)
        val textId = if (hasMoreGames) {
            R.string.exit_dialog_more_game
        } else {
            R.string.exit_dialog_exit
        }
        mDialogProxy = AlertDialogFactory.createTitledViewProxy(
            mContext,
            mTitle,
            mContentView,
            AlertDialogFactory.ButtonSpec(
                mContext.getString(textId)
            ) { dialog, _ ->
                if (hasMoreGames) {
                    mAdapter?.releaseCurrentHolder()
                    ExitGuideStatistics.reportChangeGameClick(pageId, expItemId)
                } else if (dialog != null) dialog.dismiss()
            },
            AlertDialogFactory.ButtonSpec(
                mContext.getString(R.string.exit_over)
            ) { dialog, _ ->
                dialog?.dismiss()
                mIsClickNegativeButton = true
                ActivityTracker.finishAll()
            }
        ) {
            // Dismiss handling clears the manager's showing state, stops the current card holder
            // and cancels the countdown. It then resets both click flags so a later dismissal
            // starts clean.
            Logger2.log(
                "exitguidedialog",
                "onCreateDialog setOnDismissListener() mIsClickNegativeButton $mIsClickNegativeButton mIsClickKeyBack $mIsClickKeyBack"
            )
            ExitGuideDialogManager.setDialogShowing(false)
            mAdapter?.stopCurrentHolder()
            countDownTimer?.cancel()
            // Example: the exit button sets mIsClickNegativeButton, so the report is sent with
            // true. A plain dismissal reports false, and a back-key dismissal sends no report
            // here.
            if (!mIsClickKeyBack) {
                ExitGuideStatistics.reportExitButtonClick(
                    pageId,
                    mIsClickNegativeButton,
                    expItemId
                )
            }
            mIsClickKeyBack = false
            mIsClickNegativeButton = false

        }
        // The negative text colour is applied again on every show.
        mDialogProxy?.setOnShowListener {
            mDialogProxy?.getButton(DialogInterface.BUTTON_NEGATIVE)
                ?.setTextColor(ColorParser.getColor(mContext))
        }
        // After 500 ms the positive button's click listener is replaced. The new listener only
        // dismisses when there are no more games.
        mContentView?.postDelayed({
            mDialogProxy?.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener(View.OnClickListener {
                if (hasMoreGames) {
                    mAdapter?.releaseCurrentHolder()
                    ExitGuideStatistics.reportChangeGameClick(pageId, expItemId)
                } else {
                    mDialogProxy?.dismiss()
                }
            })
        }, 500)
        mDialogProxy?.setCancelable(true)
    }

    /**
     * Closes the dialog from outside.
     */
    fun dismissDialog() {
        Logger2.log("exitguidedialog", "ExitGuideDialog onDismissDialog()")
        mDialogProxy?.dismiss()
        // The countdown is cancelled here and also in the dismiss listener.
        countDownTimer?.cancel()
    }

}
