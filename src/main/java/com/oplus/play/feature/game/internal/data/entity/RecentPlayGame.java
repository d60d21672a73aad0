package com.oplus.play.feature.game.internal.data.entity;

import i5.c_2;

/**
 * Public fields with no accessors. The numeric fields stay 0 until assigned.
 */
public class RecentPlayGame {

    @c_2("pkgName")
    public String pkgName;
    @c_2("lastPlayTime")
    public long         lastPlayTime;
    @c_2("totalPlayTimes")
    public int          totalPlayTimes;
    @c_2("winningTimes")
    public int          winningTimes;
    @c_2("lostTimes")
    public int          lostTimes;

}
