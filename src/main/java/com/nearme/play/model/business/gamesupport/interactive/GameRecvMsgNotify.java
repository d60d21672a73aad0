/*
 * Plain holder with one field, the uid string.
 */
package com.nearme.play.model.business.gamesupport.interactive;

public class GameRecvMsgNotify {
    public String uid;
}
