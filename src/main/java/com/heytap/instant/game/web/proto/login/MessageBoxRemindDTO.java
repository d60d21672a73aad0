/*
 * Carries a map from integer keys to lists of long message ids as protostuff field 1.
 */
package com.heytap.instant.game.web.proto.login;

import io.protostuff.Tag;

import java.util.List;
import java.util.Map;

public class MessageBoxRemindDTO {

    /**
     * Package-private rather than private, so classes in this package can reach the map without
     * the accessors.
     */
    @Tag(1)
    Map<Integer, List<Long>> msgIdMap;

    public Map<Integer, List<Long>> getMsgIdMap() {
        return msgIdMap;
    }

    public void setMsgIdMap(Map<Integer, List<Long>> msgIdMap) {
        this.msgIdMap = msgIdMap;
    }

    @Override
    public String toString() {
        return "MessageBoxRemindDTO{" +
                "msgIdMap=" + msgIdMap +
                '}';
    }
}
