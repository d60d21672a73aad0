package com.heytap.game.instant.platform.proto.response;

/**
 * Answer to IMSearchFriendReq.
 */
public class IMSearchFriendRsp {
}
