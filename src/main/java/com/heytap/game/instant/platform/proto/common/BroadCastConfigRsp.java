package com.heytap.game.instant.platform.proto.common;

/**
 * One broadcast configured for the hall.
 */
public class BroadCastConfigRsp {
}
