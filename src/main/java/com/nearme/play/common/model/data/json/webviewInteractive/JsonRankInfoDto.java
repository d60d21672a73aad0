/*
 * Gson-mapped ranking result for one game and one ranking: its package name, rank id, name and
 * unit, the ranked users as JsonUserInRankInfo entries, and a callback function name. The fields
 * are package-private, so same-package code can set them directly as well as through the setters.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonRankInfoDto {

    @SerializedName("pkgName")
    String pkgName;

    /**
     * The rank id is a string here, while JsonGameInventory.JsonGameRank holds rankId as a long.
     */
    @SerializedName("rankId")
    String rankId;

    @SerializedName("rankName")
    String rankName;

    @SerializedName("rankUnit")
    String rankUnit;

    @SerializedName("userInRankInfos")
    List<JsonUserInRankInfo> userInRankInfos;

    /**
     * Stored under the JSON key "callbackFunc", while JsonRankInfoReq names its callback key
     * "callback".
     */
    @SerializedName("callbackFunc")
    String callbackFunc;

    @Override
    public String toString() {
        // String fields are printed in quotes. The user list prints through each entry's toString,
        // or as null when unset.
        return "JsonRankInfoDto{" +
                "pkgName='" + pkgName + '\'' +
                ", rankId='" + rankId + '\'' +
                ", rankName='" + rankName + '\'' +
                ", rankUnit='" + rankUnit + '\'' +
                ", userInRankInfos=" + userInRankInfos +
                ", callbackFunc='" + callbackFunc + '\'' +
                '}';
    }

    public String getCallbackFunc() {
        return callbackFunc;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getRankId() {
        return rankId;
    }

    public String getRankName() {
        return rankName;
    }

    public String getRankUnit() {
        return rankUnit;
    }

    public List<JsonUserInRankInfo> getUserInRankInfos() {
        return userInRankInfos;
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

    public void setRankUnit(String rankUnit) {
        this.rankUnit = rankUnit;
    }

    public void setUserInRankInfos(List<JsonUserInRankInfo> userInRankInfos) {
        this.userInRankInfos = userInRankInfos;
    }
}
