package com.nearme.play.app.task

import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager
import tabinit.TabInitEvent

/**
 * Each run under the key INIT_TAB publishes one new TabInitEvent through the TabManager.
 */
class InitTabTask : Task("INIT_TAB") {
    override fun execute(name: String) {
        val manager = TabManager.get()
        val event = TabInitEvent()
        manager.publishEvent(event)
    }
}
