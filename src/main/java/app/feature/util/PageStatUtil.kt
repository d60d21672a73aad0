/*
 * Sends one page-show statistics event, with the page id, the previous module and page ids and the
 * entrance type, through the shared StatManager instance.
 */
package app.feature.util

import app.stat2.StatManager
import com.oplus.play.standalone.stat.constant.StatConstant

/**
 * 外部调起页面的展示埋点
 */
object PageStatUtil {

    @JvmStatic
    fun reportPageShow(pageId: String, preModuleId: String, prePageId: String, entranceType: String) {
        StatManager.getInstance()
            .createTypedEvent(StatConstant.StatEvent.PAGE_SHOW, StatManager.getEventType(true))
            .add("page_id", pageId)
            .add("pre_module_id", preModuleId)
            .add("pre_page_id", prePageId)
            .add("entrance_type", entranceType)
            .send()
    }
}
