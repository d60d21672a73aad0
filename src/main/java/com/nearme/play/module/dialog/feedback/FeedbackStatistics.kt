/*
 * Sends the feedback panel's two tracking events through StatManager. Both carry the same fixed
 * module, page and content fields, plus the option string, the app id, the vId under opt_obj and
 * the package name.
 */
package com.nearme.play.module.dialog.feedback

import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import app.stat2.StatManager

/**
 * Des:打点及上报数据函数
 */
object FeedbackStatistics {
    private const val modId = "10"
    private const val pageId = "100"
    private const val contType = "popup"
    private const val contDesc = "game_feedback"
    private const val relaContType = "button"

    /**
     * 游戏反馈弹框点击
     */
    @JvmStatic
    fun reportFeedbackClick(appId: String?, vId: String?, packageName: String?, checked: Boolean?, options: String?) {
        StatManager.getInstance().createTypedEvent(StatEvent.OVERSEA_RES_CLICK, StatManager.getEventType(true))
            .put("mod_id", modId)
            .put("page_id", pageId)
            .put("cont_type", contType)
            .put("cont_desc", contDesc)
            .put("rela_cont_type", relaContType)
            .put("rela_cont_desc", if (checked == true) "yes" else "no")
            .put("feedback_options", options)
            .put("app_id", appId)
            .put("opt_obj", vId)
            .put("p_k", packageName)
            .report()
    }

    /**
     * 游戏反馈弹框曝光
     */
    @JvmStatic
    fun reportFeedbackExpose(appId: String?, vId: String?, packageName: String?, options: String?) {
        // Exposure uses a different event constant and carries no button fields.
        StatManager.getInstance().createTypedEvent(StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
            .put("mod_id", modId)
            .put("page_id", pageId)
            .put("cont_type", contType)
            .put("cont_desc", contDesc)
            .put("feedback_options", options)
            .put("app_id", appId)
            .put("opt_obj", vId)
            .put("p_k", packageName)
            .report()
    }
}
