/*
 * Asks for a number of vouchers from one configuration, identified by configId, on behalf of the
 * user holding token, under tags 1 to 3.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * There is no toString override, so printing an instance gives the default class name and hash
 * code.
 */
public class GrandVoucherReq {

    @Tag(1)
    private Long configId;

    @Tag(2)
    private Integer vouCount;

    @Tag(3)
    private String token;

    public Long getConfigId() {
        return configId;
    }

    public String getToken() {
        return token;
    }

    public Integer getVouCount() {
        return vouCount;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVouCount(Integer vouCount) {
        this.vouCount = vouCount;
    }
}
