/*
 * Decides whether to ask for the draw-over-other-apps permission, shows the request dialog, opens
 * the matching system settings and reports statistics about the popup.
 * checkSuspendedWindowPermission runs the passed block when the permission is already granted.
 * Otherwise it reads a locally stored show record (count and last time) and a server strategy
 * (maximum count and interval in days), both kept as JSON in QuickGamePrefs. It returns early when
 * a limit is hit, and otherwise updates the record before building the dialog. The stat helpers
 * take module and page ids from StatCache, replaced by the current activity's page info when that
 * activity is a StatPageProvider.
 */
package com.nearme.play.module.gameback.window

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils

import app.stat2.StatCache
import app.stat2.StatManager
import app.stat2.StatPageProvider
import app.ui.AlertDialogFactory
import app.util.JsonUtils

import com.google.common.reflect.TypeToken
import com.heytap.instant.game.web.proto.popup.strategy.DesktopQuickReturnStrategyRsp
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent

import callback.Callback0
import log.Logger2

object GameBackUtils {
    private val TAG = "GameBackUtils"

    /**
     * Request code passed to startActivityForResult, so the result comes back to the calling
     * activity's onActivityResult.
     */
    private val REQUEST_FLOAT_CODE = 1001

    const val GAME_BACK_TYPE = 2

    const val GAME_BACK_WINDOW_TYPE = 1

    const val GAME_BACK_WINDOW_DELETE_TYPE = 4

    const val GAME_BACK_DELETE_TYPE = 5

    /**
     * Reports a tap on the permission popup; buttonType is "yes" or "no" from the dialog's two
     * buttons.
     */
    private fun clickSuspensionWindowState(buttonType: String) {
        val top = ActivityTracker.getCurrentActivity()
        var module = StatCache.getInstance().getModule()
        var page = StatCache.getInstance().getPage()
        if (top != null && top is StatPageProvider) {
            val statPageInfo = top.onCreateStatPageInfo()
            module = statPageInfo?.url
            page = statPageInfo?.method
        }
        // When the top activity is a StatPageProvider, the url and method of its page info become
        // mod_id and page_id, and may be null if that info is null.
        StatManager.getInstance().createTypedEvent(StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .putParam("mod_id", module)
                .putParam("page_id", page)
                .putParam("cont_type", "popup")
                .putParam("cont_desc", "suspend_authority")
                .putParam("rela_cont_type", "button")
                .putParam("rela_cont_desc", buttonType).commit()
    }

    /**
     * Reports that the permission popup was shown, with the same module and page lookup as the
     * click event.
     */
    private fun exposeSuspensionWindowState() {
        val top = ActivityTracker.getCurrentActivity()
        var module = StatCache.getInstance().getModule()
        var page = StatCache.getInstance().getPage()
        if (top != null && top is StatPageProvider) {
            val statPageInfo = top.onCreateStatPageInfo()
            module = statPageInfo?.url
            page = statPageInfo?.method
        }
        StatManager.getInstance().createTypedEvent(StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
                .putParam("mod_id", module)
                .putParam("page_id", page)
                .putParam("cont_type", "popup")
                .putParam("cont_desc", "suspend_authority").commit()
    }

    /**
     * needLocalCheck false stops after the toast flag is set, so the dialog is never shown on that
     * path.
     */
    public fun checkSuspendedWindowPermission(context: Activity, needLocalCheck: Boolean, block: Callback0<Unit>) {
        if (commonRomPermissionCheck(context)) {
            block.invoke()
        } else {
            // The toast flag is set whenever the permission is missing, even when the rules below
            // then skip the dialog.
            QuickGamePrefs.setWindowPermissionToast(context, true)
            if (!needLocalCheck) return
            if (!GameBackInvisibleWhiteList.getInstance().isLocalCondition()) return
            Logger2.d(TAG, "符合配置中心时间配置要求 " + GameBackInvisibleWhiteList.getInstance().isLocalCondition())
            // Stored JSON of GameBackWindowPermissionDto holding how many times the dialog was
            // shown and when it was last shown.
            val localShowStrategyStr = QuickGamePrefs.getWindowPermissionShowStrategy(App.getSharedApp())

            if (!TextUtils.isEmpty(localShowStrategyStr)) {
                val type = object : TypeToken<GameBackWindowPermissionDto>() {}.type
                val localShowStrategyDto = JsonUtils.fromJsonType(localShowStrategyStr, type) as GameBackWindowPermissionDto

                val serverStrategy = QuickGamePrefs.getDeskTopQuickReturnStrategy(App.getSharedApp())
                val serverStrategyDto = getJsonToRspMap(serverStrategy)
                // A missing or zero maxTimes means no cap; for example, with num 3 and maxTimes 3
                // the dialog is skipped.
                if (serverStrategyDto.maxTimes != null && serverStrategyDto.maxTimes != 0) {
                    if (localShowStrategyDto.num >= serverStrategyDto.maxTimes.toInt()) {
                        Logger2.d(TAG, "Maximum number of times reached")
                        return
                    }
                }
                // Elapsed time is in whole days to match the server field intervalDay; for
                // example 90,000 ms since the last show gives 0, which is below an interval of 2,
                // so the dialog is skipped.
                val times = (System.currentTimeMillis() - localShowStrategyDto.time) / 1000 / 60 / 60 / 24
                // A stored time of 0 skips the interval check, and so does a null intervalDay.
                if (serverStrategyDto.intervalDay != null && 0.toLong() != localShowStrategyDto.time && times < serverStrategyDto.intervalDay.toLong()) {
                    Logger2.d(TAG, " Less than the specified time $times")
                    return
                }
                // The count and time are saved before the dialog is built, so a show counts toward
                // the limits whatever the user taps.
                localShowStrategyDto.num = localShowStrategyDto.num + 1
                localShowStrategyDto.time = System.currentTimeMillis()
                QuickGamePrefs.setWindowPermissionShowStrategy(App.getSharedApp(), JsonUtils.toJson(localShowStrategyDto))
                Logger2.d(TAG, "svr strategy : $serverStrategyDto + local strategy 时间 : $times 次数 ${localShowStrategyDto.num}")
            } else {
                // With no stored record there is no limit check; this first show is saved as num 1
                // with the current time.
                val firstShowStrategyDto = GameBackWindowPermissionDto()
                firstShowStrategyDto.num = 1
                firstShowStrategyDto.time = System.currentTimeMillis()
                QuickGamePrefs.setWindowPermissionShowStrategy(App.getSharedApp(), JsonUtils.toJson(firstShowStrategyDto))
            }
            QuickGamePrefs.setKetIsFirstShowWindowGameBack(App.getSharedApp(), false)

            val dialogTitle = String.format(context.getString(R.string.suspension_window_dialog_title))
            val dialogTips = String.format(context.getString(R.string.suspension_window_dialog_description))
            val okButtonText = context.getString(R.string.suspension_window_immediately_to_begin)
            // The positive button opens the overlay permission settings, reports "yes" and closes
            // the dialog.
            val okButtonClick = DialogInterface.OnClickListener { dialog, which ->
                openAppAdministration(context)
                clickSuspensionWindowState("yes")
                dialog.dismiss()
            }
            val btnOk = AlertDialogFactory.ButtonSpec(okButtonText, okButtonClick)

            val btnCancelText = context.getString(R.string.common_text_cancel)
            val btnCancelClick = DialogInterface.OnClickListener { dialog, which ->
                clickSuspensionWindowState("no")
                dialog.dismiss()
            }
            val btnCancel = AlertDialogFactory.ButtonSpec(btnCancelText, btnCancelClick)

            // The dialog is built by AlertDialogFactory with the bottom-placed COUI style; the
            // expose event is sent right after this call.
            AlertDialogFactory.createDefaultDialog(context, dialogTitle,
                    dialogTips, btnOk, btnCancel, R.style.COUIAlertDialog_BottomAssignment)
            exposeSuspensionWindowState()
        }
    }

    /**
     * Returns false below Android M and also when Settings.canDrawOverlays throws, so callers
     * treat both cases as not granted.
     */
    fun commonRomPermissionCheck(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                return Settings.canDrawOverlays(context)
            } catch (e: Exception) {
                Logger2.e(TAG, "commonRomPermissionCheck:$e")
            }
        }
        return false
    }

    /**
     * Opens the overlay permission page for this package; if that start throws, it falls back to
     * the app details settings page.
     */
    private fun openAppAdministration(activity: Activity) {
        try {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            intent.data = Uri.parse("package:" + activity.packageName)
            activity.startActivityForResult(intent, REQUEST_FLOAT_CODE)
        } catch (e: Exception) {
            e.printStackTrace()
            goIntentSetting(activity)
        }
    }

    /**
     * Last fallback; a failure to start the details page is only printed and nothing else happens.
     */
    private fun goIntentSetting(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends an expose event marking that the overlay permission was found open, using the same
     * module and page lookup.
     */
    fun suspensionWindowOpenSuccessState() {
        val top = ActivityTracker.getCurrentActivity()
        var module = StatCache.getInstance().getModule()
        var page = StatCache.getInstance().getPage()
        if (top != null && top is StatPageProvider) {
            val statPageInfo = top.onCreateStatPageInfo()
            module = statPageInfo?.url
            page = statPageInfo?.method
        }
        StatManager.getInstance().createTypedEvent(StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
                .putParam("mod_id", module)
                .putParam("page_id", page)
                .putParam("cont_type", "popup")
                .putParam("cont_desc", "suspend_authority_open").commit()
    }

    /**
     * An empty string yields a new DesktopQuickReturnStrategyRsp whose maxTimes and intervalDay
     * the caller checks for null before use.
     */
    fun getJsonToRspMap(json: String): DesktopQuickReturnStrategyRsp {
        if (!TextUtils.isEmpty(json)) {
            val type = object : TypeToken<DesktopQuickReturnStrategyRsp>() {}.type
            return JsonUtils.fromJsonType(json, type) as DesktopQuickReturnStrategyRsp
        } else {
            return DesktopQuickReturnStrategyRsp()
        }
    }

    fun isNull(any: Any?): Boolean {
        return any == null
    }
}
