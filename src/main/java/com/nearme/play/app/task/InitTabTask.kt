package com.nearme.play.app.task

import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager
import tabinit.DefaultTabInfo

/**
 * Each run under the key INIT_TAB hands one new DefaultTabInfo to the TabManager as its tab
 * configuration, which then loads the saved tab list.
 */
class InitTabTask : Task("INIT_TAB") {
    override fun execute(name: String) {
        val manager = TabManager.getInstance()
        val event = DefaultTabInfo()
        manager.setTabConfig(event)
    }
}
