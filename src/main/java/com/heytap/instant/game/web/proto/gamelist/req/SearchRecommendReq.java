package com.heytap.instant.game.web.proto.gamelist.req;

/**
 * 搜索页推荐接口
 */
public class SearchRecommendReq {

}
