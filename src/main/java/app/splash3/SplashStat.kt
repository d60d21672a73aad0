package app.splash3

import app.stat2.StatManager
import com.oplus.play.feature.splash.internel.data.model.entity.SplashEntity
import com.oplus.play.standalone.stat.constant.StatConstant

/**
 * Statistics of the start splash: the load steps it passed, its failures and video states (a
 * type code and a message), the values of a shown splash, and the jump a tap on it starts.
 */
object SplashStat {

    /**
     * The splash in Java code; the same object as INSTANCE.
     */
    @JvmField
    val instance: SplashStat = this

    /**
     * The load steps passed so far, joined by "-".
     */
    private var status = ""

    @JvmStatic
    fun reportStep(step: Int) {
        status = if (status.isEmpty()) step.toString() else "$status-$step"
    }

    @JvmStatic
    fun getStatus(): String {
        return status
    }

    @JvmStatic
    fun report(type: Int, msg: String?) {
        StatManager.getInstance()
            .createTypedEvent(StatConstant.StatEvent.DEV_SPLASH_FAIL, StatManager.getEventType(false))
            .add("type", type.toString())
            .add("msg", msg)
            .add("status", status)
            .send()
    }

    fun reportError(type: Int, msg: String?) {
        report(type, msg)
    }

    @JvmStatic
    fun reportVideoState(state: Int, msg: String?) {
        report(state, msg)
    }

    /**
     * The stat values the server sent with the splash, and the time from the splash start until
     * it was shown.
     */
    fun buildStatMap(entity: SplashEntity, startTime: Long): Map<String, String> {
        val map = HashMap<String, String>()
        entity.splashDto?.stat?.let { map.putAll(it) }
        map["show_cost"] = (System.currentTimeMillis() - startTime).toString()
        return map
    }

    @JvmStatic
    fun generateShowExposureReportParam(entity: SplashEntity, startTime: Long): Map<String, String> {
        return buildStatMap(entity, startTime)
    }

    /**
     * A tap on the shown splash: where it jumps, and how long the splash was shown.
     */
    @JvmStatic
    fun reportJump(jumpType: Int, jumpUrl: String?, reportParams: Map<String, String>, showStartTime: Long, exposureTag: String) {
        val agent = StatManager.getInstance()
            .createTypedEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_SPLASH, StatManager.getEventType(true))
        for ((key, value) in reportParams) {
            agent.add(key, value)
        }
        agent.add("jump_type", jumpType.toString())
            .add("jump_url", jumpUrl)
            .add("show_time", (System.currentTimeMillis() - showStartTime).toString())
            .add("click_area", exposureTag)
            .send()
    }
}
