/*
 * Per-player data: uid, name, sex, head icon, tag, and mic and speaker status integers.
 */
package com.nearme.play.model.business.gamesupport.interactive;

public class PlayerInfo {
    public String headIcon;
    public int micStatus;
    public String name;
    public String sex;
    public int speakerStatus;
    public int tag;
    public String uid;
}
