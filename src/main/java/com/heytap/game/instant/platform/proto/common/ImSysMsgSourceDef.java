/*
 * Holds int source ids for IM system messages, with a single constant so far.
 */
package com.heytap.game.instant.platform.proto.common;

/**
 * 消息来源
 */
public class ImSysMsgSourceDef {

    public static final int NEW_YEAR_ACTIVITY = 1000;

}
