/*
 * Bundles a package name, two user IDs, a battle ID and a token into a protostuff message with
 * matching accessors; every field is a String and stays null until set.
 */
package com.heytap.instant.game.web.proto.ovoice;

import io.protostuff.Tag;

public class OVoiceByTokenReq {

    @Tag(1)
    private String pkg;

    @Tag(2)
    private String myUid;

    @Tag(3)
    private String otherUid;

    @Tag(4)
    private String battleId;

    @Tag(5)
    private String token;

    public String getBattleId() {
        return battleId;
    }

    public String getMyUid() {
        return myUid;
    }

    public String getOtherUid() {
        return otherUid;
    }

    public String getPkg() {
        return pkg;
    }

    public String getToken() {
        return token;
    }

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

    public void setMyUid(String myUid) {
        this.myUid = myUid;
    }

    public void setOtherUid(String otherUid) {
        this.otherUid = otherUid;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Builds a one-line dump of all five fields with each value in single quotes, so an unset
     * field prints as 'null'; the token appears in the text verbatim.
     */
    @Override
    public String toString() {
        return "OVoiceByTokenReq{" +
                "pkg='" + pkg + '\'' +
                ", myUid='" + myUid + '\'' +
                ", otherUid='" + otherUid + '\'' +
                ", battleId='" + battleId + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
