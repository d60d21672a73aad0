package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;
import lombok.Getter;
import lombok.Setter;

import java.util.Set;

/**
 * User online status subscription request
 */
@Getter
@Setter
public class SubscribeUserOnlineStatusReq {

    /**
     * User ids to subscribe or unSubscribe
     */
    @Tag(1)
    private Set<String> uidList;
}
