package com.heytap.game.instant.platform.proto.common;

/**
 * These are the allowed updateKey strings for UpdateUserInfoEntry. The values go over the wire, so
 * changing one breaks older peers.
 */
public interface UpdateUserInfoKeyDefine {

    /**
     * avatar url
     */
    String AVATAR = "avatar";

    /**
     * sex
     */
    String SEX = "sex";

    /**
     * nick name
     */
    String NICKNAME = "nickName";

    /**
     * user location itude
     */
    String LOCATIONITUDE = "locationItude";

    /**
     * location
     */
    String LOCATION = "location";
    /**
     * sign
     */
    String SIGN = "sign";

    /**
     * 星座
     */
    String CONSTELLATION = "constellation";

    /**
     * age 年龄
     */
    String AGE = "age";
    /**
     * birthday 生日
     */
    String BIRTHDAY = "birthday";
}
