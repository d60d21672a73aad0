/*
 * Builds statistics events through the StatManager singleton and sends them. The two fixed-page
 * reports tag module 50 and page 5038, while report forwards an arbitrary category, id and params.
 * Each call creates a new event, adds its fields in turn and ends with a single send call, so
 * nothing is kept between calls.
 */
package stat

import android.content.Context
import com.nearme.common.util.DeviceUtil
import com.oplus.play.standalone.stat.constant.StatConstant
import app.stat2.StatManager

object StatReporter {

    /**
     * Sends a forced fullscreen video open event. A clickIndex of 0 becomes click_type button and
     * any other value becomes icon, so 2 gives icon; voucherId is sent as its decimal string.
     */
    fun reportVideoFullscreenOpen(
        pos: String,
        sourceKey: String,
        traceId: String,
        appId: String,
        optObj: String,
        voucherId: Long,
        clickIndex: Int,
        pK: String,
        preModuleId: String,
        prePageId: String
    ) {
        StatManager.getInstance()
            .createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_FULLSCREEN_OPEN_GAME, StatManager.getEventType(true))
            .add("module_id", "50")
            .add("page_id", "5038")
            .add("pre_module_id", preModuleId)
            .add("pre_page_id", prePageId)
            .add("pos", pos)
            .add("source_key", sourceKey)
            .add("trace_id", traceId)
            .add("app_id", appId)
            .add("opt_obj", optObj)
            .add("vou_id", voucherId.toString())
            .add("click_type", if (clickIndex == 0) "button" else "icon")
            .add("p_k", pK)
            .sendForced(true)
    }

    /**
     * Ends with submit rather than a forced send, and carries only opt_obj and the previous module
     * and page ids beyond the fixed ids.
     */
    fun reportExposeApp(optObj: String, preModuleId: String, prePageId: String) {
        StatManager.getInstance()
            .createTypedEvent(StatConstant.StatEvent.EXPOSE_APP, StatManager.getEventType(true))
            .add("module_id", "50")
            .add("page_id", "5038")
            .add("pre_module_id", preModuleId)
            .add("pre_page_id", prePageId)
            .add("opt_obj", optObj)
            .submit()
    }

    /**
     * Reports an event of the given category and id with the map as its fields; type is the
     * event type (real time or not).
     */
    @JvmStatic
    fun report(context: Context, category: String, eventId: String, params: Map<String, String>, type: Int) {
        StatManager.getInstance().createRawEvent(category, eventId, type).putParams(params).send()
    }

    /**
     * The open user id of the device.
     */
    @JvmStatic
    fun getOpenId(): String? = DeviceUtil.o()
}
