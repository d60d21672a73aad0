/*
 * Runs under ASYNC_PERMISSION_INIT_BASE. It registers the event ack receiver and sets up account
 * state. Then, only when the ability check passes and the has_fixup_app_data preference is false,
 * it calls ReflectionUtils.fixupAppData for com.oplus.play with /cache and 16. initAccountState
 * stops at the first failed condition, so each later step runs only when every earlier one holds.
 */
package com.nearme.play.app.task

import account.AccountHelper
import account.UserService
import account.UserSession
import app.convert.EventAckManager
import app.instance.ServiceLocator
import com.heytap.opnearmesdk.OPAccountAgentWrapper
import com.heytap.opnearmesdk.OPUtils
import com.heytap.usercenter.accountsdk.AccountAgent
import com.nearme.play.app.App
import com.oplus.play.middleware.comp.common.res.ReflectionUtils
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider
import core.MutableComponentContext
import ability.AbilityUtil

class AsyncPermissionInitTask : Task("ASYNC_PERMISSION_INIT_BASE", true) {

    override fun execute(name: String) {
        // The receiver is registered before the ability check, so this happens even when the task
        // returns early.
        EventAckManager.registerAckReceiver(App.getInstance())
        initAccountState()
        if (!AbilityUtil.isAbilityEnabled()) {
            return
        }

        val pref = PreferenceProvider.getDefaultPreference()
        val fixup = pref.getBoolean("has_fixup_app_data", false)
        if (!fixup) {
            ReflectionUtils.fixupAppData(App.getInstance(), "com.oplus.play", "/cache", 16)
        }
    }

    private fun initAccountState() {
        val provider = AppBusinessFacade.getDefaultProvider()
        if (!provider.isAvailable()) {
            return
        }
        if (OPUtils.isOPOS(App.getInstance())) {
            AccountAgent.register(App.getInstance(), OPAccountAgentWrapper())
        }
        val appEnvironment = AppBusinessFacade.getDevModeHelper()
        // A missing helper compares as not true, so that case also returns here.
        if (appEnvironment?.isEnabled() != true) {
            return
        }
        val logined = AccountHelper.isSignedIn()
        if(logined) {
            val ctxService = ServiceLocator.getInstance(MutableComponentContext::class.java)
            if(ctxService == null) return
            val userSession = UserSession.isReady()
            if (userSession) return
            val userService = ServiceLocator.getInstance(UserService::class.java)
            if(userService != null) {
                // The session is marked logged in before login(false) is called. This happens only
                // when both services exist and the session was not yet ready.
                UserSession.setLoggedIn(true)
                userService.login(false)
            }
        }
    }
}
