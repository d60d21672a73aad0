package com.nearme.play.app.task

import com.heytap.tbl.webkit.TBLSdk
import com.nearme.play.app.App

/**
 * Runs under INIT_TBL and hands the application instance to the TBL web view SDK's init.
 */
class InitTableTask : Task("INIT_TBL") {
    override fun execute(name: String) {
        TBLSdk.initTBLEnvironment(App.getInstance(), null)
    }
}
