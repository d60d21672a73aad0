/*
 * Returns a random UUID as 32 hex characters with the hyphens removed.
 */
package com.nearme.play.card.impl.util;

import java.util.UUID;

/**
 * 生成唯一 id，用于区分每一次上报。
 */
public class UniqueIdUtil {

    public static String getUniqueId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
