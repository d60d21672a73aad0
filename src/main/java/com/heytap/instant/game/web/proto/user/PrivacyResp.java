/*
 * Privacy response returning a mode type at tag 1 and a version identifier at tag 2, the reverse
 * tag order of the same fields in PrivacyReq.
 */
package com.heytap.instant.game.web.proto.user;

import io.protostuff.Tag;

public class PrivacyResp {
    @Tag(1)
    private Integer modeType;
    @Tag(2)
    private String versionId;

    public Integer getModeType() {
        return this.modeType;
    }

    public String getVersionId() {
        return this.versionId;
    }

    public void setModeType(final Integer modeType) {
        this.modeType = modeType;
    }

    public void setVersionId(final String versionId) {
        this.versionId = versionId;
    }

    @Override
    public String toString() {
        return "PrivacyResp{" +
                "modeType=" + this.modeType +
                ", versionId='" + this.versionId + '\'' +
                '}';
    }
}
