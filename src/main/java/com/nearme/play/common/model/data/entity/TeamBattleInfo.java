package com.nearme.play.common.model.data.entity;

import com.heytap.game.instant.platform.proto.battle.UserInviteStatus;

import java.util.List;

/**
 * Holds one team battle's camp id, battle id, table id and start time. It also holds the team's
 * player wrappers and the invite status list from the platform battle proto. Every field is plain:
 * lists keep the reference passed to their setter, and startTime is a primitive that defaults to
 * 0.
 */
public class TeamBattleInfo {
    private Integer campId;
    private String battleId;
    private String tableId;
    private long startTime;
    private List<MultiPlayerTeamBasedModePlayerWrap> players;
    /**
     * Kept separate from players, with no link in this class between an entry here and a player
     * wrapper.
     */
    private List<UserInviteStatus> inviteStatuses;

    public String getBattleId() {
        return battleId;
    }

    public long getStartTime() {
        return startTime;
    }

    public List<MultiPlayerTeamBasedModePlayerWrap> getPlayers() {
        return players;
    }

    public List<UserInviteStatus> getInviteStatuses() {
        return inviteStatuses;
    }

    public void setCampId(Integer campId) {
        this.campId = campId;
    }

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPlayers(List<MultiPlayerTeamBasedModePlayerWrap> players) {
        this.players = players;
    }

    public void setInviteStatuses(List<UserInviteStatus> inviteStatuses) {
        this.inviteStatuses = inviteStatuses;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }
}
