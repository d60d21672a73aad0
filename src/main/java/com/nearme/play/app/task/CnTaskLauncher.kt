/*
 * Builds and starts task chains that initialize the app's main process and sub-processes by naming
 * start-up tasks as strings. Every method makes a fresh StartTaskChain on a new single-thread
 * executor, gates it with AbilityUtil.isEnabled(), and supplies a TaskFactoryProvider. It then
 * lists idle tasks and post-thread tasks before calling entrance(). Main-process chains pass false
 * to TaskFactoryProvider and sub-process chains pass true. Separate methods cover the stages
 * before agreement, at agreement and after permission passes.
 */
package com.nearme.play.app.task

import ability.AbilityUtil
import com.nearme.common.util.DeviceUtil
import com.oplus.play.middleware.comp.common.util.SessionInfoHolder
import app.util.ThreadUtils
import java.util.concurrent.Executors

class CnTaskLauncher {

    companion object {
        /**
         * Its idle list is startMainProcessWithoutAgree's idle list plus INIT_NET_WORK and
         * INIT_TBL, and those two are exactly the idle list of startProcessWhenAgree, so calling
         * those two methods names the same idle tasks as this one.
         */
        fun startMainProcess() {
            StartTaskChain.create(Executors.newSingleThreadExecutor()).appInitHandler { AbilityUtil.isEnabled() }.taskFactory { TaskFactoryProvider(false) }.setIdleTask { arrayOf("INIT_COMMON_BASE", "INIT_BASE", "INIT_BUSINESS", "INIT_THEME", "INIT_NET_WORK", "INIT_TBL", "INIT_TAB", "INIT_ACCOUNT") }.postThreadTask { arrayOf(mergeTasks("INIT_COMMON_BASE", "INIT_ACCOUNT", "ASYNC_INIT_BASE"), "INIT_BASE", mergeTasks("INIT_BUSINESS", "ASYNC_INIT_RED_POINT"), "INIT_THEME", mergeTasks("INIT_NET_WORK", "PRELOAD"), "INIT_TAB", "INIT_OAPM", "INIT_TBL", "ASYNC_INIT_NET_WORK_STATE", "INIT_SPLASH", "ASYNC_INIT_OAPS", "ASYNC_INIT_CRASH", "ASYNC_INIT_WEBVIEW", "ASYNC_INIT_HEYTAP_ID_SDK", "ASYNC_INIT_LOG") }.entrance()
        }

        /**
         * Leaves out network, TBL, preload, splash and the async SDK tasks, so INIT_NET_WORK
         * appears in neither list here.
         */
        fun startMainProcessWithoutAgree() {
            StartTaskChain.create(Executors.newSingleThreadExecutor()).appInitHandler { AbilityUtil.isEnabled() }.taskFactory { TaskFactoryProvider(false) }.setIdleTask { arrayOf("INIT_COMMON_BASE", "INIT_BASE", "INIT_BUSINESS", "INIT_THEME", "INIT_TAB", "INIT_ACCOUNT") }.postThreadTask { arrayOf(mergeTasks("INIT_COMMON_BASE", "INIT_ACCOUNT", "ASYNC_INIT_BASE"), "INIT_BASE", mergeTasks("INIT_BUSINESS", "ASYNC_INIT_RED_POINT"), "INIT_THEME", "INIT_TAB", "INIT_OAPM") }.entrance()
        }

        fun startMainProcessAfterPermissionPass() {
            // Reads the open id off the launcher thread and stores it for later use
            ThreadUtils.executeWork {
                // Enabling runs before getOpenId in the same work block, so the read always
                // follows the flag being set.
                DeviceUtil.setOpenIdEnabled(true)
                // The callback ignores both arguments; only the direct return value reaches
                // SessionInfoHolder.
                val openId = DeviceUtil.getOpenId { _, _ -> }
                SessionInfoHolder.extraValue = openId
            }
            // Unlike the other main-process chains, this one sets no idle tasks and only posts
            // thread tasks.
            StartTaskChain.create(Executors.newSingleThreadExecutor()).appInitHandler { AbilityUtil.isEnabled() }.taskFactory { TaskFactoryProvider(false) }.postThreadTask { arrayOf("ASYNC_PERMISSION_PASS_INIT_BASE", "ASYNC_PERMISSION_PASS_INIT_BUSINESS", "ASYNC_PERMISSION_PASS_INIT_APP_CONFIG", "ASYNC_PERMISSION_PASS_INIT_PUSH", "ASYNC_PERMISSION_PASS_REQUEST_RECENT_PLAY_APP_WIDGET", "ASYNC_PERMISSION_PASS_PRE_REQUEST_EXIT_GUIDE_DIALOG_DATA", "SYNC_PERMISSION_PASS_INIT_CLOUD_CONFIG", "ASYNC_REQUEST_ASSIST_SCREEN_GUIDE", "ASYNC_PERMISSION_INIT_BASE", "ASYNC_REQUEST_INSTANTPLATFORM", "ASYNC_PERMISSION_PASS_INIT_USER_ASSETS", "ASYNC_INIT_AD_VIDEO_STAT_SDK") }.entrance()

        }

        fun startProcessWhenAgree() {
            // Merges INIT_NET_WORK with PERMISSION_PASS_PRELOAD, where startMainProcess merges it
            // with PRELOAD.
            StartTaskChain.create(Executors.newSingleThreadExecutor()).appInitHandler { AbilityUtil.isEnabled() }.setIdleTask { arrayOf("INIT_NET_WORK", "INIT_TBL") }.taskFactory { TaskFactoryProvider(false) }.postThreadTask { arrayOf(mergeTasks("INIT_NET_WORK", "PERMISSION_PASS_PRELOAD"), "INIT_TBL", "ASYNC_INIT_NET_WORK_STATE", "ASYNC_INIT_LOG", "INIT_SPLASH", "ASYNC_INIT_OAPS", "ASYNC_INIT_CRASH", "ASYNC_INIT_WEBVIEW", "ASYNC_INIT_HEYTAP_ID_SDK") }.entrance()
        }

        fun startSubProcess() {
            // INIT_SUB_BASE comes first in both the idle and the post-thread lists.
            StartTaskChain.create(Executors.newSingleThreadExecutor()).appInitHandler { AbilityUtil.isEnabled() }.taskFactory { TaskFactoryProvider(true) }.setIdleTask { arrayOf("INIT_SUB_BASE", "INIT_COMMON_BASE", "INIT_NET_WORK", "INIT_ACCOUNT", "INIT_TBL") }.postThreadTask { arrayOf("INIT_SUB_BASE", "INIT_TBL", "ASYNC_INIT_LOG", "INIT_NET_WORK", "ASYNC_INIT_NET_WORK_STATE", "ASYNC_INIT_OAPS", "ASYNC_INIT_CRASH", "ASYNC_INIT_WEBVIEW", "ASYNC_INIT_HEYTAP_ID_SDK", "INIT_COMMON_BASE", "INIT_ACCOUNT") }.entrance()
        }

        fun startSubProcessAfterPermissionPass() {
            // Posts a single task and sets no idle tasks.
            StartTaskChain.create(Executors.newSingleThreadExecutor()).appInitHandler { AbilityUtil.isEnabled() }.taskFactory { TaskFactoryProvider(true) }.postThreadTask { arrayOf("ASYNC_PERMISSION_INIT_SUB_BASE") }.entrance()
        }
    }


}
