/*
 * Plain holder with one integer field, excptSelf, and no behavior.
 */
package com.nearme.play.model.business.gamesupport.interactive;

public class GameBroadcastMsgReq {
    public int excptSelf;
}
