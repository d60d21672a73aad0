/*
 * Records one game's play history keyed by package name, filled by Gson; loseTimes takes the JSON
 * key lostTimes, so the annotation and not the field name must match the payload.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;

public class JsonRecentPlayGame {

    // 游戏包名
    @SerializedName("pkgName")
    public String pkgName;
    // 游戏最近玩的时间
    @SerializedName("lastPlayTime")
    public long lastPlayTime;
    // 游戏累计玩的次数
    @SerializedName("totalPlayTimes")
    public int totalPlayTimes;
    // 游戏胜利次数
    @SerializedName("winningTimes")
    public int winningTimes;
    // 游戏失败次数
    @SerializedName("lostTimes")
    public int loseTimes;

}
