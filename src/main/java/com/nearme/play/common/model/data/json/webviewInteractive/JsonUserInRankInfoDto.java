/*
 * Describes the user's place in one game's rank for the webview, sent as the data of
 * JsonUserInRankInfoRsp. Code fills every field through setters and reads some of them back, while
 * Gson writes all of them under the keys named on each.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's own place in a rank, sent back to the webview.
 */
public class JsonUserInRankInfoDto {

    @SerializedName("pkgName")
    private String pkgName;

    @SerializedName("rankId")
    private String rankId;

    @SerializedName("rankName")
    private String rankName;

    @SerializedName("rankUnit")
    private String rankUnit;

    @SerializedName("rankRate")
    private Integer rankRate;

    /**
     * Boxed like rankRate, so a place not set stays null rather than 0; callers must check before
     * unboxing.
     */
    @SerializedName("ranking")
    private Long ranking;

    @SerializedName("uid")
    private String uid;

    @SerializedName("scoreParam")
    private List<Integer> scoreParam;

    /**
     * Written as a nested JSON object under its own key; null when not set.
     */
    @SerializedName("userInRankInfo")
    private JsonUserInRankInfo userInRankInfo;

    /**
     * Name of the webview callback that receives this data.
     */
    @SerializedName("callbackFunc")
    private String callbackFunc;

    public String getRankId() {
        return rankId;
    }

    public String getRankUnit() {
        return rankUnit;
    }

    public Long getRanking() {
        return ranking;
    }

    public List<Integer> getScoreParam() {
        return scoreParam;
    }

    public JsonUserInRankInfo getUserInRankInfo() {
        return userInRankInfo;
    }

    public String getCallbackFunc() {
        return callbackFunc;
    }

    public void setCallbackFunc(String callbackFunc) {
        this.callbackFunc = callbackFunc;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public void setRankRate(Integer rankRate) {
        this.rankRate = rankRate;
    }

    public void setRanking(Long ranking) {
        this.ranking = ranking;
    }

    public void setRankUnit(String rankUnit) {
        this.rankUnit = rankUnit;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show in this object and in its
     * JSON.
     */
    public void setScoreParam(List<Integer> scoreParam) {
        this.scoreParam = scoreParam;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserInRankInfo(JsonUserInRankInfo userInRankInfo) {
        this.userInRankInfo = userInRankInfo;
    }
}
