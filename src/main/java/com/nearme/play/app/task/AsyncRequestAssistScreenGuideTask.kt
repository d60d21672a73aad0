package com.nearme.play.app.task

import com.nearme.play.app.App
import com.nearme.play.module.assistantscreen.AssistScreenGuideManager

/**
 * Runs under ASYNC_REQUEST_ASSIST_SCREEN_GUIDE: checks the assistant screen's version and
 * subscription, then asks the server for the guide's strategy.
 */
class AsyncRequestAssistScreenGuideTask : Task("ASYNC_REQUEST_ASSIST_SCREEN_GUIDE", true) {
    override fun execute(name: String) {
        AssistScreenGuideManager.initialize(App.getInstance())
        AssistScreenGuideManager.requestStrategy(App.getInstance())
    }
}
