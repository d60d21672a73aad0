/*
 * Declares two static int codes, 1 and 2, named add and replace.
 */
package com.heytap.instant.game.web.proto.login;

public class RemindCalculateTypeDef {
    public static int CAL_ADD = 1;
    public static int CAL_REPLACE = 2;

}
