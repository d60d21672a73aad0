/*
 * Pairs each message format with an integer code; toType scans the constants and returns null for
 * an unknown code, e.g. toType(3).
 */
package com.nearme.play.net.websocket.core.message;

/**
 * Describe: 消息类型
 */
public enum MsgType {
    /**
     * Protobuff
     */
    PROTOBUFF(1),

    /**
     * JSON
     */
    JSON(2);
    private final int type;

    MsgType(int type) {
        this.type = type;
    }

    public static MsgType toType(int val) {
        for (MsgType value : MsgType.values()) {
            if (val == value.getType()) {
                return value;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }

}
