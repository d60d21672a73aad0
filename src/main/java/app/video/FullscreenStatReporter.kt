package app.video

import app.stat2.StatAgent
import app.stat2.StatManager
import com.nearme.play.model.data.entity.QgVideoInfo
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent

/**
 * 视频全屏播放统计工具
 */
object FullscreenStatReporter {
    /**
     * Shared process-wide state; the values persist across reports until clearIds or a setter
     * replaces them.
     */
    private var tagId: String? = null
    private var collectId: String? = null

    /**
     * 获取当前收藏 ID
     *
     * @return 当前收藏 ID
     */
    @JvmStatic
    fun getCollectId(): String? = collectId

    @JvmStatic
    fun getTagId(): String? = tagId

    /**
     * 清理收藏和标签 ID
     */
    @JvmStatic
    fun clearIds() {
        // Resets both ids so a later report carries neither video_tag_id nor video_collect_id.
        this.tagId = null
        this.collectId = null
    }

    @JvmStatic
    fun setCollectId(id: String?) {
        this.collectId = id
    }

    @JvmStatic
    fun setTagId(id: String?) {
        this.tagId = id
    }

    /**
     * The label page's name for setTagId.
     */
    @JvmStatic
    fun setVideoTagId(id: String?) {
        setTagId(id)
    }

    /**
     * The label page's name for setCollectId.
     */
    @JvmStatic
    fun setExtraInfo(id: String?) {
        setCollectId(id)
    }

    /**
     * 统计播放信息
     *
     * @param modId              模块 ID
     * @param pageId             页面 ID
     * @param scenesId           场景 ID
     * @param videoInfo          视频信息
     * @param startTime          开始播放时间
     * @param playDuration       播放时长
     * @param rate               播放速率
     * @param endTime            结束播放时间
     * @param repeatCount        重复播放次数
     * @param totalDurationOfRun 总播放时长
     * @param position           位置
     * @param testId             实验 ID
     */
    @JvmStatic
    fun reportPlayInterrupt(
        modId: String?,
        pageId: String?,
        scenesId: String?,
        videoInfo: QgVideoInfo?,
        startTime: Long,
        playDuration: Long,
        rate: String?,
        endTime: Long,
        repeatCount: Int,
        totalDurationOfRun: Long,
        position: Int,
        testId: String?
    ) {
        // Copied into a local val so the null check smart-casts it for the builder chain below.
        val mDetailInfo = videoInfo
        // With no video info, modId or pageId the method returns without sending anything.
        if (mDetailInfo != null &&
            modId != null && pageId != null) {
            // Each field is added by its string key; card_id, card_pos and card_code are always
            // sent as null here.
            val event: StatAgent = StatManager.getInstance()
                .createTypedEvent(
                    StatEvent.MEDIA_VIDEO_FULLSCREEN_PLAY_PAUSE_OR_FINISH,
                    StatManager.getEventType(true)
                )
                .add("page_id", pageId)
                .add("mod_id", modId)
                .add("scenes_session_id", scenesId)
                .add("card_id", null)
                .add("card_pos", null)
                .add("card_code", null)  // 无卡片 code 直接传空
                .add("pos", position.toString())
                .add("trace_id", mDetailInfo.traceId)
                .add("cont_type", "4")
                .add("cont_id", mDetailInfo.videoId)
                .add("alg_id", mDetailInfo.srcKey)
                .add("like_cnt", mDetailInfo.likedTimes.toString())
                .add("view_cnt", mDetailInfo.playTimes.toString())
                .add("video_dur", mDetailInfo.videoDuration.toString())
                .add("ver_id", mDetailInfo.gameInfo.getVid().toString())
                .add("app_id", mDetailInfo.gameInfo.getAppid().toString())
                .add("play_type", "manul")
                .add("window_type", "full_screen")
                .add("is_mute", "0")
                .add("start_time", startTime.toString())
                .add("rate", rate)
                .add("end_time", endTime.toString())
                .add("play_dur", playDuration.toString())
                .add("replay_times", repeatCount.toString())
                .add("tsp", TimeUtil.getTimestamp())
                .add("total_play_dur", totalDurationOfRun.toString())
                .add("experiment_id", testId)
                .add("ad_trace_id", VideoConverter.nullIfEmpty(mDetailInfo.getAdTraceId()))

            // 有上一卡片 ID 时才组装 pre 信息
            val preCardTracker = PreCardTracker.getInstance()
                // The three pre_ fields are added only when a previous card id exists; pre_mod_id
                // takes the previous module id, which getPreCardPos reads from the name field.
                if (preCardTracker.getPreCardId() != null) {
                event.add("pre_mod_id", preCardTracker.getPreCardPos())
                event.add("pre_page_id", preCardTracker.getPrePageId())
                event.add("pre_card_id", preCardTracker.getPreCardId())
            }

            // Tag id wins over collect id: when both are set, only video_tag_id is added.
            if (tagId != null) {
                event.add("video_tag_id", tagId)
            } else if (collectId != null) {
                event.add("video_collect_id", collectId)
            }
            // Sent only once every field above has been added.
            event.send()
        }
    }
}
