/*
 * Has no fields, so an instance carries nothing but its type.
 */
package com.heytap.game.instant.platform.proto.request;

/**
 * 用户数据
 */
public class UserInfoReq {

    public UserInfoReq () {}


}
