/*
 * Shared info response fields: the result code and message, a first-entry flag, the launching
 * app's package and version, the player's own uid, and the joined table's id and token.
 */
package com.nearme.play.battle.gamesupport.interactive;

public class InfoRspBase {
    /**
     * 结果码
     */
    public int code;
    /**
     * 是否首次进入游戏
     */
    public boolean isFirstEnterGame;
    /**
     * 返回信息
     */
    public String message;
    /**
     * 发起者APP包名
     */
    public String pkgName;
    /**
     * 自己的uid
     */
    public String selfUid;
    /**
     * 加入房间的tableId
     */
    public String tableId;
    /**
     * 加入房间的tableToken
     */
    public String tableToken;
    /**
     * 发起者APP版本
     */
    public int versionCode;
}
