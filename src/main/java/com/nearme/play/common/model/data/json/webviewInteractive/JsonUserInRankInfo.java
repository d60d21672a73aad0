/*
 * Gson-mapped entry for one user in a ranking: the platform user profile, a game-specific info
 * string, a list of key/value storage records, the uid, and the uploaded score values.
 * JsonRankInfoDto holds a list of these, and toString prints the profile and storage list through
 * their own toString.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.nearme.play.common.model.data.json.JsonRankStorageInfo;
import com.nearme.play.common.model.data.json.JsonRankUserInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 排行榜用户信息：排行榜分数参数 userInfo scoreParam
 */
public class JsonUserInRankInfo {

    @SerializedName("platUserInfo")
    private JsonRankUserInfo platUserInfo;

    /**
     * userGameInfo is a plain string, and this class does not parse any structure inside it.
     */
    @SerializedName("userGameInfo")
    private String userGameInfo;

    @SerializedName("storageInfoList")
    private List<JsonRankStorageInfo> storageInfoList;

    @SerializedName("uid")
    private String uid;

    /**
     * 游戏排行上传的分数参数内容
     */
    @SerializedName("scoreParam")
    private List<Integer> scoreParam;


    public JsonRankUserInfo getPlatUserInfo() {
        return platUserInfo;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<Integer> getScoreParam() {
        return scoreParam;
    }

    public List<JsonRankStorageInfo> getStorageInfoList() {
        return storageInfoList;
    }

    public String getUid() {
        return uid;
    }

    public String getUserGameInfo() {
        return userGameInfo;
    }

    public void setPlatUserInfo(JsonRankUserInfo platUserInfo) {
        this.platUserInfo = platUserInfo;
    }

    public void setScoreParam(List<Integer> scoreParam) {
        this.scoreParam = scoreParam;
    }

    public void setStorageInfoList(List<JsonRankStorageInfo> storageInfoList) {
        this.storageInfoList = storageInfoList;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserGameInfo(String userGameInfo) {
        this.userGameInfo = userGameInfo;
    }

    @Override
    public String toString() {
        // Unlike JsonSingleGameRankDto, scoreParam prints through the list's own toString. For a
        // standard list of two scores that gives "[10, 20]".
        return "JsonUserInRankInfo{" +
                "platUserInfo=" + platUserInfo +
                ", userGameInfo='" + userGameInfo + '\'' +
                ", storageInfoList=" + storageInfoList +
                ", uid='" + uid + '\'' +
                ", scoreParam=" + scoreParam +
                '}';
    }
}
