package com.nearme.play.app.task

import com.nearme.play.app.App
import home.cardlist.PreloadManager

/**
 * Runs under PRELOAD (consent given on an earlier start) and PERMISSION_PASS_PRELOAD (consent
 * given now), after the network client is registered: builds the home page's card list ahead of
 * the home tab, which takes it over, and starts loading its tabs and cards.
 */
class PreloadTask : Task("PRELOAD") {
    override fun execute(name: String) {
        PreloadManager.getInstance(App.getAppContext()).onFirstShow(false)
    }
}
