package com.nearme.play.common.model.data.enumerate;

public enum ConnectionState {
    //初始状态
    DISCONNECT,

    //正在连接 TCP Server
    CONNECTING,

    //连接成功，等待 securityMgr 返回 AES key
    CONNECTED_WAITING_SECURITYMSG,

    //登陆请求已发送，等待返回
    LOGINING,

    //判定网络不可用，正在重连
    RECONNECTING,

    //重连成功，等待 securityMgr 返回 AES key
    RECONNECTED_WAITING_SECURITYMSG,

    //正在重新登陆
    RELOGINING,

    //Socket 链接状态正常，登陆成功
    LOGINED,

    /**
     * Has no matching comment of its own, unlike every other state.
     */
    LOGIN_ERROR
}
