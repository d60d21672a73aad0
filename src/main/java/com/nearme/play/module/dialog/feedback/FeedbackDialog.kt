/*
 * Builds and shows a bottom-sheet feedback panel for the game held by FeedbackTimeRecorder, where
 * the player picks option chips and types text before submitting. Without a network the
 * constructor stops after logging. Otherwise it loads the game icon, creates a
 * FeedbackDialogHelper bound to this view and asks it to check the login state. The FeedbackView
 * callbacks drive the rest: onReady(true) runs initData4 on a single background executor, which
 * asks the helper whether the dialog may show and then requests the strategy, and a non-null
 * setPopupData builds the UI on the main thread through initView4. The close button, back key and
 * touch handler each record a close for today and report it, while submit hands the options and
 * text to the helper, and onSubmitSuccess dismisses the panel.
 */
package com.nearme.play.module.dialog.feedback

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import com.garberex.appcompat.chip.COUIChip
import com.garberex.appcompat.edittext.COUICardMultiInputView
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.google.android.material.chip.ChipGroup
import com.heytap.instant.game.web.proto.popup.FeedbackPopupRsp
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.util.QgCardUtils
import com.nearme.play.model.data.entity.GameInfo
import com.oplus.play.middleware.comp.common.util.FeedbackTimeRecorder
import com.oplus.play.middleware.comp.common.util.ImageUtils
import com.oplus.play.standalone.uiwidget.QgButton
import com.oplus.play.standalone.uiwidget.QgTextView
import app.image.ImageLoader
import app.util.NetworkMonitor
import app.util.ThreadUtils
import app.util3.ToastHelper
import text.TextViewHelper
import log.Logger2

/**
 * Des: 游戏反馈弹框
 */
class FeedbackDialog(private val context: Context) : FeedbackView {
    /**
     * Null until initView4 runs createDialog, so isShowing returns null and dismissDialog does
     * nothing before popup data arrives.
     */
    private var dialog: COUIBottomSheetDialog? = null
    private var chipGroup: ChipGroup? = null
    private var inputView: COUICardMultiInputView? = null
    private var scrollView: ScrollView? = null
    private var optionContainer: LinearLayout? = null
    private var popupRsp: FeedbackPopupRsp? = null
    /**
     * Created only by initOptions when options exist and null otherwise; the submit check treats
     * null the same as empty.
     */
    private var selectedOptions: HashSet<String>? = null

    // 用于拼接选项的文字
    private var optionText: String = ""
    /**
     * Read once at construction and later passed to requestDialogStrategy2; getInstance() must be
     * non-null here or the constructor throws.
     */
    private val timesSize = FeedbackTimeRecorder.getInstance()!!.elapsedSeconds
    private var gameInfo: GameInfo? = null
    private var icon: Drawable? = null
    private var feedbackHelper: FeedbackDialogHelper? = null
    /**
     * Kept as one instance so the focus listener can remove exactly the listener it added; after
     * each layout pass while it is attached, it scrolls to the bottom.
     */
    private val scrollToBottomListener = ViewTreeObserver.OnGlobalLayoutListener {
        scrollView?.fullScroll(View.FOCUS_DOWN)
    }

    init {
        Logger2.log(TAG, "FeedbackDialog timesize $timesSize")
        // With no network, gameInfo, icon and feedbackHelper stay null, and every later step that
        // goes through them is skipped.
        if (!NetworkMonitor.isNetworkAvailable(App.getSharedApp())) {
            Logger2.log(TAG, "FeedbackDialog no network ")
        } else {
            gameInfo = FeedbackTimeRecorder.getInstance()?.gameInfo
            // Loaded up front; initView4 falls back to ImageLoader with a placeholder when this is
            // null.
            icon = ImageUtils.loadDrawableFromUrl(gameInfo?.iconUrl, "")
            feedbackHelper = FeedbackDialogHelper(this)
            feedbackHelper?.checkLoginState()
        }
    }

    /**
     * 初始化输入框监听器
     */
    private fun setupInputListeners(maxLength: Int) {

        // 输入框文本变化监听
        inputView?.editText?.addTextChangedListener(object : TextWatcher {
            // Line count seen after the previous edit. It starts at 0, so the first edit, which
            // moves the count to 1, does not scroll.
            private var lastLineCount = 0

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                Logger2.log("FeedbackDialog", "initTextChangeListener beforeTextChanged()")
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Logger2.log("FeedbackDialog", "initTextChangeListener onTextChanged()")
            }

            override fun afterTextChanged(editable: Editable?) {
                val length = editable.toString().length
                val currentLineCount = inputView?.editText?.lineCount
                Logger2.log("FeedbackDialog", "initTextChangeListener afterTextChanged() count: $currentLineCount")
                // Fires only on an exact match with maxLength, 55 here, so each edit that leaves
                // exactly 55 characters shows the limit toast again.
                if (maxLength == length) {
                    ToastHelper.getInstance(App.getSharedApp())
                        .showOnUiThread(App.getSharedApp().getString(R.string.play_service_feedback_limit), Toast.LENGTH_SHORT)
                }
                if (currentLineCount != null && lastLineCount == currentLineCount) {
                    Logger2.log("FeedbackDialog", "initTextChangeListener afterTextChanged() ScrollView")
                    scrollView?.post { scrollView?.fullScroll(View.FOCUS_DOWN) }
                }
                // A null line count keeps the previous value.
                if (currentLineCount != null) {
                    lastLineCount = currentLineCount
                }
            }
        })

        //底部输入框获得焦点的时候，滚动到底部
        inputView?.setOnFocusChangeListener { v, hasFocus ->
            Logger2.log("FeedbackDialog", "setOnFocusChangeListener:hasFocus $hasFocus")
            if (hasFocus) {
                // A single listener is kept while focused and removed when focus is lost.
                scrollView?.viewTreeObserver?.removeOnGlobalLayoutListener(scrollToBottomListener)
                scrollView?.viewTreeObserver?.addOnGlobalLayoutListener(scrollToBottomListener)
            } else {
                scrollView?.viewTreeObserver?.removeOnGlobalLayoutListener(scrollToBottomListener)
            }
        }
    }


    /**
     * 临时禁用点击
     */
    private fun disableClickTemporarily(view: View?) {
        // Blocks taps for MAX_CLICKABLE_TIME (2000 ms), then restores clickability through the
        // view's own message queue.
        view?.isClickable = false
        view?.postDelayed({ view.isClickable = true }, MAX_CLICKABLE_TIME)
    }

    /**
     * 初始化选项列表
     */
    private fun initOptions() {
        val options = popupRsp?.optionRsps
        // With no options the whole section is hidden and selectedOptions stays null.
        if (options == null || options.size == 0) {
            optionContainer?.visibility = View.GONE
            return
        }
        // Both are reset, so optionText lists only this response's options.
        selectedOptions = HashSet()
        optionText = ""

        //创建选中状态数组
        val isOptionsChecked = BooleanArray(options.size)

        // 动态生成选项
        for (i in options.indices) {
            // Walks rows of OPTION_COLUMNS. With 5 options, row 0 builds indices 0 to 2, row 1
            // builds 3 and 4 and then breaks at 5, and rows 2 to 4 break at once, so each option
            // gets exactly one chip, in order.
            for (j in 0 until OPTION_COLUMNS) { // 每行3个选项
                val optionIndex = i * OPTION_COLUMNS + j
                if (options.size <= optionIndex) break

                val chip = LayoutInflater.from(context).inflate(R.layout.play_service_item_option, chipGroup, false) as COUIChip
                chip.text = options[optionIndex].optionContent
                // Joins every offered option, not only the chosen ones, with an underscore: A, B
                // and C give A_B_C. Index 0 adds no separator because indices rise from 0.
                optionText = if (optionIndex == 0) {
                    optionText + options[optionIndex].optionContent
                } else {
                    optionText + "_" + options[optionIndex].optionContent
                }

                //初始化状态
                isOptionsChecked[optionIndex] = false

                // Toggles the chip and the set together; the set holds option text, so two options
                // with the same content share one entry.
                chip.setOnClickListener {
                    if (!isOptionsChecked[optionIndex]) {
                        //未选中，添加选项并记录
                        selectedOptions?.add(options[optionIndex].optionContent)
                        chip.isChecked = true
                        isOptionsChecked[optionIndex] = true
                    } else {
                        //已选中，再次点击取消
                        selectedOptions?.remove(options[optionIndex].optionContent)
                        chip.isChecked = false
                        isOptionsChecked[optionIndex] = false
                    }
                }
                chipGroup?.addView(chip)
            }
        }
    }

    /**
     * 初始化Dialog界面
     */
    private fun initView4() {

        // 创建Dialog
        dialog = createDialog()
        // 初始化视图
        chipGroup = dialog?.findViewById(R.id.chip_group)
        // These lookups need createDialog to have set the content view first, so they must stay
        // after it.
        inputView = dialog?.findViewById(R.id.inputView)
        scrollView = dialog?.findViewById(R.id.scroll_view)
        optionContainer = dialog?.findViewById(R.id.option_container)
        val btnCommit = dialog?.findViewById<QgButton>(R.id.start_open_game)
        val turnbutton = dialog?.findViewById<QgTextView>(R.id.turn_qgbutton)
        val gameIcon = dialog?.findViewById<ImageView>(R.id.iv_game_icon)

        TextViewHelper.applyStyle(turnbutton)

        // 设置输入提示
        inputView?.hint = popupRsp?.feedbackTips
        if (icon != null) {
            gameIcon?.setImageDrawable(icon)
        } else {
            ImageLoader.loadImageWithPlaceholder(gameIcon, gameInfo?.getIconUrl(), R.drawable.play_service_game_icon_placeholder)
        }

        // 设置游戏名称
        dialog?.findViewById<TextView>(R.id.tv_game_name)?.text = gameInfo?.getDisplayName()

        //设置反馈问题
        dialog?.findViewById<TextView>(R.id.tv_feedback_question)?.text = popupRsp?.title
        
        Logger2.log(TAG, "FeedbackDialog initView() " + gameInfo?.getPkgName())
        // The tag line is the first tag name, then " | ", then the count as formatted by
        // QgCardUtils; with no tag, only the count is shown.
        val playerCount = gameInfo?.getPlayerCount()?.let { QgCardUtils.getPlayerCount(it) }
        val text = if (gameInfo?.getGameTags()?.firstOrNull()?.name != null) {
            "" + gameInfo?.getGameTags()?.firstOrNull()?.name + " | " + playerCount
        } else {
            "" + playerCount
        }
        // 设置游戏标签
        dialog?.findViewById<TextView>(R.id.tv_game_tags)?.text = text

        val string = App.getSharedApp().getString(R.string.play_service_feedback_subtitle)
        val spannableString = SpannableString(string)
        // Colours the single character at index 19 red; setSpan throws if the subtitle string is
        // shorter than 20 characters.
        val startIndex = 19
        val endIndex = 20
        spannableString.setSpan(ForegroundColorSpan(Color.RED), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        dialog?.findViewById<TextView>(R.id.feedback_subtitle)?.text = spannableString

        // 提交按钮逻辑
        btnCommit?.setOnClickListener {
            // Locks the button first, so even taps rejected below are blocked for 2000 ms.
            disableClickTemporarily(it)

            // 无网络时提示
            if (!NetworkMonitor.isNetworkAvailable(App.getSharedApp())) {
                ToastHelper.getInstance(App.getSharedApp()).showOnUiThread(context.getString(R.string.play_service_network_none_toast), Toast.LENGTH_SHORT)
                return@setOnClickListener
            }
            val ediString = inputView?.editText?.text.toString()
            // 选项为空且输入框为空时提示
            if (selectedOptions.isNullOrEmpty() && TextUtils.isEmpty(ediString)) {
                ToastHelper.getInstance(App.getSharedApp())
                    .showOnUiThread(App.getSharedApp().getString(R.string.play_service_feedback_input_empty_or_options_empty), Toast.LENGTH_SHORT)
                return@setOnClickListener
            }
            // The dialog stays open here and onSubmitSuccess dismisses it. The report sends the
            // chosen options joined by an underscore, with checked=true.
            feedbackHelper?.commitFeedback(selectedOptions, ediString)
            val optionsString = selectedOptions?.joinToString("_")
            // A null gameInfo turns these into the text null, because toString is called on the
            // nullable value.
            val appId = gameInfo?.getAppid().toString() + ""
            val vId = gameInfo?.getVid().toString() + ""

            //点击事件打点
            FeedbackStatistics.reportFeedbackClick(appId, vId, gameInfo?.getPkgName(), true, optionsString)
        }
        
        // Marks the dialog closed for today, dismisses it and reports checked=false with the full
        // optionText rather than the selection.
        turnbutton?.setOnClickListener {
            feedbackHelper?.recordDialogClosedToday()
            dialog?.dismiss()
            val appId = gameInfo?.getAppid().toString() + ""
            val vId = gameInfo?.getVid().toString() + ""
            //点击事件打点
            FeedbackStatistics.reportFeedbackClick(appId, vId, gameInfo?.getPkgName(), false, optionText)
        }

        // 初始化选项
        initOptions()

        // 初始化输入监听
        setupInputListeners(MAX_TEXT_LENGTH)

        //展示dialog
        dialog?.show()
        val appId = gameInfo?.getAppid().toString() + ""
        val vId = gameInfo?.getVid().toString() + ""
        // Reported after show, and it relies on initOptions having filled optionText first.
        FeedbackStatistics.reportFeedbackExpose(appId, vId, gameInfo?.getPkgName(), optionText)
    }

    fun isShowing(): Boolean? {
        return dialog?.isShowing
    }

    fun dismissDialog() {
        dialog?.y0(false)
    }

    /**
     * 初始化数据，判断是否满足展示条件
     */
    private fun initData4() {
        Logger2.log(TAG, "FeedbackDialog initData() " + gameInfo?.getPkgName())
        // Stops when there is no game info, app id or helper; a false canLoad also ends here
        // without a request.
        val appId: Long = gameInfo?.getAppid() ?: return
        val canLoad = feedbackHelper?.isDialogEnabledInTime(gameInfo?.getPkgName(), appId) ?: return
        if (!canLoad) {
            return
        }
        // Passes the elapsed seconds captured at construction.
        feedbackHelper?.requestDialogStrategy2(timesSize)
    }

    override fun setPopupData(feedbackPopupRsp: FeedbackPopupRsp?) {
        // The response is kept even when it is null, but only a non-null one builds the UI, which
        // runs on the main thread because initView4 creates views.
        popupRsp = feedbackPopupRsp
        if (feedbackPopupRsp != null) {
            ThreadUtils.runOnMainThread { initView4() }
        }
    }

    override fun onNetworkError() {
        ThreadUtils.runOnMainThread {
            ToastHelper.getInstance(App.getSharedApp()).showOnUiThread(App.getSharedApp().getString(R.string.play_service_feedback_network_error), Toast.LENGTH_SHORT)
        }
    }

    override fun onReady(isExitGameHall: Boolean) {
        // onReady(false) does nothing, so the dialog never shows in that case.
        if (isExitGameHall) {
            ThreadUtils.executeSingle { initData4() }
        }
    }

    override fun onSubmitSuccess() {
        ThreadUtils.runOnMainThread {
            ToastHelper.getInstance(App.getSharedApp()).showOnUiThread(App.getSharedApp().getString(R.string.play_service_feedback_submit_fail), Toast.LENGTH_SHORT)
            dialog?.dismiss()
        }
    }

    companion object {
        const val TAG = "feedbackdialog"
        /**
         * Milliseconds, used by disableClickTemporarily.
         */
        const val MAX_CLICKABLE_TIME = 2000L
        const val OPTION_COLUMNS = 3
        /**
         * Used only to trigger the limit toast in setupInputListeners.
         */
        const val MAX_TEXT_LENGTH = 55
    }

    /**
     * 创建BottomSheetDialog
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun createDialog(): COUIBottomSheetDialog {
        val bottomSheetDialog =
            COUIBottomSheetDialog(context, R.style.DefaultBottomSheetDialog)
        bottomSheetDialog.getBehavior().setDraggable(false)
        bottomSheetDialog.setContentView(R.layout.play_service_layout_feedback_dialog4)
        bottomSheetDialog.K0().getDragView().setVisibility(View.GONE)
        bottomSheetDialog.Y1(false)
        // Reads couiColorSurfaceWithCard from the app theme, defaulting to 0 when it is absent;
        // the TypedArray is recycled right after the value is read.
        val typedArray = App.getSharedApp().obtainStyledAttributes(intArrayOf(R.attr.couiColorSurfaceWithCard))
        val background = typedArray.getColor(0, 0)
        typedArray.recycle()
        bottomSheetDialog.f2(background)
        var onlyOnce = 0
        // Acts only on the first event of a back press, because repeatCount 0 skips the repeats of
        // a held key. onlyOnce limits the report to the first press on this dialog, while every
        // press still records the close for today.
        bottomSheetDialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
                feedbackHelper?.recordDialogClosedToday()
                if (onlyOnce == 0) {
                    FeedbackStatistics.reportFeedbackClick(
                        gameInfo?.getAppid().toString() + "",
                        gameInfo?.getVid().toString() + "",
                        gameInfo?.getPkgName(),
                        false,
                        optionText
                    )
                    onlyOnce++
                }
            }
            // Returning false leaves the key unconsumed, so the dialog's default back handling
            // still runs.
            false
        }
        // Unlike the back key there is no once-only guard, so every touch reports a close.
        bottomSheetDialog.e2 { _, ev ->
            if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
                // Reacts only to ACTION_DOWN, so each gesture records and reports once.
                feedbackHelper?.recordDialogClosedToday()
                FeedbackStatistics.reportFeedbackClick(
                    gameInfo?.getAppid().toString() + "",
                    gameInfo?.getVid().toString() + "",
                    gameInfo?.getPkgName(),
                    false,
                    optionText
                )
            }
            false
        }
        return bottomSheetDialog
    }
}
