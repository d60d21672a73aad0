package com.heytap.game.instant.platform.proto.response;

/**
 * The matching failed on the server.
 */
public class MatchError {
}
