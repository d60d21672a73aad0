/*
 * Builds and sends analytics events for the add-widget text banner. There are click and exposure
 * events for the guidance banner, which read module and page IDs from the shared StatCache, and
 * for the inner-page banner, which always uses module "40" and page "401". Each method turns
 * integer codes into strings, fills a typed event from StatManager and reports it immediately.
 */
package app.convert

import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import app.stat2.StatCache
import app.stat2.StatManager

object BannerStatReporter {

    /**
     * entryType 1 is sent as "copywriting", 2 as "add" and any other value as "cancel". result 1
     * is sent as "success", 2 as "fail" and anything else as an empty string; for example,
     * RecentPlayBannerMgr's close button passes result 0 and so reports an empty result.
     */
    fun reportAddGuidanceClick(entryType : Int, result: Int) {
        val button : String = when (entryType) {
            1 -> "copywriting"
            2 -> "add"
            else -> "cancel"
        }
        val statResult : String = when (result) {
            1 -> "success"
            2 -> "fail"
            else -> ""
        }
        StatManager.getInstance()
            .createTypedEvent(StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
            .put("mod_id", StatCache.getInstance().module)
            .put("page_id", StatCache.getInstance().page)
            .put("cont_type", "text_banner")
            .put("cont_desc", "add_table_guidance")
            .put("rela_cont_type", "button")
            .put("rela_cont_desc", button)
            .put("result", statResult)
            .report()
    }

    fun reportAddGuidanceExpose() {
        StatManager.getInstance()
            .createTypedEvent(StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
            .put("mod_id", StatCache.getInstance().module)
            .put("page_id", StatCache.getInstance().page)
            .put("cont_type", "text_banner")
            .put("cont_desc", "add_table_guidance")
            .report()
    }

    /**
     * Maps result the same way as reportAddGuidanceClick, but the button is always recorded as
     * "add" because the inner page has no other button.
     */
    fun reportInnerAddClick(result: Int) {
        val statResult : String = when (result) {
            1 -> "success"
            2 -> "fail"
            else -> ""
        }
        StatManager.getInstance()
            .createTypedEvent(StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
            .put("mod_id", "40")
            .put("page_id", "401")
            .put("cont_type", "text_banner")
            .put("cont_desc", "inner_page_add_table")
            .put("rela_cont_type", "button")
            .put("rela_cont_desc", "add")
            .put("result", statResult)
            .report()
    }

    fun reportInnerAddExpose() {
        StatManager.getInstance()
            .createTypedEvent(StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
            .put("mod_id", "40")
            .put("page_id", "401")
            .put("cont_type", "text_banner")
            .put("cont_desc", "inner_page_add_table")
            .report()
    }
}
