/*
 * Carries launch parameters decoded from JSON by Gson, with each field bound by its
 * @SerializedName key. The class has getters but no setters, so a field stays null unless the JSON
 * supplies it.
 */
package com.oplus.play.feature.game.internal.data.entity;

import com.google.gson.annotations.SerializedName;

public class GameLaunchInfo {

    @SerializedName("url")
    private String url;
    @SerializedName("defaultUrl")
    private String defaultUrl;
    @SerializedName("pkg")
    private String pkg;
    @SerializedName("referer")
    private String referer;
    @SerializedName("redirectUrl")
    private String redirectUrl;
    @SerializedName("activityId")
    private String activityId;
    @SerializedName("traceId")
    private String traceId;
    @SerializedName("channelId")
    private String channelId;
    /**
     * Snake-case JSON keys map onto camel-case fields here: tk_con fills tkCon and tk_ref fills
     * tkRef.
     */
    @SerializedName("tk_con")
    private String tkCon;
    @SerializedName("tk_ref")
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
