/*
 * Sends exposure and click statistics events through StatManager for message cards and for a
 * message-entry button. Each event carries the current module and page from StatCache plus fixed
 * content fields, and is sent at the end of its chain. Card events fill rela_cont_desc with the
 * content of the MessageStatType that matches the given type. Button events send the is_red value
 * as text instead.
 */
package messagestat

import app.stat2.StatCache
import app.stat2.StatManager
import com.oplus.play.feature.im.internel.message.stat.MessageStatType
import com.oplus.play.standalone.stat.constant.StatConstant

object MessageStatReporter {
    fun reportCardExpose(type: Int, msgId: String) {
        // Stays empty when no MessageStatType has a module equal to type, or when the matching
        // entry has null content.
        var from = ""
        // Only the first entry whose module matches is used; later entries with the same module
        // are ignored.
        for (value in MessageStatType.values()) {
            if (value.module == type) {
                from = value.content ?: ""
                break
            }
        }
        // Uses the expose event constant; reportCardClick sends the same fields under the click
        // constant.
        StatManager.getInstance()
            .createTypedEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
            .add("mod_id", StatCache.getInstance().module)
            .add("page_id", StatCache.getInstance().page)
            .add("cont_type", "widget")
            .add("card_id", msgId)
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "bar")
            .add("rela_cont_desc", from)
            .send()
    }

    fun reportCardClick(type: Int, msgId: String) {
        var from = ""
        for (value in MessageStatType.values()) {
            if (value.module == type) {
                from = value.content ?: ""
                break
            }
        }
        StatManager.getInstance()
            .createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
            .add("mod_id", StatCache.getInstance().module)
            .add("page_id", StatCache.getInstance().page)
            .add("card_id", msgId)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "bar")
            .add("rela_cont_desc", from)
            .send()
    }

    /**
     * isRed is sent as its decimal string, so 1 becomes "1", and experiment_id is always sent
     * empty.
     */
    fun reportRedExpose(isRed: Int) {
        StatManager.getInstance()
            .createTypedEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
            .add("mod_id", StatCache.getInstance().module)
            .add("page_id", StatCache.getInstance().page)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "message_in")
            .add("experiment_id", "")
            .add("is_red", isRed.toString())
            .send()
    }

    /**
     * Sends the same fields as reportRedExpose, with the click event constant instead.
     */
    fun reportRedClick(isRed: Int) {
        StatManager.getInstance()
            .createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
            .add("mod_id", StatCache.getInstance().module)
            .add("page_id", StatCache.getInstance().page)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "message_in")
            .add("experiment_id", "")
            .add("is_red", isRed.toString())
            .send()
    }
}
