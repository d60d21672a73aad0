/*
 * Empty request for deleting a tag; this class declares no fields.
 */
package com.heytap.game.instant.platform.proto.request;

public class IMTagDelReq {
}
