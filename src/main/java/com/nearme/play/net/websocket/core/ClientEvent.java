package com.nearme.play.net.websocket.core;

/**
 * Events of the web socket client.
 */
public class ClientEvent {

    /**
     * EVENT_TYPE_MAX comes last and is not a real event. New events belong before it.
     */
    public enum EventType {
        ON_START_CONNECT,
        ON_CONNECTED,                       // 连接成功
        ON_CONNECT_TIMEOUT,
        ON_DISCONNECTED,                    // 连接断开
        ON_RECEIVE_DATA,                    // 接收数据
        ON_ERROR,                           // 发生错误
        ON_START_RECONNECT,                 // 开始重连
        ON_RECONNECTED,                     // 重连成功
        ON_RECONNECTED_FAIL,                // 重连失败
        EVENT_TYPE_MAX
    }
}
