/*
 * Has no fields, so an instance carries no data of its own.
 */
package com.oppo.game.instant.platform.proto.request;

public class UnReadFriendsACKReq {
}
