/*
 * Groups six protostuff-tagged fields, each with a plain getter and setter. Nothing here validates
 * a field or gives it a default, so any field the sender omits stays null.
 */
package com.oppo.game.instant.platform.proto.request;

import io.protostuff.Tag;

import java.util.List;

public class InviteMatchReq {

    /**
     * The tag numbers 1 to 6, not the field names, fix each field's place in the serialized form,
     * so renumbering or reusing one breaks exchange with peers that use the old numbers.
     */
    @Tag(1)
    private String gameId;
    @Tag(2)
    private List<String> friendIds;
    @Tag(3)
    private Integer situation;
    @Tag(4)
    private String finishBattleId;
    @Tag(5)
    private String platCode;
    @Tag(6)
    private String region;//区域信息

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public List<String> getFriendIds() {
        return friendIds;
    }

    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * this object.
     */
    public void setFriendIds(List<String> friendIds) {
        this.friendIds = friendIds;
    }

    public Integer getSituation() {
        return situation;
    }

    public void setSituation(Integer situation) {
        this.situation = situation;
    }

    public String getFinishBattleId() {
        return finishBattleId;
    }

    public void setFinishBattleId(String finishBattleId) {
        this.finishBattleId = finishBattleId;
    }

    public String getPlatCode() {
        return platCode;
    }

    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public String toString() {
        // The output covers gameId, friendIds, situation and finishBattleId; platCode and region
        // are not printed.
        return "InviteMatchReq{" +
                "gameId='" + gameId + '\'' +
                ", friendIds=" + friendIds +
                ", situation=" + situation +
                ", finishBattleId='" + finishBattleId + '\'' +
                '}';
    }
}
