package messagestat

import app.stat2.StatCache
import app.stat2.StatManager
import com.oplus.play.standalone.stat.constant.StatConstant

/**
 * The message entry's click on a page other than the current stat page, with its red dot state.
 */
object StatEventHelper {

    /**
     * @param isRed 1 while the entry shows unread messages, else 0
     * @param pageId the page the entry sits on
     */
    fun reportClick(isRed: Int, pageId: String) {
        StatManager.getInstance()
            .createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
            .add("mod_id", StatCache.getInstance().module)
            .add("page_id", pageId)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "message_in")
            .add("experiment_id", "")
            .add("is_red", isRed.toString())
            .send()
    }
}
