/*
 * Request that carries a token and a flag asking whether the response should include the claim
 * popup, serialized by protostuff through tags 1 and 2.
 */
package com.heytap.instant.game.web.proto.userTask;

import io.protostuff.Tag;

public class TaskProgressQueryReq {
    @Tag(1)
    private String token;
    /**
     * 是否需要领取弹框
     */
    @Tag(2)
    private boolean showPopup;

    public String getToken() {
        return token;
    }

    public boolean isShowPopup() {
        return showPopup;
    }

    public void setShowPopup(boolean showPopup) {
        this.showPopup = showPopup;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The token is printed verbatim, so logging this object writes the token into the log.
     */
    @Override
    public String toString() {
        return "TaskProgressQueryReq{" +
                "token='" + token + '\'' +
                ", showPopup=" + showPopup +
                '}';
    }
}
