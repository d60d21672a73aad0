package com.nearme.play.app.task

import redpoint.RedPointManager

/**
 * Runs under ASYNC_PERMISSION_PASS_INIT_BUSINESS: asks the server for every red point, which the
 * red point tree built under ASYNC_INIT_RED_POINT shows.
 */
class AsyncPermissionPassInitBusinessTask : Task("ASYNC_PERMISSION_PASS_INIT_BUSINESS", true) {
    override fun execute(name: String) {
        RedPointManager.getInstance().register()
    }
}
