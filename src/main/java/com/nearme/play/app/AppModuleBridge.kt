/*
 * Implements AppBusinessProcessing by forwarding each call to an app-side singleton, utility
 * object or activity. The class holds no state of its own, so every result reflects what those
 * objects hold at call time. Several methods read ActivityTracker's current activity and act only
 * when it is of one activity type, so their outcome depends on which screen is in front.
 */
package com.nearme.play.app

import android.content.Context
import android.view.View
import app.assignment.AssignmentManager
import app.convert.RecentPlayWidgetManager
import app.convert.TransferUtil
import app.game.oneclick.BuoyViewController
import app.host.AppBusinessProcessing
import app.instance.ServiceLocator
import app.instant.GameConfigUtil
import app.instant.InstantUtils
import app.oneclick.OneClickLauncher
import app.router2.ActionRouter
import buoy.FloatTagManager
import com.nearme.play.module.gamelist.TopicGameListActivity
import com.nearme.play.module.myproperty.MeldaTorTicketActivity
import com.nearme.play.module.personalpolicy.PersonalPolicyManager
import com.nearme.play.feature.recentplay.RecentlyPlayedActivity
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.constant.JumpContants
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter
import account.UserService
import account.UserSession
import engine.upgrade.EngineUpgradeManager
import statistics.IJumpService

class AppModuleBridge : AppBusinessProcessing {
    override fun getJumpService(): IJumpService {
        // A new ActionRouter is built on every call rather than shared between callers.
        return ActionRouter()
    }

    override fun openUrl(url: String, pkgName: String) {
        InstantUtils.preloadGame(url, pkgName)
    }

    override fun setSourceTag(pkgName: String) {
        GameConfigUtil.setSourceTag(pkgName)
    }

    override fun startDownload(context: Context, pkName: String, iconUrl: String, name: String) {
        TransferUtil.openGameAction(context, pkName, iconUrl, name)
    }

    override fun launchOneClickGame(v: View, launch: Boolean) {
        // The safe call yields null when no float tag builder is active, and null fails the type
        // check below.
        val handler = FloatTagManager.getActiveBuilder()?.handler
        if (handler is BuoyViewController) {
            // This path is taken whenever the handler is a BuoyViewController, whatever the value
            // of launch.
            OneClickLauncher.launchOneClickGame(v, launch)
        } else if (launch) {
            // Without a BuoyViewController handler, launch=false does nothing and launch=true
            // opens the ad-free ticket action URL with an empty trace string.
            JumpRouter.jumpWithTrace(App.getAppInstance(), JumpContants.buildJumpUrl(JumpContants.ActionEnum.AD_FREE_TICKET.path(), null), "")
        }
    }

    override fun reportRecentPlayAddDesktop() {
        AssignmentManager.getInstance().reportRecentPlayAddDesktop()
    }

    override fun startMeldaTorTicketActivity(context: Context, isAdFreeTicket: Boolean) {
        MeldaTorTicketActivity.start(context, isAdFreeTicket)
    }

    override fun showPolicyDialogIfNeeded(): Boolean {
        return PersonalPolicyManager.showPolicyDialogIfNeeded()
    }

    override fun isNetworkAvailable(): Boolean {
        return PersonalPolicyManager.showPolicyIfNeeded(ActivityTracker.getCurrentActivity())
    }

    override fun isUserReady(): Boolean {
        return UserSession.isReady()
    }

    override fun setRecentPlayEditMode(editStatus: Boolean) {
        val activity = ActivityTracker.getCurrentActivity()
        // A null or different current activity makes this a silent no-op, so the edit mode is
        // dropped rather than queued.
        if (activity is RecentlyPlayedActivity) {
            activity.setEditMode(editStatus)
        }
    }

    override fun isTopicGameListOnTop(): Boolean {
        val activity = ActivityTracker.getCurrentActivity()
        // True only for the tracked current activity; a null activity gives false.
        if (activity is TopicGameListActivity) {
            return true
        }
        return false
    }

    override fun isRecentPlayWidgetAdded(): Boolean {
        return RecentPlayWidgetManager.getInstance().isAppWidgetAdded(BaseApp.getInstance())
    }

    override fun isEnginePackage(pkgName: String): Boolean {
        return EngineUpgradeManager.getInstance().isEnginePackage(pkgName)
    }

    override fun isLoggedIn(): Boolean {
        val userService = ServiceLocator.getInstance(UserService::class.java)
        // Both checks are needed: a missing UserService or a service with no user both give false.
        return (userService != null && userService.user != null)
    }
}
