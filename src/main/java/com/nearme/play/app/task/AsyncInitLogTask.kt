package com.nearme.play.app.task

import ability.AbilityUtil
import com.nearme.play.app.App
import log.CdoLogManager

/**
 * Runs under ASYNC_INIT_LOG: sets up the log client, at the debug level when the build is a debug
 * one; this build is no secret version.
 */
class AsyncInitLogTask : Task("ASYNC_INIT_LOG", true) {
    override fun execute(name: String) {
        CdoLogManager.initLogger(App.getInstance(), AbilityUtil.isDebug(), false)
    }
}
