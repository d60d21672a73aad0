/*
 * Reports exposure and click events for the assistant screen guide dialog to the stats manager.
 * Both events share the module id, page id, content type, description and experiment id. When the
 * guide is forced, fixed module and page ids are sent. Otherwise the ids come from the current tab
 * in TabManager. The click event also says that the add button was pressed.
 */
package com.nearme.play.module.assistantscreen

import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import app.stat2.StatManager

object AssistantScreenStats {

    //曝光统计
    fun reportExpose(isForceRecommend: Boolean) {
        // The experiment id is read from AssistScreenGuideManager each time an event is built, so
        // it reflects the current strategy.
        StatManager.getInstance().createTypedEvent(StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
            .put(
                "mod_id",
                if (isForceRecommend) {
                    "40"
                } else {
                    TabManager.getInstance().getModId().toString()
                },
            )
            .put(
                "page_id",
                if (isForceRecommend) {
                    "401"
                } else {
                    TabManager.getInstance().getPageId().toString()
                },
            )
            .put("cont_type", "popup")
            .put("experiment_id", AssistScreenGuideManager.expItemId)
            .put("target_id", "")
            .put("cont_desc", "subscription_guidance")
            .report()
    }

    //点击统计
    fun reportClick(isForceRecommend: Boolean) {
        // Sent when the confirm button is pressed, before the assistant screen is opened.
        StatManager.getInstance().createTypedEvent(StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
            .put(
                "mod_id",
                if (isForceRecommend) {
                    "40"
                } else {
                    TabManager.getInstance().getModId().toString()
                },
            )
            .put(
                "page_id",
                if (isForceRecommend) {
                    "401"
                } else {
                    TabManager.getInstance().getPageId().toString()
                },
            )
            .put("cont_type", "popup")
            .put("cont_desc", "subscription_guidance")
            .put("rela_cont_type", "button")
            .put("rela_cont_desc", "add")
            .put("target_id", "")
            .put("experiment_id", AssistScreenGuideManager.expItemId)
            .report()
    }
}
