/*
 * Enumerates three online states, each carrying a fixed label string returned by state(), with
 * UNKNOW standing for an undetermined status.
 */
package com.oplus.play.middleware.comp.common.module.data.enumerate;

/**
 * @Description: 在线状态
 */
public enum OnlineStatusEnum {
    /**
     * 未知
     */
    UNKNOW("Unknow"),
    /**
     * 在线
     */
    ONLINE("Online"),
    /**
     * 离线
     */
    OFFLINE("Offline");

    private final String state;

    OnlineStatusEnum(String state) {
        this.state = state;
    }

    public String state() {
        return state;
    }
}
