package com.nearme.play.app.task

import app.instance.ServiceLocator
import game.contract.ProgressSource
import io.reactivex.schedulers.Schedulers
import log.Logger2

/**
 * Runs under ASYNC_PERMISSION_PASS_INIT_APP_CONFIG: fetches the client config, which holds the web
 * white lists, and applies it.
 */
class AsyncPermissionPassInitAppConfigTask : Task("ASYNC_PERMISSION_PASS_INIT_APP_CONFIG", true) {
    override fun execute(name: String) {
        ServiceLocator.getInstance(ProgressSource::class.java)?.observeProgress()?.subscribeOn(Schedulers.io())?.subscribe({
            Logger2.info("APP_PLAY", "loadConfig success")
        }, { error ->
            Logger2.error("APP_PLAY", "loadConfig failed, err=$error")
        })
    }
}
