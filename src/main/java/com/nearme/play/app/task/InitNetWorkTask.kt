package com.nearme.play.app.task

import app.net.request.NetworkClientUtil2
import com.nearme.play.app.App
import network.ProtoNetwork

/**
 * Runs under INIT_NET_WORK: registers the HTTP engine with the network client, which drops every
 * request until an engine is registered.
 */
class InitNetWorkTask : Task("INIT_NET_WORK") {
    override fun execute(name: String) {
        NetworkClientUtil2.registerListener(ProtoNetwork(App.getAppContext()))
    }
}
