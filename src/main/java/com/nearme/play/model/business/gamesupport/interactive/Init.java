/*
 * Plain holder for two integers, libVer and mode.
 */
package com.nearme.play.model.business.gamesupport.interactive;

public class Init {
    public int libVer;
    public int mode;
}
