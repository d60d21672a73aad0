package com.nearme.play.app.task

import app.instance.ServiceLocator
import app.instance.ServiceRegistry
import com.nearme.play.app.App
import com.nearme.play.app.BusinessRegistry
import com.nearme.play.app.ServiceFactory
import com.nearme.play.common.dao.AppDatabase

/**
 * Runs under INIT_BUSINESS: hands the repository factory to the service registry, which the
 * businesses read their repositories from, and the business registry to the service locator, so
 * that ServiceLocator.getInstance finds each business by its interface; then initialises each
 * registered business, in the order they are registered.
 */
class InitBusinessTask : Task("INIT_BUSINESS") {
    override fun execute(name: String) {
        ServiceRegistry.init(ServiceFactory(AppDatabase.getInstance(App.getInstance())))
        val registry = BusinessRegistry()
        ServiceLocator.init(registry)
        for (type in registry.registeredTypes) {
            ServiceLocator.getInstance(type)?.init(App.getInstance())
        }
    }
}
