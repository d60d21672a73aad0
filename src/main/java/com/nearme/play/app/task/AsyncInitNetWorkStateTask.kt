package com.nearme.play.app.task

import app.util.NetworkMonitor
import com.nearme.play.app.App

/**
 * Runs under ASYNC_INIT_NET_WORK_STATE: registers the network callback that tells the network
 * listeners of each change.
 */
class AsyncInitNetWorkStateTask : Task("ASYNC_INIT_NET_WORK_STATE", true) {
    override fun execute(name: String) {
        NetworkMonitor.init(App.getInstance())
    }
}
