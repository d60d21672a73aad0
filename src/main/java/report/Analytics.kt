package report

import app.stat2.StatManager
import com.oplus.play.standalone.stat.constant.StatConstant

/**
 * The ke-coin remind dialog's exposure and button click events, on the home page's popup fields.
 */
object Analytics {
    private const val CONT_DESC = "ke_coin_remind"

    fun reportExposure() {
        StatManager.getInstance()
            .createTypedEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
            .add("mod_id", "10")
            .add("page_id", "100")
            .add("cont_type", "popup")
            .add("cont_desc", CONT_DESC)
            .send()
    }

    /**
     * @param clickAttr the part clicked: "vou_to_use", "more_welfare", "close" or "other"
     */
    fun reportClick(clickAttr: String) {
        StatManager.getInstance()
            .createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
            .add("mod_id", "10")
            .add("page_id", "100")
            .add("cont_type", "popup")
            .add("cont_desc", CONT_DESC)
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", clickAttr)
            .send()
    }
}
