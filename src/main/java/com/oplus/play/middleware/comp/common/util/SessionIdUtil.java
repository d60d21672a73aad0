package com.oplus.play.middleware.comp.common.util;

import java.util.UUID;

/**
 * 会话、曝光、播放等场景用的唯一id
 */
public class SessionIdUtil {

    /**
     * Each call gives a new random id; callers keep it for as long as their session lasts.
     */
    public static String generate() {
        return UUID.randomUUID().toString();
    }

    public static String generateId() {
        return generate();
    }

    public static String newSessionId() {
        return generate();
    }

    public static String create() {
        return generate();
    }

    public static String getUniqueId() {
        return generate();
    }

    public static String getSessionId() {
        return generate();
    }

    public static String generateTraceId() {
        return generate();
    }
}
