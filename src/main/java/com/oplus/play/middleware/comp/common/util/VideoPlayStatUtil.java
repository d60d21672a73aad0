/*
 * Builds play statistics for card videos through one helper: createEvent opens an event of the
 * given kind on the StatManager and fills the card and video fields, and each public method adds
 * its own fields and calls report(). A start sends only the shared fields, while a pause or finish
 * also sends mute state, start and end times, durations, rate and replay count.
 */
package com.oplus.play.middleware.comp.common.util;

import com.nearme.play.model.data.VideoDto2;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.stat2.StatAgent;
import app.stat2.StatCache;
import app.stat2.StatManager;

/**
 * Reports a card video's play start and its pause or finish, with the fields the video zone
 * reports for its own list.
 */
public class VideoPlayStatUtil {

    /**
     * This sends category "10_1005" with event "10_1005_001", the same pair the full-screen play
     * start sends.
     */
    public static void reportPlayStart(VideoDto2 video, String playType) {
        createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_PLAY_START, video, playType).report();
    }

    /**
     * The caller formats every value as a string; playTimes goes out as "replay_times" and
     * playRate as "rate".
     */
    public static void reportPlayPauseOrFinish(VideoDto2 video, String playType, String isMute, String startTime,
                                               String playDuration, String playRate, String endTime,
                                               String playTimes, String totalPlayDuration) {
        createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH, video, playType)
                .put("is_mute", isMute)
                .put("start_time", startTime)
                .put("end_time", endTime)
                .put("play_dur", playDuration)
                .put("rate", playRate)
                .put("replay_times", playTimes)
                .put("total_play_dur", totalPlayDuration)
                .report();
    }

    /**
     * Numbers from the video become strings through String.valueOf, and the video must not be null
     * because every field reads from it; mod_id is the module StatCache holds at the moment of the
     * call.
     */
    private static StatAgent createEvent(StatConstant.StatEvent event, VideoDto2 video, String playType) {
        return StatManager.getInstance().createEvent(event, StatManager.getEventType(true))
                .put("mod_id", StatCache.getInstance().getModule())
                .put("page_id", String.valueOf(video.getPageId()))
                .put("card_id", String.valueOf(video.getCardId()))
                .put("card_pos", String.valueOf(video.getCardPos()))
                .put("pos", String.valueOf(video.getSrcPosInCard()))
                .put("trace_id", video.getTraceId())
                .put("experiment_id", video.getExperimentId())
                .put("cont_type", "4")
                .put("cont_id", video.getVideoId())
                .put("alg_id", video.getSrcKey())
                .put("video_dur", String.valueOf(video.getDuration()))
                .put("ver_id", String.valueOf(video.getVersionId()))
                .put("play_type", playType)
                .put("window_type", "window");
    }
}
