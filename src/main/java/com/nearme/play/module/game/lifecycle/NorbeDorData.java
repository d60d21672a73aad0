/*
 * Holds the values of one game lifecycle: battle, package and room ids, room info, camps, and
 * several flags. States read and update these values through the single instance owned by
 * NorbeDorStateMachine. Every member is a plain field with a getter or setter, and nothing here
 * checks the values.
 */
package com.nearme.play.module.game.lifecycle;

import android.text.TextUtils;

import app.gamescene.GameEngineHolder;

import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GameRoom;

import java.util.List;

public class NorbeDorData {
    private String battleId;
    private String pkgName;
    private String roomId;
    private GameRoom battleInfo;
    private boolean invitationEnabled;
    private List<GameCamp> camps;
    private boolean gameFinished;
    private boolean firstEnterGame;
    private boolean roomReady;

    /**
     * Clears the ids, room info, camps and the invitation flag; gameFinished, firstEnterGame and
     * roomReady keep their values.
     */
    public void reset() {
        setBattleId(null);
        setPkgName(null);
        setRoomId(null);
        setBattleInfo(null);
        setCamps(null);
        setInvitationEnabled(false);
    }

    public String getBattleId() {
        return battleId;
    }

    public List<GameCamp> getCamps() {
        return camps;
    }

    public GameRoom getBattleInfo() {
        return battleInfo;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public boolean isInvitationEnabled() {
        return invitationEnabled;
    }

    /**
     * True only when no package name is set and GameEngineHolder reports a non-empty engine name;
     * for example pkgName null with an engine name gives true, while any non-empty pkgName gives
     * false whatever the engine.
     */
    public boolean isExternalGame() {
        return TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(GameEngineHolder.getEngineName());
    }

    public boolean isGameFinished() {
        return gameFinished;
    }

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

    public void setInvitationEnabled(boolean enabled) {
        this.invitationEnabled = enabled;
    }

    public void setCamps(List<GameCamp> camps) {
        this.camps = camps;
    }

    public void setBattleInfo(GameRoom battleInfo) {
        this.battleInfo = battleInfo;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setGameFinished(boolean gameFinished) {
        this.gameFinished = gameFinished;
    }

    public void setFirstEnterGame(boolean firstEnterGame) {
        this.firstEnterGame = firstEnterGame;
    }

    public void setRoomReady(boolean roomReady) {
        this.roomReady = roomReady;
    }
}
