/*
 * Sends analytics events for the close button on the recent-also-play card: a click event and an
 * exposure event carrying the same fields. Both read the current module from StatCache at send
 * time and tag the event through StatManager.getEventType(true).
 */
package cardstat

import com.nearme.play.card.impl.stat.CardStat
import com.oplus.play.standalone.stat.constant.StatConstant
import app.stat2.StatCache
import app.stat2.StatManager

class RecentAlsoPlayStat : CardStat {

    /**
     * Differs from the exposure method only in the event constant; actionJson is reported under
     * the experiment_id key, and the content labels are fixed strings.
     */
    override fun clickRecentAlsoPlayCloseBtn(
        pageId: String,
        cardId: String,
        cardPos: String,
        cardCode: String,
        actionJson: String
    ) {
        StatManager.getInstance()
            .createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK,
                StatManager.getEventType(true)
            )
            .add("page_id", pageId)
            .add("mod_id", StatCache.getInstance().module)
            .add("card_id", cardId)
            .add("card_pos", cardPos)
            .add("card_code", cardCode)
            .add("experiment_id", actionJson)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_confirm")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "card_close")
            .send()
    }

    /**
     * Field keys and fixed labels match the click event exactly, so a change to one method's
     * fields should be mirrored in the other to keep the two events comparable.
     */
    override fun exposureRecentAlsoPlayCloseBtn(
        pageId: String,
        cardId: String,
        cardPos: String,
        cardCode: String,
        actionJson: String
    ) {
        StatManager.getInstance()
            .createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_EXPOSE,
                StatManager.getEventType(true)
            )
            .add("page_id", pageId)
            .add("mod_id", StatCache.getInstance().module)
            .add("card_id", cardId)
            .add("card_pos", cardPos)
            .add("card_code", cardCode)
            .add("experiment_id", actionJson)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_confirm")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "card_close")
            .send()
    }
}
