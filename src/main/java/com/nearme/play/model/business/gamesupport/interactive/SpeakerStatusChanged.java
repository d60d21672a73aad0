/*
 * Plain holder for an integer status and a uid string.
 */
package com.nearme.play.model.business.gamesupport.interactive;

public class SpeakerStatusChanged {
    public int status;
    public String uid;
}
