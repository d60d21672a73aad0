/*
 * Sends, as one list, the ids of the friend applications to mark as seen.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

import java.util.List;

/**
 * Marks friend applications as seen.
 */
public class IMApplyInfoAckReq {
    @Tag(1)
    private List<Long> applyIds;

    public void setApplyIds(List<Long> applyIds) {
        this.applyIds = applyIds;
    }
}
