package com.heytap.game.instant.platform.proto.response;

/**
 * 接口：忽略申请或删除申请
 **/
public class IMApplyInfoAckRsp {
}
