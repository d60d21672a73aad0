package com.nearme.play.app.task

import com.nearme.play.app.PerfTestInitializer

/**
 * Runs under INIT_OAPM: starts the performance monitoring, which PerfTestInitializer does only
 * once the internet permission has been granted.
 */
class InitOapmTask : Task("INIT_OAPM") {
    override fun execute(name: String) {
        PerfTestInitializer().initPerfTest()
    }
}
