/*
 * Shows a popup where the user picks interest tags from InterestTagDialogManager.interestTags and
 * submits them. Construction runs initData, which clears the shared
 * InterestTagDialogManager.labelSet and copies the tags, and then initView, which builds the
 * dialog, adds one chip per tag, reports an exposure and shows the dialog. Chip clicks add or
 * remove tag ids in labelSet, up to five, while checkedStates tracks each chip's selection by
 * index. The finish button commits labelSet through the manager, while close, back and outside
 * taps each dismiss with a different stat report.
 */
package com.nearme.play.module.dialog.interest

import app.ui.AlertDialogFactory
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.garberex.appcompat.chip.COUIChip
import com.google.android.material.chip.ChipGroup
import com.heytap.instant.game.web.proto.popup.strategy.InterestTag
import com.oplus.play.middleware.comp.common.util.EventBusHelper
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import com.nearme.play.window.QgAlertDialog
import log.Logger2
import app.util3.ToastHelper
import com.nearme.play.R

class InterestTagDialog(private val context: Context, private val autoShow: Boolean) {

    private var dialogProxy: QgAlertDialog? = null

    private var chipGroup: ChipGroup? = null

    /**
     * Copied from the manager in order, so labels[i], checkedStates[i] and the i-th chip always
     * refer to the same tag.
     */
    private var labels: ArrayList<InterestTag>? = null
    private var checkedStates: BooleanArray? = null // 记录每个标签的选中状态
    /**
     * Time of the last outside tap; because it starts at 0, the first tap never counts as a
     * repeat.
     */
    private var lastBackgroundClickTime = 0L


    init {
        Logger2.log(TAG, " init")
        initData()
        initView()
    }

    private fun initData() {
        Logger2.log(TAG, " initData()")
        // Clearing first means each new dialog starts with no selection, even if an earlier dialog
        // left ids in the shared set.
        InterestTagDialogManager.labelSet?.clear()
        labels = ArrayList()
        InterestTagDialogManager.interestTags?.let {
            for (i in it) {
                labels?.add(i)
            }
        }
    }

    private fun initView() {
        Logger2.log(TAG, " initView()")
        val view = LayoutInflater.from(context).inflate(R.layout.layout_interest_tag, null)
        // The dialog is created before show() is called, so the chips are added to the inflated
        // view before it becomes visible.
        dialogProxy = createDialog(view)
        chipGroup = view.findViewById(R.id.cg_labels)
        buildChips()
        InterestTagStat.reportExpose()
        dialogProxy?.show()
    }

    /**
     * 标签栏处理点击事件的方法
     */
    private fun buildChips() {
        chipGroup?.removeAllViews()
        labels?.let { labels ->
            if (labels.isEmpty()) return
            // Sized to the tag list and recreated on every build. Chips are added in label order,
            // so child index matches array index.
            checkedStates = BooleanArray(labels.size) // 初始化选中状态数组

            // 创建芯片
            labels.forEachIndexed { index, interestTag ->
                // 从本地资源中加载布局文件
                val view = LayoutInflater.from(context).inflate(R.layout.layout_interest_tag_chip, chipGroup, false)
                val chip = view as COUIChip
                chip.setTextStartPadding(0f)
                chip.setTextEndPadding(0f)
                chip.text = interestTag.name
                checkedStates!![index] = false // 初始状态为未选中

                // 添加芯片选中状态监听器
                chip.setOnClickListener {
                    // 检查标签是否已经在数据集中或是否达到限制
                    if (InterestTagDialogManager.labelSet!!.contains(interestTag.interestId) || InterestTagDialogManager.labelSet?.size != 5) {
                        // 用户可以进行操作
                    } else {
                        ToastHelper.getInstance(context).showOnUiThread(context.resources.getString(R.string.interest_tag_select), Toast.LENGTH_LONG)
                        return@setOnClickListener
                    }

                    if (!checkedStates!![index]) {
                        // 选中标签
                        InterestTagDialogManager.labelSet?.add(interestTag.interestId)
                        chip.isChecked = true
                        checkedStates!![index] = true // 更新选中状态
                        // If this selection makes five, the remaining unchecked chips become
                        // uncheckable.
                        disableUnselectedChips()
                    } else {
                        InterestTagDialogManager.labelSet?.remove(interestTag.interestId)
                        chip.isChecked = false
                        checkedStates!![index] = false // 更新选中状态

                        // 再次启用未选中的芯片
                        enableUnselectedChips()
                    }
                }

                chipGroup?.addView(chip)
            }
        }
    }


    /**
     * 创建 Dialog
     */
    private fun createDialog(view: View): QgAlertDialog {
        val title = context.getString(R.string.interest_tag_title)
        // Its handler is empty; the real positive action is attached directly to the button
        // further below.
        val finishButton = AlertDialogFactory.ButtonSpec(context.getString(R.string.tv_interest_dialog_finish)) { _, _ -> }
        val closeButton = AlertDialogFactory.ButtonSpec(context.getString(R.string.tv_interest_dialog_close)) { _, _ ->
            dialogProxy?.dismiss()
            InterestTagStat.reportClick("no")
            // The same flag is also set after a successful finish.
            QuickGamePrefs.setInterestTagDialogFlag(context, true)
        }
        val dialog = AlertDialogFactory.createIconAlertProxy(context, title, 4, view, closeButton, finishButton)
        // Deferred with post so it runs after initView has called show(), when getButton can
        // return the button; if the button is missing, the null-safe call skips it.
        view.post {
            // 替换确定按钮的点击事件，校验已选标签后再提交
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener { view ->
                debounceClick(view)
                val labels = InterestTagDialogManager.labelSet
                // Committing needs at least one tag. With an empty set, only a tip is shown and
                // the dialog stays open; labelSet is asserted non-null here.
                if (labels!!.size < 1) {
                    ToastHelper.getInstance(context)
                        .showOnUiThread(context.resources.getString(R.string.select_tips), Toast.LENGTH_SHORT)
                    return@setOnClickListener
                }

                // The order is: commit, notify subscribers with InterestTagSaveEvent, then dismiss
                // and report.
                InterestTagDialogManager.requestCommit(InterestTagDialogManager.labelSet)
                EventBusHelper.post(InterestTagSaveEvent())
                dialogProxy?.dismiss()
                InterestTagStat.reportClick("yes")
                QuickGamePrefs.setInterestTagDialogFlag(context, true)
            }
        }
        // The key listener captures this counter, so a back press is reported at most once per
        // dialog.
        var back = 0
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK
                && event.repeatCount == 0
                && back == 0
            ) {
                InterestTagStat.reportClick("other")
                back++
            }
            // Returning false leaves the back key unconsumed, so the dialog's default back
            // handling still runs.
            false
        }
        dialog.setOutsideTouchListener { _, _ ->
            Logger2.log(TAG, "---点击了背景")
            val currentTime = System.currentTimeMillis()
            // A second tap within 2000 ms closes the dialog. For example, a tap at 10000 ms with
            // tags chosen shows a toast; another tap at 11500 ms gives 1500 ≤ 2000 and dismisses.
            if (currentTime - lastBackgroundClickTime <= 2000) {
                // 两秒内再次点击了背景，窗体消失
                Logger2.log(TAG, "---2秒内再次点击了背景 弹框消失")
                dismissDialog()
            } else {
                val labels = InterestTagDialogManager.labelSet
                // With nothing selected, a single outside tap is enough to close the dialog.
                if (labels?.size == 0) {
                    dismissDialog()
                } else {
                    ToastHelper.getInstance(context)
                        .showOnUiThread(context.resources.getString(R.string.press_back_to_close), Toast.LENGTH_SHORT)
                }
            }
            // 更新上一次点击背景的时间
            lastBackgroundClickTime = currentTime
            // Consumes the outside touch.
            true
        }
        dialog.setOnDismissListener {

        }
        return dialog
    }

    /**
     * 防抖点击
     */
    private fun debounceClick(v: View?){
        v?.let {
            // Blocks clicks on the button for 1000 ms; the handler for the current click still
            // runs to the end.
            v.isClickable = false
        }

        v?.postDelayed({
            v.let {
                v.isClickable = true
            }
        }, 1000)
    }

    private fun dismissDialog() {
        dialogProxy?.dismiss()
        // Used for outside-tap closes; the public dismiss below closes the dialog without
        // reporting.
        InterestTagStat.reportClick("other")
    }

    fun dismiss() {
        dialogProxy?.dismiss()
    }

    /**
     * Returns null rather than false if no dialog exists.
     */
    fun isShowing() = dialogProxy?.isShowing()

    private fun disableUnselectedChips() {
        // Only acts when the set holds exactly five ids, which is right after the fifth selection.
        if (InterestTagDialogManager.labelSet?.size == 5) {
            for (index in 0 until chipGroup!!.childCount) {
                // The child at index matches checkedStates[index] because chips were added in
                // label order.
                val chip = chipGroup!!.getChildAt(index).findViewById<COUIChip>(R.id.chip_item)
                if (!checkedStates!![index]) {
                    // 禁用未选中的芯片
                    chip.isCheckable = false
                }
            }
        }
    }

    private fun enableUnselectedChips() {
        // A size of four here means a removal has just dropped the set from five, so unchecked
        // chips become checkable again.
        if (InterestTagDialogManager.labelSet?.size == 4) {
            for (index in 0 until chipGroup!!.childCount) {
                val chip = chipGroup!!.getChildAt(index).findViewById<COUIChip>(R.id.chip_item)
                if (!checkedStates!![index]) {
                    // 启用未选中的芯片
                    chip.isCheckable = true
                }
            }
        }
    }

    companion object {
        private const val TAG = "InterestTagDialog"
    }

}
