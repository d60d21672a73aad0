/*
 * Invitation request for a match: it names the game, the friends to invite, a situation code, the
 * battle to continue from, a platform code, a region and robot flags, all as protostuff fields
 * tagged 1 to 7. Every field is a boxed type or a list, so each may be null when the sender leaves
 * it out.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

import java.util.List;

/**
 * 邀请请求参数
 */
public class InviteMatchReq {
    /**
     * 游戏id
     */
    @Tag(1)
    private String gameId;

    /**
     * 好友id列表
     */
    @Tag(2)
    private List<String> friendIds;

    /**
     * 场景
     */
    @Tag(3)
    private Integer situation;

    /**
     * 继续对战对局id
     */
    @Tag(4)
    private String finishBattleId;

    /**
     * 平台编码
     */
    @Tag(5)
    private String platCode;

    /**
     * 国家缩写
     */
    @Tag(6)
    private String region;

    /**
     * 是否机器人
     */
    @Tag(7)
    private List<Boolean> isRobots;

    public String getFinishBattleId() {
        return finishBattleId;
    }

    public List<String> getFriendIds() {
        return friendIds;
    }

    public String getGameId() {
        return gameId;
    }

    /**
     * friendIds and isRobots are separate lists; nothing in this class checks that they have the
     * same length or lines up their entries.
     */
    public List<Boolean> getIsRobots() {
        return isRobots;
    }

    public String getPlatCode() {
        return platCode;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Returns null rather than 0 when no situation was sent, because the field is an Integer.
     */
    public Integer getSituation() {
        return situation;
    }

    public void setFinishBattleId(String finishBattleId) {
        this.finishBattleId = finishBattleId;
    }

    public void setFriendIds(List<String> friendIds) {
        this.friendIds = friendIds;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setIsRobots(List<Boolean> isRobots) {
        this.isRobots = isRobots;
    }

    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSituation(Integer situation) {
        this.situation = situation;
    }

    @Override
    public String toString() {
        // Lists print through their own toString, so an empty list shows as [] and a null one as
        // null.
        return "InviteMatchReq{" +
                "gameId='" + gameId + '\'' +
                ", friendIds=" + friendIds +
                ", situation=" + situation +
                ", finishBattleId='" + finishBattleId + '\'' +
                ", platCode='" + platCode + '\'' +
                ", region='" + region + '\'' +
                ", isRobots=" + isRobots +
                '}';
    }
}
