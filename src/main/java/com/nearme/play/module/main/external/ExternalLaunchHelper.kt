package com.nearme.play.module.main.external

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import app.stat2.StatManager
import app.util.JsonUtils
import com.nearme.play.module.assistantscreen.AssistantScreenDialogUtils
import com.nearme.play.module.dialog.feedback.FeedbackDialogManager
import com.nearme.play.module.gameback.GameBackController
import com.nearme.play.module.recentplay.RecentPlayCardManager
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.util.ActivityStateUtil
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade
import com.oplus.play.middleware.comp.common.util.PrivacyPromptHelper
import com.oplus.play.middleware.comp.common.util.SessionInfoHolder
import log.Logger2

object ExternalLaunchHelper {

    /**
     * Set back to false on every parseGameHallUri call; true only when the URI has scheme
     * "nearmeplay" and host "gameHall".
     */
    private var handled = false
    private var gameId = ""
    private var gameName = ""
    private var playDuration = ""
    private var outChannel = ""
    private var gameProperty = ""

    private fun requestAlsoPlayGames() {
        val isAgreeRecomState = PrivacyPromptHelper.shouldShowPrompt()

        // outChannel may be empty here. After a matching parse gameProperty is at least "0", so in
        // practice gameId and playDuration decide whether the request is sent.
        if (isAgreeRecomState && gameId.isNotEmpty() && playDuration.isNotEmpty() && gameProperty.isNotEmpty()) {
            RecentPlayCardManager.getInstance().requestAlsoPlayGames(
                    gameId,
                    playDuration, outChannel, gameProperty
            )
        } else {
            Logger2.debug("LaunchHelper", "requestAlsoPlayGames isAgreeRecomState $isAgreeRecomState isRequest ${gameId.isNotEmpty() && playDuration.isNotEmpty() && gameProperty.isNotEmpty()}")
        }
    }

    fun handleAction(action: String?) {
        if (BaseApp.getInstance().isPrivacyAgreed()) {
            Logger2.debug("InstantPlatform", "action=>$action")
            FeedbackDialogManager.releaseDialog2(BaseApp.getInstance())
            if (GameBackController.getInstance(BaseApp.getInstance()) != null) {
                GameBackController.getInstance(BaseApp.getInstance())?.refreshExternalLinkState()
            }
            // The action string is passed unchanged; ExternalLinkManager passes the whole URI
            // string here.
            if (null != GameTimeCardManager.getInstance()) {
                GameTimeCardManager.getInstance().setFromGameHall(action)
            }
            AssistantScreenDialogUtils.refreshGameGoBack()
            Logger2.debug("InstantPlatform", "isGameGoBack=>" + AssistantScreenDialogUtils.isGameGoBack())
        }
    }

    fun enterGame(pkg: String?, isFromEngine: Boolean) {
        val enterId = StatManager.getInstance().enterId
        val channelId = StatManager.getInstance().channelId
        Logger2.debug("LaunchHelper", "enterId = $enterId, isFromEngine = $isFromEngine, callingPkg = $pkg")
        // The placeholder applies only when an enter id already exists, the call is not from the
        // engine and pkg is empty. Example: enterId "e1", isFromEngine false, pkg null gives the
        // placeholder, which the next branch stores as the enter id.
        val callingPkg = when {
            !TextUtils.isEmpty(enterId) && !isFromEngine && TextUtils.isEmpty(pkg) -> {
                "not_from_the_engine_enter_id_null"
            }
            else -> pkg
        }
        // The else branch runs only when an enter id exists and the call is from the engine.
        // Example: productName "A" and channelId "B" become "A + B", and each further such call
        // appends again.
        if (TextUtils.isEmpty(enterId) || !isFromEngine) {
            AppBusinessFacade.getDataProvider().setEnterId(callingPkg)
            StatManager.getInstance().productName = channelId
        } else {
            //引擎拉起的
            val productName = StatManager.getInstance().productName
            StatManager.getInstance().productName =
                "$productName + $channelId"
        }
    }

    fun parseGameHallUri(uri: Uri?): Boolean {
        handled = false
        var adpId: String? = ""
        if (uri != null && "nearmeplay" == uri.scheme && "gameHall" == uri.host) {
            // Cleared only for a matching URI; a non-matching one leaves the values from the
            // previous link.
            gameId = ""
            gameName = ""
            playDuration = ""
            outChannel = ""
            gameProperty = ""
            try {
                val extraJson = uri.getQueryParameter("Extra")
                Logger2.debug("InstantPlatform", "extraJson=>$extraJson")
                JsonUtils.stringToJSONObject(extraJson)?.let {
                    adpId = it.optString("adp")
                    gameId = it.optString("gameId")
                    gameName = it.optString("gameName")
                    playDuration = it.optString("playDuration")
                    // The JSON key is read as "outChanel", exactly as spelled here.
                    outChannel = it.optString("outChanel")
                    // An empty or missing gameProperty becomes "0".
                    gameProperty = it.optString("gameProperty").takeIf { property -> property.isNotEmpty() } ?: "0"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Logger2.debug("InstantPlatform", "adsID $adpId gameId $gameId gameName $gameName playDuration $playDuration outChanel $outChannel gameProperty $gameProperty")
            // With no "adp" in the JSON, the current tagValue is kept, so the assignment below
            // writes the same value back.
            adpId = if (TextUtils.isEmpty(adpId)) {
                SessionInfoHolder.tagValue
            } else {
                adpId
            }
            handled = true
            requestAlsoPlayGames()
        }
        // Runs for every call. For a non-matching or null URI, adpId still holds its initial empty
        // value and tagValue is overwritten with it.
        SessionInfoHolder.tagValue = adpId
        return handled
    }

    fun launchFromActivity(activity: Activity?) {
        // An existing enter id is never replaced from here.
        if (!TextUtils.isEmpty(StatManager.getInstance().enterId)) {
            return
        }
        val pkgName = ActivityStateUtil.getCallingPkg(activity)
        enterGame(pkgName, false)
    }
}
