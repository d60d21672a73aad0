package com.nearme.play.app.task

import account.AccountHelper
import app.instant.RealNameAuth
import com.nearme.play.app.App

/**
 * Runs under INIT_ACCOUNT: initialises the sign-in core with the application, which the account
 * state, the sign-in requests and the hall login's token read from, and the real-name SDK's
 * bridge to the program's network, which the play-time control and the feedback pop-up check.
 */
class InitAccountTask : Task("INIT_ACCOUNT") {
    override fun execute(name: String) {
        AccountHelper.initialize(App.getInstance())
        RealNameAuth.initRealNameSdk()
    }
}
