/*
 * Public-field record of one game's play history, bound by Gson. The numbers stay 0 and pkgName
 * stays null when their JSON keys are absent.
 */
package com.oplus.play.feature.game.internal.data.entity;

import com.google.gson.annotations.SerializedName;

public class RecentPlayGame {

    @SerializedName("pkgName")
    public String pkgName;
    @SerializedName("lastPlayTime")
    public long         lastPlayTime;
    @SerializedName("totalPlayTimes")
    public int          totalPlayTimes;
    @SerializedName("winningTimes")
    public int          winningTimes;
    @SerializedName("lostTimes")
    public int          lostTimes;

}
