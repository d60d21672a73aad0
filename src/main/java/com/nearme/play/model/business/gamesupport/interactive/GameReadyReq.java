/*
 * Plain holder carrying a single param string.
 */
package com.nearme.play.model.business.gamesupport.interactive;

public class GameReadyReq {
    public String param;
}
