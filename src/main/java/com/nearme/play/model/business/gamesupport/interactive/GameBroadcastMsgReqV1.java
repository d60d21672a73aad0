/*
 * Same integer excptSelf field as GameBroadcastMsgReq, plus a msg string.
 */
package com.nearme.play.model.business.gamesupport.interactive;

public class GameBroadcastMsgReqV1 {
    public int excptSelf;
    public String msg;
}
