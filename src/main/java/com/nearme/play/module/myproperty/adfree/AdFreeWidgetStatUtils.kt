/*
 * Sends click statistics for the ad-free widget entry through StatManager. Each function builds a
 * CHINA_RES_CLICK typed event, adds fixed module and page identifiers and a content description,
 * and sends it at once. The three reports differ only in content type, the related content
 * description and, for the use click, a related content id.
 */
package com.nearme.play.module.myproperty.adfree

import com.oplus.play.standalone.stat.constant.StatConstant
import app.stat2.StatManager

/**
 * 中国无广相关埋点
 */
object AdFreeWidgetStatUtils {

    /**
     * 点击普通跳转无广入口按钮
     */
    fun reportNormalJumpClick() {
        // All three reports share module_id 50 and page_id 5041. Only rela_cont_desc separates
        // this normal-jump click from the invalid click below.
        StatManager.getInstance()
            .createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
            .add("module_id", "50")
            .add("page_id", "5041")
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "ad_vou_desc")
            .send()
    }

    /**
     * 点击无效的无广入口按钮
     */
    fun reportInvalidClick() {
        StatManager.getInstance()
            .createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
            .add("module_id", "50")
            .add("page_id", "5041")
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "ad_vou_invalid")
            .send()
    }

    /**
     * 点击使用无广券按钮
     * @param contId 关联内容ID
     */
    fun reportUseClick(contId: Long?) {
        // A null contId is added as an empty string rather than skipped, so rela_cont_id is passed
        // to the event either way.
        StatManager.getInstance()
            .createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
            .add("module_id", "50")
            .add("page_id", "5041")
            .add("cont_type", "button")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_id", contId?.toString()?: "")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "ad_vou_use")
            .send()
    }
}
