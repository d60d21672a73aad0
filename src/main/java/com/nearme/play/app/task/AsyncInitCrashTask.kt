package com.nearme.play.app.task

import ability.AbilityUtil
import com.nearme.play.app.App

/**
 * Runs under ASYNC_INIT_CRASH: installs the app's crash handler when the build reports crashes.
 */
class AsyncInitCrashTask : Task("ASYNC_INIT_CRASH", true) {
    override fun execute(name: String) {
        if (AbilityUtil.config.isCrashReportEnabled()) {
            App.getInstance().initCrash(App.getInstance())
        }
    }
}
