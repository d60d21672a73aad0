package com.nearme.play.app.task

import com.nearme.play.module.dialog.exitguide.ExitGuideDialogManager

/**
 * Runs under ASYNC_PERMISSION_PASS_PRE_REQUEST_EXIT_GUIDE_DIALOG_DATA: loads the exit guide
 * dialog's cards ahead of the first back press on the home screen.
 */
class AsyncPermissionPassPreRequestExitGuideDialogDataTask : Task("ASYNC_PERMISSION_PASS_PRE_REQUEST_EXIT_GUIDE_DIALOG_DATA", true) {
    override fun execute(name: String) {
        ExitGuideDialogManager.requestData()
    }
}
