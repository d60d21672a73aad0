package com.nearme.play.app.task

import app.net.request.QgNetworkClientUtil
import com.nearme.play.app.App
import network.ProtoNetwork

/**
 * Runs under INIT_NET_WORK: registers the HTTP engine with the network client, which drops every
 * request until an engine is registered.
 */
class InitNetWorkTask : Task("INIT_NET_WORK") {
    override fun execute(name: String) {
        QgNetworkClientUtil.registerListener(ProtoNetwork(App.getAppContext()))
    }
}
