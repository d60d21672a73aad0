/*
 * Gson-mapped ranking query: game package name, rank id and region, a page given by start offset
 * and size, a callback name and a timestamp.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

public class JsonRankInfoReq {

    @SerializedName("pkgName")
    private String pkgName;

    @SerializedName("rankId")
    private String rankId;

    @SerializedName("region")
    private String region;

    /**
     * start and size are primitive ints that default to 0 when absent, so a request without them
     * reads start 0 and size 0.
     */
    @SerializedName("start")
    private int start;

    @SerializedName("size")
    private int size;

    @SerializedName("callback")
    private String callback;

    /**
     * Boxed Long, so an absent timestamp is null. getTimeStamp returns the boxed value, and
     * unboxing it into a long would then throw NullPointerException.
     */
    @SerializedName("timeStamp")
    private Long timeStamp;

    public String getCallback() {
        return callback;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getRankId() {
        return rankId;
    }

    public String getRegion() {
        return region;
    }

    public int getSize() {
        return size;
    }

    public int getStart() {
        return start;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
