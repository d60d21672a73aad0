/*
 * Notice listing the uids that should receive a message.
 */
package com.nearme.play.battle.gamesupport.interactive;

import java.util.List;

public class GetWayNotify {
    /**
     * 接收消息的uid列表
     */
    public List<String> uIdList;
}
