package cardstat

import com.nearme.play.card.impl.stat.CardStat
import com.oplus.play.standalone.stat.constant.StatConstant
import app.stat2.StatCache
import app.stat2.StatManager

/**
 * Close-button events for the recent-also-play card. Click and exposure send the same fields and
 * differ only in event id, so the pair can be joined in analysis.
 */
class RecentAlsoPlayStat : CardStat {

    override fun clickRecentAlsoPlayCloseBtn(
        pageId: String?,
        cardId: String?,
        cardPos: String?,
        cardCode: String?,
        actionJson: String?
    ) {
        // mod_id comes from the shared StatCache at send time, not from the caller. actionJson
        // goes out as experiment_id.
        StatManager.getInstance()
            .createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK,
                StatManager.getEventType(true)
            )
            .put("page_id", pageId)
            .put("mod_id", StatCache.getInstance().module)
            .put("card_id", cardId)
            .put("card_pos", cardPos)
            .put("card_code", cardCode)
            .put("experiment_id", actionJson)
            .put("cont_type", "widget")
            .put("cont_desc", "normal_confirm")
            .put("rela_cont_type", "button")
            .put("rela_cont_desc", "card_close")
            .send()
    }

    override fun exposureRecentAlsoPlayCloseBtn(
        pageId: String?,
        cardId: String?,
        cardPos: String?,
        cardCode: String?,
        actionJson: String?
    ) {
        // Keep this field set identical to the click event apart from the event id.
        StatManager.getInstance()
            .createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_EXPOSE,
                StatManager.getEventType(true)
            )
            .put("page_id", pageId)
            .put("mod_id", StatCache.getInstance().module)
            .put("card_id", cardId)
            .put("card_pos", cardPos)
            .put("card_code", cardCode)
            .put("experiment_id", actionJson)
            .put("cont_type", "widget")
            .put("cont_desc", "normal_confirm")
            .put("rela_cont_type", "button")
            .put("rela_cont_desc", "card_close")
            .send()
    }
}
