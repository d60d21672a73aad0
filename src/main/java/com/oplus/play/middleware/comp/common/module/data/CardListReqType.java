package com.oplus.play.middleware.comp.common.module.data;

/** 首页卡片列表请求场景类型. */
public enum CardListReqType {
    /** 普通请求. */
    NORMAL,
    /** 手动刷新. */
    MANUAL_REFRESH,
    /** 自动刷新. */
    AUTO_REFRESH,
    /** 深度刷新. */
    HARD_REFRESH
}
