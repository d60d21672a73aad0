/*
 * Integer codes for the relation between users: 0 to 2, then 10 and 11.
 */
package com.heytap.game.instant.platform.proto.common;

public interface RelationRoleCode {
     int STRANGER = 0;
    /**
     * 申请
     */
     int APPLY = 1;
    /**
     * 朋友
     */
     int FRIEND = 2;

    int HATER = 10;

    int BE_HATED = 11;

}
