/*
 * Multicast notice giving the sender's user id and a nullable camp id.
 */
package com.nearme.play.battle.gamesupport.interactive;

public class MultiCastNotify {
    /**
     * 发送消息者的userId
     */
    public String uid;

    /**
     * 阵营ID
     */
    public Integer campId;
}
