package com.nearme.play.app.task

import com.nearme.play.app.App
import instant.config.InstantPlatformLoader

/**
 * Runs under ASYNC_REQUEST_INSTANTPLATFORM: asks the server for the engine's version info, which
 * InstantPlatformLoader saves for EngineVersionManager.
 */
class AsyncRequestInstantPlatformTask : Task("ASYNC_REQUEST_INSTANTPLATFORM", true) {
    override fun execute(name: String) {
        InstantPlatformLoader().requestInstantPlatform(App.getInstance())
    }
}
