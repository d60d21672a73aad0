/*
 * Builds and sends click and exposure events for the no-network cache popups and widgets through
 * StatManager, each with a fixed cont_type and cont_desc pair. Every method that takes modId and
 * pageId first checks CacheSubPageManager.isPreCacheAvailable() and sends nothing when it is
 * false. The reminder events use fixed module and page ids and send without that check.
 * addNonNetworkParams applies the same gate to an agent the caller already built and returns that
 * agent either way.
 */
package nonnetwork

import app.stat2.StatAgent
import app.stat2.StatManager
import com.oplus.play.middleware.comp.common.feature.nonetwork.CacheSubPageManager
import com.oplus.play.standalone.stat.constant.StatConstant

object NonNetworkStat {

    /**
     * Click on a button of the authorized-cache popup; realContDesc goes out as rela_cont_desc to
     * tell the buttons apart.
     */
    fun reportAuthorizedCacheClick(modId: String, pageId: String, realContDesc: String) {
        if (!CacheSubPageManager.getInstance().isPreCacheAvailable()) return
        StatManager.getInstance().createTypedEvent(
            StatConstant.StatEvent.CHINA_RES_CLICK,
            StatManager.getEventType(true)
        ).add("mod_id", modId)
            .add("page_id", pageId)
            .add("cont_type", "popup")
            .add("cont_desc", "authorized_cache")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", realContDesc)
            .send()
    }

    /**
     * Exposure of the popup itself, so it carries no rela_cont fields.
     */
    fun reportAuthorizedCacheExpose(modId: String, pageId: String) {
        if (!CacheSubPageManager.getInstance().isPreCacheAvailable()) return
        StatManager.getInstance().createTypedEvent(
            StatConstant.StatEvent.CHINA_RES_EXPOSE,
            StatManager.getEventType(true)
        ).add("mod_id", modId)
            .add("page_id", pageId)
            .add("cont_type", "popup")
            .add("cont_desc", "authorized_cache")
            .send()
    }

    /**
     * Same shape as the authorized-cache click, but with cont_type widget and cont_desc
     * normal_confirm.
     */
    fun reportNormalConfirmClick(modId: String, pageId: String, realContDesc: String) {
        if (!CacheSubPageManager.getInstance().isPreCacheAvailable()) return
        StatManager.getInstance().createTypedEvent(
            StatConstant.StatEvent.CHINA_RES_CLICK,
            StatManager.getEventType(true)
        ).add("mod_id", modId)
            .add("page_id", pageId)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_confirm")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", realContDesc)
            .send()
    }

    /**
     * Unlike the popup exposure it still carries the button fields, and it differs from
     * reportNormalConfirmClick only in event type.
     */
    fun reportNormalConfirmExpose(modId: String, pageId: String, realContDesc: String) {
        if (!CacheSubPageManager.getInstance().isPreCacheAvailable()) return
        StatManager.getInstance().createTypedEvent(
            StatConstant.StatEvent.CHINA_RES_EXPOSE,
            StatManager.getEventType(true)
        ).add("mod_id", modId)
            .add("page_id", pageId)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_confirm")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", realContDesc)
            .send()
    }

    /**
     * No precache gate here: the reminder click is sent whenever called, with fixed mod_id 2044
     * and page_id 5062.
     */
    fun reportNonNetworkReminderClick() {
        StatManager.getInstance().createTypedEvent(
            StatConstant.StatEvent.CHINA_RES_CLICK,
            StatManager.getEventType(true)
        ).add("mod_id", "2044")
            .add("page_id", "5062")
            .add("cont_type", "popup")
            .add("cont_desc", "non_network_area_reminder")
            .send()
    }

    /**
     * The reminder notification was taken away: a click on the reminder with "cancel" as its
     * related description.
     */
    fun reportNotificationCancel() {
        // Identical to reportNonNetworkReminderClick except for rela_cont_desc, so the two events
        // can be told apart by that field alone.
        StatManager.getInstance().createTypedEvent(
            StatConstant.StatEvent.CHINA_RES_CLICK,
            StatManager.getEventType(true)
        ).add("mod_id", "2044")
            .add("page_id", "5062")
            .add("cont_type", "popup")
            .add("cont_desc", "non_network_area_reminder")
            .add("rela_cont_desc", "cancel")
            .send()
    }

    /**
     * Exposure counterpart of the reminder click, also sent without the precache check.
     */
    fun reportNonNetworkReminderExpose() {
        StatManager.getInstance().createTypedEvent(
            StatConstant.StatEvent.CHINA_RES_EXPOSE,
            StatManager.getEventType(true)
        ).add("mod_id", "2044")
            .add("page_id", "5062")
            .add("cont_type", "popup")
            .add("cont_desc", "non_network_area_reminder")
            .send()
    }

    /**
     * The normal_jump widget has only this exposure event here; its rela_cont_desc is fixed to
     * non_network_area, the same value addNonNetworkParams adds.
     */
    fun reportNormalJumpExpose(modId: String, pageId: String) {
        if (!CacheSubPageManager.getInstance().isPreCacheAvailable()) return
        StatManager.getInstance().createTypedEvent(
            StatConstant.StatEvent.CHINA_RES_EXPOSE,
            StatManager.getEventType(true)
        ).add("mod_id", modId)
            .add("page_id", pageId)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "non_network_area")
            .send()
    }

    /**
     * Adds to and returns the same agent, and passes it through untouched when precache is
     * unavailable, so callers can chain it either way; nothing is sent here.
     */
    fun addNonNetworkParams(agent: StatAgent): StatAgent {
        if (!CacheSubPageManager.getInstance().isPreCacheAvailable()) return agent
        agent.add("rela_cont_desc", "non_network_area")
            .add("rela_cont_type", "button")
        return agent
    }
}
