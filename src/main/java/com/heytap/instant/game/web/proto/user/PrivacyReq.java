/*
 * Privacy request that extends the token-and-openId pair with a version identifier and a mode type
 * at tags 3 and 4. The last two fields mirror PrivacyResp, where the same names sit at tags 2 and
 * 1, so values must be copied by name, not by tag.
 */
package com.heytap.instant.game.web.proto.user;

import io.protostuff.Tag;

public class PrivacyReq {
    @Tag(1)
    private String token;
    @Tag(2)
    private String openId;
    @Tag(3)
    private String versionId;
    /**
     * This is a boxed Integer, so an absent mode is null, and toString prints it unquoted.
     */
    @Tag(4)
    private Integer modeType;

    public Integer getModeType() {
        return this.modeType;
    }

    public String getOpenId() {
        return this.openId;
    }

    public String getToken() {
        return this.token;
    }

    public String getVersionId() {
        return this.versionId;
    }

    public void setModeType(final Integer modeType) {
        this.modeType = modeType;
    }

    public void setOpenId(final String openId) {
        this.openId = openId;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public void setVersionId(final String versionId) {
        this.versionId = versionId;
    }

    @Override
    public String toString() {
        return "PrivacyReq{" +
                "token='" + this.token + '\'' +
                ", openId='" + this.openId + '\'' +
                ", versionId='" + this.versionId + '\'' +
                ", modeType=" + this.modeType +
                '}';
    }
}
