/*
 * Request to start matching, naming the source scene by number and id, the game play, the package,
 * a match type and the players starting it. Protostuff encodes the six fields under tags 1 to 6,
 * and the members reuse MatchMemberInfo, the same type used inside camp lists.
 */
package com.heytap.game.instant.battle.proto.match;

import io.protostuff.Tag;

import java.util.List;

public class StartMatchReq {

    /**
     * 匹配来源的场景
     */
    @Tag(1)
    private int matchScene;

    /**
     *  场景ID
     */
    @Tag(2)
    private String sceneId;

    /**
     *  GamePlayID
     */
    @Tag(3)
    private String gamePlayId;

    /**
     *  游戏包名
     */
    @Tag(4)
    private String pkgName;

    /**
     *  匹配类型
     */
    @Tag(5)
    private int matchType;

    /**
     *  发起匹配的玩家信息
     */
    @Tag(6)
    private List<MatchMemberInfo> members;

    public String getGamePlayId() {
        return gamePlayId;
    }

    public int getMatchScene() {
        return matchScene;
    }

    public int getMatchType() {
        return matchType;
    }

    public List<MatchMemberInfo> getMembers() {
        return members;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setGamePlayId(String gamePlayId) {
        this.gamePlayId = gamePlayId;
    }

    public void setMatchScene(int matchScene) {
        this.matchScene = matchScene;
    }

    /**
     * Any int is accepted here, and both matchType and matchScene read 0 when never set.
     */
    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    /**
     * Stores the caller's list itself; edits to that list after the call change this request too.
     */
    public void setMembers(List<MatchMemberInfo> members) {
        this.members = members;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public String toString() {
        // Prints members through MatchMemberInfo.toString, so a player with only uid set appears
        // as MatchMember{uid='u1', isRobot=false, nickname='null', avatar='null'}.
        return "StartMatchReq{" +
                "matchScene=" + matchScene +
                ", sceneId='" + sceneId + '\'' +
                ", gamePlayId='" + gamePlayId + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", matchType=" + matchType +
                ", members=" + members +
                '}';
    }
}
