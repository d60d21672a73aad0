package com.heytap.game.instant.platform.proto.common;

public class RoomUserStatus {
}
