/*
 * Plain holder with a msg string and a uid string.
 */
package com.nearme.play.model.business.gamesupport.interactive;

public class GameRecvMsgNotifyV1 {
    public String msg;
    public String uid;
}
