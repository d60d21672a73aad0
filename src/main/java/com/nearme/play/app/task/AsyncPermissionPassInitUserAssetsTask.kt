package com.nearme.play.app.task

import app.assets.UserAssetsManager

/**
 * Runs under ASYNC_PERMISSION_PASS_INIT_USER_ASSETS: copies the sign-in state into the user's
 * assets.
 */
class AsyncPermissionPassInitUserAssetsTask : Task("ASYNC_PERMISSION_PASS_INIT_USER_ASSETS", true) {
    override fun execute(name: String) {
        UserAssetsManager.getInstance().syncLoginState()
    }
}
