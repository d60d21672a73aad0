/*
 * Reports video exposure and click events of the card list, each filling the same eleven keys so
 * that exposures and clicks can be matched key by key. Exposure takes every value from a
 * StatPositionData record, while click builds them from the VideoDto2 itself.
 */
package com.oplus.play.middleware.comp.common.util;

import com.nearme.play.model.data.VideoDto2;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat2.StatPositionData;

/**
 * Reports the card list's videos: the exposure of a video record (the type 9 records the card
 * exposure builds) and a click on a video card, with the fields VideoPlayStatUtil reports.
 */
public class ExposureReporter {

    /**
     * The record's page code goes in as mod_id, its extra info and extra id as the content type
     * and id, its src key as alg_id and its sub position as ver_id.
     */
    public static void reportExposure(StatPositionData data) {
        StatManager.getInstance().createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE, StatManager.getEventType(true))
                .put("mod_id", data.getPageCode())
                .put("page_id", data.getPage())
                .put("card_id", data.getCardId(false))
                .put("card_pos", data.getCardPos(false))
                .put("pos", data.getTag(false))
                .put("trace_id", data.getTraceId())
                .put("experiment_id", data.getExperimentId())
                .put("cont_type", data.getExtraInfo())
                .put("cont_id", data.getExtraId())
                .put("alg_id", data.getSrcKey(false))
                .put("ver_id", data.getSubPosition())
                .report();
    }

    /**
     * The module is read from StatCache at click time rather than from the video, numbers become
     * text through String.valueOf, and the content type is always the literal 4.
     */
    public static void reportClick(VideoDto2 video) {
        StatManager.getInstance().createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_CLICK, StatManager.getEventType(true))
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
                .put("ver_id", String.valueOf(video.getVersionId()))
                .report();
    }
}
