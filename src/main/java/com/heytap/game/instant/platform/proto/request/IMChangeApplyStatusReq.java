/*
 * Names a friend application by id and the other user by both numeric and string ids, and sets the
 * new status as an int.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * Accepts or refuses a friend application.
 */
public class IMChangeApplyStatusReq {
    @Tag(1)
    private long id;

    @Tag(2)
    private long fOid;

    @Tag(3)
    private String fUid;

    @Tag(4)
    private int status;

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The setter names keep the fields' lowercase f, as setfOid and setfUid.
     */
    public void setfOid(long fOid) {
        this.fOid = fOid;
    }

    public void setfUid(String fUid) {
        this.fUid = fUid;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
