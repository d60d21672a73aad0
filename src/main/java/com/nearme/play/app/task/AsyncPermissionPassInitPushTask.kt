package com.nearme.play.app.task

import com.nearme.play.app.App

/**
 * Runs under ASYNC_PERMISSION_PASS_INIT_PUSH: registers the app with the push service.
 */
class AsyncPermissionPassInitPushTask : Task("ASYNC_PERMISSION_PASS_INIT_PUSH", true) {
    override fun execute(name: String) {
        App.getInstance().initPush(App.getInstance())
    }
}
