/*
 * Sends buoy statistics events through StatManager: promotion click and video exposure events, and
 * real-name suspension box exposure and click events. Each method drops the event when a required
 * id is null. Promotion events use fixed mod and page ids with the cached experiment id.
 * Suspension events take mod and page ids from TabManager and the experiment id from the caller.
 */
package buoy

import app.stat2.StatCache
import app.stat2.StatManager
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager
import com.oplus.play.standalone.stat.constant.StatConstant

object BuoyStatLogger {

    fun logPromotionClick(
        contId: Long?,
        traceId: String?,
        targetId: String?,
        forceSend: Boolean,
        materialId: Long?
    ) {
        // Both ids are turned into strings below, so a null in either skips the event.
        if (contId == null || materialId == null) {
            return
        }
        // forceSend goes to sendForced; this is the only method here that lets the caller choose,
        // as the others call send().
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
            .add("mod_id", "10")
            .add("page_id", "100")
            .add("experiment_id", StatCache.getInstance().getExperimentId(null))
            .add("target_id", targetId)
            .add("cont_type", "buoy")
            .add("cont_desc", "activity_promotion")
            .add("cont_id", contId.toString())
            .add("rela_cont_type", "picture")
            .add("rela_cont_desc", null)
            .add("trace_id", traceId)
            .add("material_id", materialId.toString())
            .sendForced(forceSend)
    }

    fun logVideoExposure(
        contId: Long?,
        traceId: String?,
        targetId: String?,
        materialId: Long?
    ) {
        if (contId == null || materialId == null) {
            return
        }
        // Carries the same content fields as the click but no related content fields.
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE, StatManager.getEventType(true))
            .add("mod_id", "10")
            .add("page_id", "100")
            .add("experiment_id", StatCache.getInstance().getExperimentId(null))
            .add("target_id", targetId)
            .add("cont_type", "buoy")
            .add("cont_desc", "activity_promotion")
            .add("cont_id", contId.toString())
            .add("trace_id", traceId)
            .add("material_id", materialId.toString())
            .send()
    }

    fun logSuspensionExposure(
        contId: Long?,
        experimentId: String?
    ) {
        if (contId == null) {
            return
        }
        // Shares the video browse exposure event with logVideoExposure; cont_type suspension_box
        // tells the two apart.
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE, StatManager.getEventType(true))
            .add("mod_id", TabManager.getInstance().getModId().toString())
            .add("page_id", TabManager.getInstance().getPageId().toString())
            .add("cont_type", "suspension_box")
            .add("cont_desc", "realname_activity")
            .add("cont_id", contId.toString())
            .add("experiment_id", experimentId)
            .send()
    }

    fun logSuspensionClick(
        contId: Long?,
        relaContDesc: String?,
        experimentId: String?
    ) {
        if (contId == null) {
            return
        }
        // relaContDesc names the clicked button; only contId is required, and the other values may
        // be null.
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
            .add("mod_id", TabManager.getInstance().getModId().toString())
            .add("page_id", TabManager.getInstance().getPageId().toString())
            .add("cont_type", "suspension_box")
            .add("cont_desc", "realname_activity")
            .add("cont_id", contId.toString())
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", relaContDesc)
            .add("experiment_id", experimentId)
            .send()
    }
}
