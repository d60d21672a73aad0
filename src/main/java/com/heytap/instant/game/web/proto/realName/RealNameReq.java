package com.heytap.instant.game.web.proto.realName;

import io.protostuff.Tag;

/**
 * Sends the user's real name and id number (both encrypted) for the anti-addiction check.
 */
public class RealNameReq {
    @Tag(1)
    private String token;

    @Tag(2)
    private String realName;

    @Tag(3)
    private String idNum;

    @Tag(4)
    private String pkg;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }
}
