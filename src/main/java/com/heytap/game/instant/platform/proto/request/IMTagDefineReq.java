/*
 * Empty request for fetching tag definitions; it takes no input fields.
 */
package com.heytap.game.instant.platform.proto.request;

public class IMTagDefineReq {
    /**
     * 目前没有入参
     */
}
