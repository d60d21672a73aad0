package com.heytap.game.instant.platform.proto.rank;

/**
 * 排行榜链接请求
 */
public class RankUrlReq {
}
