/*
 * Runs under ASYNC_PERMISSION_PASS_INIT_BASE. It copies the app's channel into SystemInfoUtil,
 * enables AppContext, then initializes NorbeDorActivityManager with App.getInstance2().
 */
package com.nearme.play.app.task

import app.util3.AppContext
import com.nearme.play.app.App
import com.oplus.play.middleware.comp.common.util.SystemInfoUtil
import norbedor.NorbeDorActivityManager

class AsyncPermissionPassInitTask : Task("ASYNC_PERMISSION_PASS_INIT_BASE", true) {

    override fun execute(name: String) {
        SystemInfoUtil.setChannel(App.getInstance().getChannel())
        AppContext.setEnabled(true)
        NorbeDorActivityManager.getInstance().init(App.getInstance2())
    }
}
