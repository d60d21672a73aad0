/*
 * Holds the token, room name and app id that a game uses to join its voice room during play;
 * toString quotes all three and prints a null field as the text null.
 */
package com.nearme.play.battle.gamesupport.interactive;

public class BattleVoiceRoomParams {
    /**
     * 游戏中加入语音房间使用的token
     */
    public String voiceToken;
    /**
     * 游戏中加入语音房间使用的房间名
     */
    public String voiceRoomName;
    /**
     * 游戏中加入语音房间使用的appid
     */
    public String voiceAppId;
    @Override
    public String toString() {
        return "BattleVoiceRoomParams{" +
                "voiceToken='" + voiceToken + '\'' +
                ", voiceRoomName='" + voiceRoomName + '\'' +
                ", voiceAppId='" + voiceAppId + '\'' +
                '}';
    }
}
