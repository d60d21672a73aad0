/*
 * Per-player profile: encrypted openId, avatar, nickname, sex as a string, int speaker and
 * microphone states, and an int position tag.
 */
package com.nearme.play.battle.gamesupport.interactive;

public class PlayerInfo {

    /**
     * 发起者的加密openId
     */
    public String uid;
    /**
     * 发起者的头像
     */
    public String headIcon;
    /**
     * 发起者的昵称
     */
    public String name;
    /**
     * 发起者的性别
     */
    public String sex;
    /**
     * 扬声器状态
     */
    public int speakerStatus;
    /**
     * 麦克风状态
     */
    public int micStatus;
    /**
     * 位次标记
     */
    public int tag;
}
