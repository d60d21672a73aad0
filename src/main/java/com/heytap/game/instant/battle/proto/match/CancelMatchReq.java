/*
 * Request to cancel a match, identifying it by scene number, scene id, game play id, package name
 * and match id, plus a list of uids; protostuff encodes the six fields under tags 1 to 6.
 */
package com.heytap.game.instant.battle.proto.match;

import io.protostuff.Tag;

import java.util.List;

public class CancelMatchReq {

    /**
     * Primitive int, so a scene that was never set reads as 0 rather than null, and that 0 cannot
     * be told apart from an explicit zero.
     */
    @Tag(1)
    private int matchScene;

    @Tag(2)
    private String sceneId;

    @Tag(3)
    private String gamePlayId;

    @Tag(4)
    private String pkgName;

    @Tag(5)
    private String matchId;

    @Tag(6)
    private List<String> uids;

    public String getGamePlayId() {
        return gamePlayId;
    }

    public String getMatchId() {
        return matchId;
    }

    public int getMatchScene() {
        return matchScene;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getSceneId() {
        return sceneId;
    }

    public List<String> getUids() {
        return uids;
    }

    public void setGamePlayId(String gamePlayId) {
        this.gamePlayId = gamePlayId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchScene(int matchScene) {
        this.matchScene = matchScene;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up here and
     * in any message built from it.
     */
    public void setUids(List<String> uids) {
        this.uids = uids;
    }

    @Override
    public String toString() {
        return "CancelMatchReq{" +
                "matchScene=" + matchScene +
                ", sceneId='" + sceneId + '\'' +
                ", gamePlayId='" + gamePlayId + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", matchId='" + matchId + '\'' +
                ", uids=" + uids +
                '}';
    }
}
