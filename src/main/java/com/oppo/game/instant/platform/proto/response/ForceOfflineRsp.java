package com.oppo.game.instant.platform.proto.response;

/**
 * Has no fields, so every instance is identical.
 */
public class ForceOfflineRsp {
}
