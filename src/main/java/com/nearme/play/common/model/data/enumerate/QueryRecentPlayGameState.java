package com.nearme.play.common.model.data.enumerate;

/**
 * 最近在玩游戏列表查询状态
 */
public enum QueryRecentPlayGameState {
    /** 未查询 */
    IDLE,
    /** 查询中 */
    QUERYING,
    /** 查询成功 */
    QUERY_SUCCESS,
    /** 查询失败 */
    QUERY_FAIL,
    /** 查询超时 */
    QUERY_TIMEOUT
}
