package com.nearme.play.app.task

import splash.SplashManager

/**
 * Runs under INIT_SPLASH: sets up the splash manager, which the main screen asks whether to show
 * a splash.
 */
class InitSplashTask : Task("INIT_SPLASH") {
    override fun execute(name: String) {
        SplashManager.getInstance().initSplash()
    }
}
