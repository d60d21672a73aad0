package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

import java.util.List;

/**
 * Asks for the profiles of several users.
 */
public class BatchUserInfoReq {
    @Tag(1)
    private List<String> uids;

    public void setUids(List<String> uids) {
        this.uids = uids;
    }
}
