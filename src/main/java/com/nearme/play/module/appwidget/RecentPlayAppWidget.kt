/*
 * App widget provider for the recent-play desktop widget. It keeps the
 * "recent_play_app_widget_add" preference in step with whether the widget is placed, setting it
 * from onEnabled, onDisabled and two custom broadcasts. Those broadcasts also show an add toast
 * and send stats. onUpdate refreshes the content: offline it loads local games, otherwise it
 * requests the game list and passes the result to downloadIconsAndUpdate.
 */
package com.nearme.play.module.appwidget

import com.nearme.play.R
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.nearme.common.util.NetworkUtil
import com.nearme.play.app.App
import com.nearme.play.model.data.entity.AppConfigState
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider
import app.convert.BannerStatReporter
import app.convert.RecentPlayBannerMgr
import app.convert.RecentPlayWidgetManager
import com.nearme.play.module.appwidget.RecentPlayAppWidgetUtil.downloadIconsAndUpdate
import com.nearme.play.module.appwidget.RecentPlayAppWidgetUtil.loadLocalGames
import com.nearme.play.module.appwidget.RecentPlayAppWidgetUtil.requestGameList
import log.Logger2
import app.util3.ToastHelper

/**
 * 最近在玩桌面组件
 */
class RecentPlayAppWidget : AppWidgetProvider() {
    /**
     * Formats the add-widget hint with the widget name, or with a different string when
     * AppConfigState mode is above 1. It needs a non-null context.
     */
    private fun showAddToast(context: Context?) {
        var hint = String.format(
            context?.getString(R.string.add_widget_guild_hint)!!,
            context.getString(R.string.recentplay_widget_name)
        )
        if (AppConfigState.getInstance().mode > 1) {
            hint = String.format(
                context.getString(R.string.add_widget_guild_hint),
                context.getString(R.string.book_group_register_push_now)
            )
        }
        ToastHelper.getInstance(context).showLong(hint)
    }

    /**
     * Android calls this when the last widget instance is removed. It clears the added flag and
     * notifies RecentPlayBannerMgr.
     */
    override fun onDisabled(context: Context) {
        Logger2.log("RecentPlayAppWidget", "-------onDisabled")
        PreferenceProvider.getDefaultPreference().put("recent_play_app_widget_add", false)
        RecentPlayBannerMgr.onWidgetDisabled()
    }

    /**
     * Android calls this when the first widget instance is placed. It sets the added flag and
     * reports success to RecentPlayBannerMgr.
     */
    override fun onEnabled(context: Context) {
        Logger2.log("RecentPlayAppWidget", "-------onEnabled")
        PreferenceProvider.getDefaultPreference().put("recent_play_app_widget_add", true)
        RecentPlayBannerMgr.onAddWidgetSuccess()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger2.log("RecentPlayAppWidget", "-------onReceive  action = " + intent?.action)
        // super.onReceive runs first, so the standard widget callbacks still dispatch. The when
        // below only reacts to the custom actions.
        super.onReceive(context, intent)
        when (intent?.action) {
            "android.appwidget.action.APPWIDGET_CREATE" -> {
                //桌面图标添加成功，更新数据
                showAddToast(context)
                PreferenceProvider.getDefaultPreference().put("recent_play_app_widget_add", true)
                PreferenceProvider.getDefaultPreference().put("recent_play_last_time", 0)

                val experimentId = RecentPlayWidgetManager.getInstance().experimentId
                // Both flags are true, so the event carries result "success" and rela_cont_desc
                // "yes".
                AppWidgetStat.reportAddClick(experimentId, true, true)
                AppBusinessFacade.reportRecentPlayAddDesktop()
            }
            "android.appwidget.action.APPWIDGET_RECENTPLAY_BANNER" -> {
                //引导页添加桌面
                val mgr = RecentPlayBannerMgr
                // The banner path reports through guidance or inner-add stats, depending on
                // RecentPlayBannerMgr.guidance. It then shows the same toast and sets the same
                // flag as the create path, but neither resets recent_play_last_time nor sends an
                // AppWidgetStat event.
                if (mgr.guidance) {
                    BannerStatReporter.reportAddGuidanceClick(mgr.entryType, 1)
                } else {
                    BannerStatReporter.reportInnerAddClick(1)
                }
                showAddToast(context)
                PreferenceProvider.getDefaultPreference().put("recent_play_app_widget_add", true)
                AppBusinessFacade.reportRecentPlayAddDesktop()
            }
            "android.appwidget.action.ACCOUNT_EXIT" -> {
            }
            else -> {
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Offline, the widget is filled from local games and no request is made.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            loadLocalGames()
            return
        }
        // The callback uses the application context rather than the receiver's. The trailing null
        // is the lambda's return value.
        requestGameList { gameDtos ->
            val context: Context = App.getSharedApp()
            downloadIconsAndUpdate(context, appWidgetManager, appWidgetIds, gameDtos)
            null
        }
    }

    companion object
}
