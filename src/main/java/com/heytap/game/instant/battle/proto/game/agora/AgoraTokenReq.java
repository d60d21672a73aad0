/*
 * Holds a token request for a battle: a package name, the caller's uid, the other party's uid and
 * a battle id, each read and written through plain accessors with no checks.
 */
package com.heytap.game.instant.battle.proto.game.agora;

import io.protostuff.Tag;

public class AgoraTokenReq {
    @Tag(1)
    private String pkg;
    @Tag(2)
    private String myUid;
    @Tag(3)
    private String otherUid;
    @Tag(4)
    private String battleId;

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
}
