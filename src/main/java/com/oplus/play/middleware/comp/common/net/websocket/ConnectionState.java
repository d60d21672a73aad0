package com.oplus.play.middleware.comp.common.net.websocket;

/**
 * @Description: 连接状态
 */
public enum ConnectionState {
    /**
     * Not connected. Listed first, so ordinal() is 0; reordering constants changes every ordinal.
     */
    DISCONNECT ,
    /**
     * 连接中
     */
    CONNECTING,
    /**
     * 已连接，待验证握手安全信息
     */
    CONNECTED_WAITING_SECURITYMSG ,
    /**
     * 登录中
     */
    LOGINING,
    /**
     * 重连中
     */
    RECONNECTING,
    /**
     * 已重连，待验证握手安全信息
     */
    RECONNECTED_WAITING_SECURITYMSG  ,
    /**
     * 重新登录中
     */
    RELOGINING,
    /**
     * 已登录
     */
    LOGINED,
    /**
     * 登录失败
     */
    LOGIN_ERROR
}
