package com.oplus.play.feature.game.internal.data.entity;

import i5.c_2;

/**
 * Exposes getters but no setters. referer and redirectUrl have no getter at all.
 */
public class GameLaunchInfo {

    @c_2("url")
    private String url;
    @c_2("defaultUrl")
    private String defaultUrl;
    @c_2("pkg")
    private String pkg;
    @c_2("referer")
    private String referer;
    @c_2("redirectUrl")
    private String redirectUrl;
    @c_2("activityId")
    private String activityId;
    @c_2("traceId")
    private String traceId;
    @c_2("channelId")
    private String channelId;
    /**
     * The keys tk_con and tk_ref map onto the fields tkCon and tkRef.
     */
    @c_2("tk_con")
    private String tkCon;
    @c_2("tk_ref")
    private String tkRef;

    public String getActivityId() {
        return activityId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public String getPkg() {
        return pkg;
    }

    public String getTkCon() {
        return tkCon;
    }

    public String getTkRef() {
        return tkRef;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getUrl() {
        return url;
    }
}
