/*
 * Response data: code, message, package, table id and token, versionCode; players starts as two
 * null slots.
 */
package com.nearme.play.model.business.gamesupport.interactive;

public class InfoRsp {
    public int code;
    public String message;
    public String pkgName;
    public PlayerInfo[] players = new PlayerInfo[2];
    public String selfUid;
    public String tableId;
    public String tableToken;
    public int versionCode;
}
