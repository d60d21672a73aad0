/*
 * Plain holder pairing a message text with an integer reason code.
 */
package com.nearme.play.model.business.gamesupport.interactive;

public class ForceQuit {
    public String message;
    public int reason;
}
