package com.heytap.game.instant.platform.proto.common;

/**
 * One user in a chat room box.
 */
public class RoomUserStatus {
}
