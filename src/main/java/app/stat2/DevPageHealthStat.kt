package app.stat2

import com.oplus.play.standalone.stat.constant.StatConstant

/**
 * 页面健康度上报
 */
object DevPageHealthStat {

    /** The object itself, for Java callers that read it as DevPageHealthStat.instance. */
    @JvmField
    val instance: DevPageHealthStat = this

    /**
     * 页面健康度上报
     * @param scene 上报场景
     * @param category 类型
     * @param score 得分
     * @param traceId 追踪id
     */
    fun reportPageHealth(scene: String?, category: String?, score: Int, traceId: String?) {
        // Nullable scene, category and trace id are passed straight to add; the score is sent as
        // its decimal string, for example 87 becomes "87".
        StatManager.getInstance().createTypedEvent(
            StatConstant.StatEvent.DEV_PAGE_HEALTH,
            StatManager.getEventType(true)
        ).add("scene", scene)
            .add("category", category)
            .add("score", score.toString())
            .add("trace_id", traceId)
            .send()
    }

}
