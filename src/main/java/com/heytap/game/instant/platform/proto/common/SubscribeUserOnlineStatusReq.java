package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

import java.util.Set;

/**
 * User online status subscription request
 */
public class SubscribeUserOnlineStatusReq {

    /**
     * User ids to subscribe or unSubscribe
     */
    @Tag(1)
    private Set<String> uidList;

    public Set<String> getUidList() {
        return uidList;
    }

    public void setUidList(Set<String> uidList) {
        this.uidList = uidList;
    }
}
