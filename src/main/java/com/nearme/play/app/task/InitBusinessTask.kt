package com.nearme.play.app.task

import app.battle.bridge.CommonModuleCallback
import app.cache.CrossProcessCache
import app.context.QgipcManager
import app.instance.ServiceLocator
import app.instance.ServiceRegistry
import app.stat2.StatRelayService
import app.stat2.StatRelayServiceImpl
import com.nearme.play.app.App
import com.nearme.play.app.BusinessRegistry
import com.nearme.play.app.ServiceFactory
import com.nearme.play.common.dao.AppDatabase
import game.view.GameActionListener
import gameview.GameStateSource
import gameview.GameStateSourceImpl
import playback.PlaybackControl
import playback.PlaybackControlImpl

/**
 * Runs under INIT_BUSINESS: hands the repository factory to the service registry, which the
 * businesses read their repositories from, and the business registry to the service locator, so
 * that ServiceLocator.getInstance finds each business by its interface; then initialises each
 * registered business, in the order they are registered. Last, the main-process side of the
 * services the game process calls through its QGIPC proxies is registered.
 */
class InitBusinessTask : Task("INIT_BUSINESS") {
    override fun execute(name: String) {
        ServiceRegistry.init(ServiceFactory(AppDatabase.getInstance(App.getInstance())))
        val registry = BusinessRegistry()
        ServiceLocator.init(registry)
        for (type in registry.registeredTypes) {
            ServiceLocator.getInstance(type)?.init(App.getInstance())
        }
        QgipcManager.registerObserver(GameActionListener::class.java, CommonModuleCallback(App.getInstance()))
        QgipcManager.registerObserver(CrossProcessCache::class.java, ServiceLocator.getInstance(CrossProcessCache::class.java))
        QgipcManager.registerObserver(StatRelayService::class.java, StatRelayServiceImpl())
        QgipcManager.registerObserver(GameStateSource::class.java, GameStateSourceImpl())
        QgipcManager.registerObserver(PlaybackControl::class.java, PlaybackControlImpl())
    }
}
