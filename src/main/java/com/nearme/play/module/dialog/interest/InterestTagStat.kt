/*
 * Sends analytics events for the interest tag popup through StatManager: one exposure when the
 * dialog is shown and one click per user action. Both carry the same module, page and content
 * fields.
 */
package com.nearme.play.module.dialog.interest

import com.oplus.play.standalone.stat.constant.StatConstant
import app.stat2.StatManager

object InterestTagStat {
    @JvmStatic
    fun reportExpose() {
        StatManager.getInstance().createTypedEvent(
            StatConstant.StatEvent.CHINA_RES_EXPOSE,
            StatManager.getEventType(true)
        )
            .put("mod_id", "10")
            .put("page_id", "100")
            .put("cont_type", "popup")
            .put("cont_desc", "interest_tags")
            .send()
    }

    /**
     * type is sent as rela_cont_desc. The dialog passes "yes" for finish, "no" for close, and
     * "other" for back or outside-tap dismissal.
     */
    @JvmStatic
    fun reportClick(type: String) {
        StatManager.getInstance().createTypedEvent(
            StatConstant.StatEvent.CHINA_RES_CLICK,
            StatManager.getEventType(true)
        )
            .put("mod_id", "10")
            .put("page_id", "100")
            .put("cont_type", "popup")
            .put("cont_desc", "interest_tags")
            .put("rela_cont_type", "button")
            .put("rela_cont_desc", type)
            .send()
    }
}
