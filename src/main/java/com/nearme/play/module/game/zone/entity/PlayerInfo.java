/*
 * Serializable holder for a player's avatar, nickname and uid that exposes getters only; nothing
 * in the class assigns the fields.
 */
package com.nearme.play.module.game.zone.entity;

import java.io.Serializable;

public class PlayerInfo implements Serializable {

    private String avatar;

    //昵称
    private String nickName;

    //uid
    private String uid;

    public String getAvatar(){
        return avatar;
    }

    public String getNickName(){
        return nickName;
    }

    public String getUid(){
        return uid;
    }
}
