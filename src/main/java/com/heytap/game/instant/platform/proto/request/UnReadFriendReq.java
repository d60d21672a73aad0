/*
 * Carries just a client version string, tag 1, for asking about unread friend data.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

public class UnReadFriendReq {
    @Tag(1)
    private String clientV;

    public String getClientV() {
        return clientV;
    }

    public void setClientV(String clientV) {
        this.clientV = clientV;
    }

    @Override
    public String toString() {
        return "UnReadFriendReq{" +
                "clientV='" + clientV + '\'' +
                '}';
    }
}
