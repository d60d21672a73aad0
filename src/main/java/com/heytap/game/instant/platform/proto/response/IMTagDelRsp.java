package com.heytap.game.instant.platform.proto.response;

/**
 * 标签删除
 **/
public class IMTagDelRsp {
}
