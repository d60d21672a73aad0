/*
 * Keeps one feedback dialog per process in companion state: an enabled flag, the current dialog
 * and a generation counter. enableIfExternalLinkActive sets the flag when the external link is the
 * game hall. popupDialog2 consumes the flag and builds a FeedbackDialog on a single background
 * executor. releaseDialog2 dismisses and drops the current dialog and bumps the generation, so a
 * dialog still being built is dismissed instead of stored.
 */
package com.nearme.play.module.dialog.feedback

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.nearme.play.module.main.external.ExternalLinkManager
import log.Logger2
import app.util.ThreadUtils

/**
 * Des: 游戏反馈弹框管理入口
 *
 */
class FeedbackDialogManager {
    companion object {
        private var enabled = false
        private var dialog: FeedbackDialog? = null
        private var generation = 0

        /**
         * 获取状态
         */
        fun isEnabled(): Boolean {
            return enabled
        }

        /**
         * 游戏反馈弹框是否正在展示中
         *
         * @return 展示中返回true, 否则false
         */
        fun isDialogShowing(): Boolean? {
            return dialog?.isShowing()
        }

        /**
         * 展示游戏反馈弹框
         *
         */
        fun popupDialog2(context: Context) {
            Logger2.log(FeedbackDialog.TAG, "FeedbackDialogManager popupDialog() " + isEnabled())
            if (isEnabled()) {
                // For example, popup takes generation 1; if release runs before construction ends,
                // generation becomes 2, the check fails and the new dialog is dismissed on the
                // main thread.
                val gen = synchronized(this) { ++generation }
                ThreadUtils.executeSingle {
                    val d = FeedbackDialog(context)
                    synchronized(this) {
                        if (gen == generation) dialog = d
                        else Handler(Looper.getMainLooper()).post { d.dismissDialog() }
                    }
                }
                setEnabled(false)
            }
        }

        /**
         * 释放游戏反馈弹框
         *
         */
        fun releaseDialog2(context: Context) {
            Logger2.log(FeedbackDialog.TAG, "FeedbackDialogManager releaseDialog() ")
            synchronized(this) {
                generation++
                dialog?.dismissDialog()
                dialog = null
            }
        }

        /**
         * 进入游戏大厅时允许弹框
         */
        fun enableIfExternalLinkActive() {
            if (ExternalLinkManager.getInstance().isGameHall()) {
                setEnabled(true)
            }
        }

        fun setEnabled(enable: Boolean) {
            enabled = enable
        }
    }
}
