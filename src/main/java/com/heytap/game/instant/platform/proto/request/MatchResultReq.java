package com.heytap.game.instant.platform.proto.request;

/**
 * 查询匹配结果入参
 */
public class MatchResultReq {
}
