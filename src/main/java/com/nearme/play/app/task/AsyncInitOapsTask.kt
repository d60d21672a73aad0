package com.nearme.play.app.task

import com.oplus.play.middleware.comp.common.util.OapsUtil

/**
 * Runs under ASYNC_INIT_OAPS: initialises the store links' library with the app's channel id and
 * key.
 */
class AsyncInitOapsTask : Task("ASYNC_INIT_OAPS", true) {
    override fun execute(name: String) {
        OapsUtil.initOaps()
    }
}
