package com.nearme.play.app.task

import app.convert.BuoySettingsUtil
import app.instant.InstantUtils
import com.nearme.play.app.App
import engine.manager.GameClickRecorder

/**
 * Runs under INIT_BASE: decides which game engine the program uses, which InstantUtils reads
 * for every engine call, and registers that engine's stat callback (without stats, as the other
 * callers of the engine's init do); then sets up the game buoy's setting on a worker thread.
 */
class InitBaseTask : Task("INIT_BASE") {
    override fun execute(name: String) {
        GameClickRecorder.initEngine(App.getInstance())
        InstantUtils.initEngine(false)
        BuoySettingsUtil.init()
    }
}
