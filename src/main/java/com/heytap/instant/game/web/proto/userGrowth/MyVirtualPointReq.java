/*
 * Balance request carrying a token at tag 1 and a point type at tag 2, both nullable.
 * MyVirtualPointDetailReq uses the same two tags for the same fields and adds paging at tags 3 and
 * 4.
 */
package com.heytap.instant.game.web.proto.userGrowth;

import io.protostuff.Tag;

public class MyVirtualPointReq {
    @Tag(1)
    private String token;
    @Tag(2)
    private Integer virtualPointType;


    public String getToken() {
        return this.token;
    }

    public Integer getVirtualPointType() {
        return this.virtualPointType;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public void setVirtualPointType(final Integer virtualPointType) {
        this.virtualPointType = virtualPointType;
    }

    @Override
    public String toString() {
        return "MyVirtualPointReq" + "{" +
                "token='" + this.token + '\'' +
                ", virtualPointType=" + this.virtualPointType +
                '}';
    }
}
