/*
 * Builds and sends the statistics events for the recent-play desktop widget. These cover the
 * add-to-desktop exposure, click and failure, game clicks from the widget, app exposure, and guide
 * dialog clicks. Each method creates a typed event through StatManager and sends it at once. The
 * add events take module and page ids from TabManager. The widget events use fixed module 2030,
 * page 5050 and card 20000002.
 */
package com.nearme.play.module.appwidget

import android.net.Uri
import android.text.TextUtils
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import app.convert.RecentPlayWidgetManager
import app.host.StatContext
import app.stat2.StatManager
import app.stat2.StatPositionData
import app.stat2.StatReporter

/**
 * 桌面组件统计
 */

object AppWidgetStat {

    fun reportAddClick(experimentId: String?, sendExpo: Boolean, isSuccess: Boolean) {
        // Result is "success" whenever isSuccess is true. Otherwise it is empty when sendExpo is
        // true and "fail" when sendExpo is false: (true,false) gives "" and (false,false) gives
        // "fail". rela_cont_desc mirrors sendExpo as "yes" or "no".
        val resultLabel: String = if (sendExpo) {
            if (isSuccess) "success" else ""
        } else {
            if (isSuccess) "success" else "fail"
        }
        StatManager.getInstance().createTypedEvent(
            StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true)
        ).add("mod_id", TabManager.getInstance().getModId().toString())
            .add("page_id", TabManager.getInstance().getPageId().toString())
            .add("cont_type", "popup")
            .add("cont_desc", "play_recently_add_desktop")
            .add("rela_cont_type", "button")
            .add("experiment_id", experimentId)
            .add("rela_cont_desc", if (sendExpo) "yes" else "no")
            .add("result", resultLabel).send()
    }

    /** 添加桌面曝光 */
    fun reportAddExpose(experimentId: String?) {
        StatManager.getInstance().createTypedEvent(
            StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true)
        ).add("mod_id", TabManager.getInstance().getModId().toString())
            .add("page_id", TabManager.getInstance().getPageId().toString())
            .add("cont_type", "popup")
            .add("experiment_id", experimentId)
            .add("cont_desc", "play_recently_add_desktop").send()
    }

    /** 添加桌面失败 */
    fun reportAddFail(experimentId: String?) {
        // Same shape as the reportAddClick event, but rela_cont_desc is always empty and result is
        // always "fail".
        StatManager.getInstance().createTypedEvent(
            StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true)
        ).add("mod_id", TabManager.getInstance().getModId().toString())
            .add("page_id", TabManager.getInstance().getPageId().toString())
            .add("cont_type", "popup")
            .add("cont_desc", "play_recently_add_desktop").add("rela_cont_type", "button")
            .add("experiment_id", experimentId).add("rela_cont_desc", "")
            .add("result", "fail").send()
    }

    /**
     * 游戏打开点击事件
     */
    fun reportGameClick(uri: Uri?) {
        // Nothing is sent for a null uri. Each field comes from a query parameter of the widget
        // click uri and is null when that parameter is absent.
        uri?.let { data ->
            val pos = data.getQueryParameter("pos")
            val appId = data.getQueryParameter("app_id")
            val pkgName = data.getQueryParameter("pkgName")
            val deliveryId = data.getQueryParameter("deliveryId")
            val versionId = data.getQueryParameter("versionId")
            val odsId = data.getQueryParameter("odsId")
            val experimentId = RecentPlayWidgetManager.getInstance().experimentId
            // Writes the widget's module, page, card and experiment ids into the shared
            // StatContext. They stay set after this call returns.
            StatContext.moduleId = "2030"
            StatContext.pageId = "5050"
            StatContext.cardId = "20000002"
            StatContext.experientId = experimentId
            // An empty or missing pkgName marks a click on the widget container rather than a game
            // icon. In that case target_id is sent as null instead of deliveryId.
            StatManager.getInstance().createTypedEvent(
                StatEvent.GAME_CLICK, StatManager.getEventType(true)
            ).add("module_id", "2030")
                .add("page_id", "5050")
                .add("card_id", "20000002")
                .add("card_pos", "0")
                .add("card_code", "0")//当前没有传入cardcode 来源于哪里？
                .add("click_type", if (TextUtils.isEmpty(pkgName)) "container" else "icon")
                .add("pos", pos)
                .add("ods_id", odsId)
                .add("target_id", if (TextUtils.isEmpty(pkgName)) null else deliveryId)
                .add("source_key", "0")
                .add("trace_id", "0")
                .add("app_id", appId)
                .add("opt_obj", versionId)
                .add("experiment_id", experimentId)
                .add("p_k", pkgName).send()
        }
    }

    fun reportExposeApp(
        valueTag: String?,
        itemId: String?,
        recordId: String?,
        encryptedId: String?
    ) {
        // Wraps a single exposure record in a list and encodes it with StatReporter.encodeFull
        // into opt_obj. recordId fills both the record id and the row id.
        val positionData = StatPositionData()
        val positionDataList: MutableList<StatPositionData> = ArrayList()
        positionData.setPage("5050")
        positionData.setPageCode("2030")
        positionData.setCardId("20000002")
        positionData.setItemId(itemId)
        positionData.setValueTag(valueTag)
        positionData.setRecordId(recordId)
        positionData.setRowId(recordId)
        positionData.setEncryptedId(encryptedId)
        positionDataList.add(positionData)
        val optObj = StatReporter.encodeFull(positionDataList)
        StatManager.getInstance().createTypedEvent(
            StatEvent.EXPOSE_APP, StatManager.getEventType(true)
        ).add("module_id", "2030")
            .add("page_id", "5050")
            .add("opt_obj", optObj).send()
    }

    /* 引导弹窗点击 */
    fun reportDialogClick() {
        // Sends a guide dialog click under the widget's fixed ids, tagged kind 22 and type 0, with
        // the widget manager's current experiment id.
        val experimentId = RecentPlayWidgetManager.getInstance().experimentId
        StatManager.getInstance().createTypedEvent(
            StatEvent.COMMON_DIALOG_CLICK_COMMON, StatManager.getEventType(true)
        ).add("module_id", "2030")
            .add("page_id", "5050")
            .add("card_id", "20000002")
            .add("experiment_id", experimentId)
            .add("card_pos", "0")
            .add("card_code", "0")
            .add("kind","22")
            .add("type", "0").send()
    }

}
