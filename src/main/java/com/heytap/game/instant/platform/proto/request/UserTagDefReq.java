/*
 * Has no fields, so an instance carries nothing but its type.
 */
package com.heytap.game.instant.platform.proto.request;

public class UserTagDefReq {

    public UserTagDefReq () {

    }
}
