/*
 * Plain holder whose only field is the winner string.
 */
package com.nearme.play.model.business.gamesupport.interactive;

public class GameFinishReq {
    public String winner;
}
