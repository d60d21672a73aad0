package com.nearme.play.app.task

import app.instance.ServiceLocator
import com.nearme.play.app.BusinessRegistry

/**
 * Runs under INIT_BUSINESS: hands the business registry to the service locator, so that
 * ServiceLocator.getInstance finds each business by its interface.
 */
class InitBusinessTask : Task("INIT_BUSINESS") {
    override fun execute(name: String) {
        ServiceLocator.init(BusinessRegistry())
    }
}
