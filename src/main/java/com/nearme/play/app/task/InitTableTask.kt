package com.nearme.play.app.task

import com.nearme.play.app.App
import table.TableHelper

/**
 * Runs under INIT_TBL and hands the application instance to TableHelper.init.
 */
class InitTableTask : Task("INIT_TBL") {
    override fun execute(name: String) {
        TableHelper.init(App.getInstance())
    }
}
