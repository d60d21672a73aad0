/*
 * Reads a score request from the webview: Gson fills the fields from the JSON keys named on each,
 * and code reads them back through getters only, as no setters exist.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

/**
 * A player's score sent from the webview, to be saved in the game's rank.
 */
public class JsonUserInRankInfoReq {

    @SerializedName("pkgName")
    private String pkgName;

    @SerializedName("rankId")
    private String rankId;

    @SerializedName("uid")
    private String uid;

    @SerializedName("region")
    private String region;

    /**
     * Primitive, so a request without this key reads as 0 rather than null.
     */
    @SerializedName("timeStamp")
    private long timeStamp;

    @SerializedName("callback")
    private String callback;

    public String getPkgName() {
        return pkgName;
    }

    public String getRankId() {
        return rankId;
    }

    public String getUid() {
        return uid;
    }

    public String getRegion() {
        return region;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getCallback() {
        return callback;
    }

    @Override
    public String toString() {
        // Quotes each string field, so a missing one shows as 'null' inside the quotes, while the
        // time stamp is printed bare.
        return "JsonUserInRankInfoReq{" +
                "pkgName='" + pkgName + '\'' +
                ", rankId='" + rankId + '\'' +
                ", uid='" + uid + '\'' +
                ", region='" + region + '\'' +
                ", timeStamp=" + timeStamp +
                ", callback='" + callback + '\'' +
                '}';
    }
}
