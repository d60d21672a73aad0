/*
 * Builds click and exposure stat events for the surprise widget and its popup, and sends them
 * through StatManager. Each event is tagged with the current module from StatCache and a page id.
 * Type codes 1–3 map to welfare, with a separate coupon description per code in popup events; 4
 * maps to activity and 5 to game. A null or other code gives unknown, or an empty description in
 * popup events, and suprise_status is 1 only when a type is given.
 */
package lottery

import app.stat2.StatCache
import app.stat2.StatManager
import app.stat2.StatPositionData
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent

object StatReporter {
    /**
     * Records which button the popup got: rela_cont_desc is yes when opened is true and no
     * otherwise.
     */
    fun reportPopupClick(pageId: Long, type: Int?, opened: Boolean) {
        StatManager.getInstance()
            .createTypedEvent(StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
            .add("mod_id", StatCache.getInstance().getModule())
            .add("page_id", pageId.toString())
            .add("cont_type", "popup")
            .add("cont_desc", when(type) { 1 -> "ad_coupon"; 2 -> "kebi_coupon"; 3 -> "coin_coupon"; else -> "" })
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", if (opened) "yes" else "no")
            .send()
    }

    /**
     * Example: a null type gives suprise_type unknown and status 0, while type 4 gives activity
     * and status 1.
     */
    fun reportClick(pageId: Long, type: Int?) {
        StatManager.getInstance()
            .createTypedEvent(StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
            .add("mod_id", StatCache.getInstance().getModule())
            .add("page_id", pageId.toString())
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "icon")
            .add("rela_cont_desc", "surprise")
            .add("suprise_type",
                when(type) { 1, 2, 3 -> "welfare"; 4 -> "activity"; 5 -> "game"; else -> "unknown" })
            .add("suprise_status", if (type == null) "0" else "1")
            .send()
    }

    /**
     * Carries the same fields as reportClick but as an exposure event.
     */
    fun reportWidgetExpose(pageId: Long, type: Int?) {
        StatManager.getInstance()
            .createTypedEvent(StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
            .add("mod_id", StatCache.getInstance().getModule())
            .add("page_id", pageId.toString())
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "icon")
            .add("suprise_type",
                when(type) { 1, 2, 3 -> "welfare"; 4 -> "activity"; 5 -> "game"; else -> "unknown" })
            .add("rela_cont_desc", "surprise")
            .add("suprise_status", if (type == null) "0" else "1")
            .send()
    }

    /**
     * Popup exposure carries only the coupon description, with no rela fields.
     */
    fun reportPopupExpose(pageId: Long, type: Int?) {
        StatManager.getInstance()
            .createTypedEvent(StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
            .add("mod_id", StatCache.getInstance().getModule())
            .add("page_id", pageId.toString())
            .add("cont_type", "popup")
            .add("cont_desc", when(type) { 1 -> "ad_coupon"; 2 -> "kebi_coupon"; 3 -> "coin_coupon"; else -> "" })
            .send()
    }

    /**
     * Takes the type from getMaxCount and uses the page value from the data as returned, without
     * converting it.
     */
    fun reportExpose(data: StatPositionData) {
        val type = data.getMaxCount()
        StatManager.getInstance()
            .createTypedEvent(StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
            .add("mod_id", StatCache.getInstance().getModule())
            .add("page_id", data.getPage())
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "icon")
            .add("suprise_type",
                when { type == 1 || type == 2 || type == 3 -> "welfare"; type == 4 -> "activity"; type == 5 -> "game"; else -> "unknown" })
            .add("rela_cont_desc", "surprise")
            .add("suprise_status", if (data.getMaxCount() == null) "0" else "1")
            .send()
    }
}
