package stat

import com.oplus.play.standalone.stat.constant.StatConstant
import app.stat2.StatManager

object StatReporter {

    /**
     * Reports the fullscreen-video open event under fixed module 50 and page 5038; voucherId is
     * sent as its decimal string.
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
        // Committed immediately; click_type is "button" only for clickIndex 0, every other index
        // reports "icon".
        StatManager.getInstance()
            .createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_FULLSCREEN_OPEN_GAME, StatManager.getEventType(true))
            .put("module_id", "50")
            .put("page_id", "5038")
            .put("pre_module_id", preModuleId)
            .put("pre_page_id", prePageId)
            .put("pos", pos)
            .put("source_key", sourceKey)
            .put("trace_id", traceId)
            .put("app_id", appId)
            .put("opt_obj", optObj)
            .put("vou_id", voucherId.toString())
            .put("click_type", if (clickIndex == 0) "button" else "icon")
            .put("p_k", pK)
            .commit(true)
    }

    /**
     * Uses submit rather than commit(true), so this exposure event follows the manager's normal
     * dispatch path.
     */
    fun reportExposeApp(optObj: String, preModuleId: String, prePageId: String) {
        StatManager.getInstance()
            .createTypedEvent(StatConstant.StatEvent.EXPOSE_APP, StatManager.getEventType(true))
            .put("module_id", "50")
            .put("page_id", "5038")
            .put("pre_module_id", preModuleId)
            .put("pre_page_id", prePageId)
            .put("opt_obj", optObj)
            .submit()
    }
}
