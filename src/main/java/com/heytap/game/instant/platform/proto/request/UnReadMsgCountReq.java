/*
 * Has no fields, so an instance carries nothing but its type.
 */
package com.heytap.game.instant.platform.proto.request;

// 根据未查找所有的消息未接收的数目
public class UnReadMsgCountReq {

    public UnReadMsgCountReq() {

    }
}
