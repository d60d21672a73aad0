/*
 * Holds ten string values parsed from JSON by Gson, with no logic of its own: each getter returns
 * the raw parsed value, or null when the key was absent. Three fields take JSON keys that differ
 * from their Java names, so code that builds or reads this JSON must use the annotated keys.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

public class JsonAppPkg {
    @SerializedName("activityId")
    private String activityId;
    @SerializedName("defaultUrl")
    private String defaultUrl;
    @SerializedName("pkg")
    private String pkg;
    @SerializedName("channelId")
    private String channelId;
    /**
     * Filled from the JSON key redirectUrl, not redirect.
     */
    @SerializedName("redirectUrl")
    private String redirect;
    @SerializedName("traceId")
    private String traceId;
    @SerializedName("url")
    private String url;
    /**
     * Filled from the JSON key referer, not refer.
     */
    @SerializedName("referer")
    private String refer;
    /**
     * tk_con and tk_ref have getters but no setters, so in the shown code they get values only
     * through Gson deserialization.
     */
    @SerializedName("tk_con")
    private String tk_con;
    @SerializedName("tk_ref")
    private String tk_ref;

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

    public String getRedirect() {
        return redirect;
    }

    public String getRefer() {
        return refer;
    }

    public String getTk_con() {
        return tk_con;
    }

    public String getTk_ref() {
        return tk_ref;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getUrl() {
        return url;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }


    public void setUrl(String url) {
        this.url = url;
    }
}
