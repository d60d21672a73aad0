package com.oplus.play.feature.im.internel.database;

/**
 * Message load state; ILLEGAL marks pushed messages rejected for sensitive words.
 */
public enum MessageStatus {
    /**
     * 加载中
     */
    LOADING,
    /**
     * 已完成
     */
    FINISH,
    /**
     * 加载失败
     */
    FAIL,
    /**
     * 非法的(推送消息 敏感词)
     */
    ILLEGAL

}
