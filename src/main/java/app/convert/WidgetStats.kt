/*
 * Sends widget click statistics through StatManager, each event tagged with the current module id,
 * a widget content type and an icon relation.
 */
package app.convert

import app.stat2.StatCache
import app.stat2.StatManager
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager
import com.oplus.play.standalone.stat.constant.StatConstant

object WidgetStats {
    @JvmStatic
    fun reportForumOpen() {
        // Always a CHINA_RES_CLICK event; page_id comes from StatCache's module rather than
        // TabManager, and is_red is fixed to 0.
        StatManager.getInstance()
            .createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
            .add("mod_id", TabManager.getInstance().getCurrentModuleId().toString())
            .add("page_id", StatCache.getInstance().module)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "icon")
            .add("rela_cont_desc", "community")
            .add("is_red", "0")
            .send()
    }

    @JvmStatic
    fun reportWidgetEvent(event: StatConstant.StatEvent) {
        // The caller chooses the event; page_id comes from the current TabManager page, and no
        // is_red field is added.
        StatManager.getInstance()
            .createTypedEvent(event, StatManager.getEventType(true))
            .add("mod_id", TabManager.getInstance().getCurrentModuleId().toString())
            .add("page_id", TabManager.getInstance().getCurrentPageId().toString())
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "icon")
            .add("rela_cont_desc", "search_breeno")
            .send()

    }
}
