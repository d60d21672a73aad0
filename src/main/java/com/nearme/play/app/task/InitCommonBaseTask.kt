package com.nearme.play.app.task

import app.context.QgipcManager
import app.game.load.GameResPaths
import com.nearme.play.app.App
import com.oplus.play.middleware.comp.common.util.CacheDirectory

/**
 * Runs under INIT_COMMON_BASE, in the main process and the game process alike: sets the app's
 * file and cache folders, which CacheDirectory's getters read, and the folders of the packaged
 * games (their downloaded packages and the games unpacked from them), and hands the application to
 * the IPC channel, which rebinds and passes a Context argument with it.
 */
class InitCommonBaseTask : Task("INIT_COMMON_BASE") {
    override fun execute(name: String) {
        CacheDirectory.initPaths(App.getInstance())
        GameResPaths.setResRoot(CacheDirectory.getDownloadDir())
        GameResPaths.setPkgRoot(CacheDirectory.getFilesDir() + "/games")
        QgipcManager.init(App.getInstance())
    }
}
