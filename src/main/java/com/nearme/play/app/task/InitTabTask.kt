package com.nearme.play.app.task

import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager
import tabinit.TabInitEvent

/**
 * Each run under the key INIT_TAB hands one new TabInitEvent to the TabManager as its tab
 * configuration, which then loads the saved tab list.
 */
class InitTabTask : Task("INIT_TAB") {
    override fun execute(name: String) {
        val manager = TabManager.getInstance()
        val event = TabInitEvent()
        manager.setTabConfig(event)
    }
}
