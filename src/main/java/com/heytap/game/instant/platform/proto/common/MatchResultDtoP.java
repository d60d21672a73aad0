/*
 * Holds the outcome of a match under protostuff tags 1 to 7: table info, a list of battle camps
 * for team battles, game info, battle id, an int type, a first-entry flag and a result code. Only
 * a no-argument constructor exists, so callers fill it through setters. Unlike InviteMatchRspDtoP,
 * code has no initial value and stays null until it is set.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

public class MatchResultDtoP implements Serializable {

    @Tag(1)
    private TableInfoDtoP tableInfoDto;
    // 团队战多个队伍
    @Tag(2)
    private List<BattleCampDtoP> battleCampDtoList;

    @Tag(3)
    private GameInfoDtoP gameInfoDto;
    @Tag(4)
    private String battleID;
    @Tag(5)
    private int type;

    /**
     * Defaults to false. Its accessors are getIsFirstEnterGame and setIsFirstEnterGame, so
     * JavaBeans-style property lookup sees the name isFirstEnterGame, not firstEnterGame.
     */
    @Tag(6)
    private boolean firstEnterGame = false;

    @Tag(7)
    private Integer code;

    public MatchResultDtoP() {
    }

    public List<BattleCampDtoP> getBattleCampDtoList() {
        return battleCampDtoList;
    }

    public String getBattleID() {
        return battleID;
    }

    public Integer getCode() {
        return code;
    }

    public GameInfoDtoP getGameInfoDto() {
        return gameInfoDto;
    }

    public boolean getIsFirstEnterGame() {
        return firstEnterGame;
    }

    public TableInfoDtoP getTableInfoDto() {
        return tableInfoDto;
    }

    public int getType() {
        return type;
    }

    public void setBattleCampDtoList(
            List<BattleCampDtoP> battleCampDtoList) {
        this.battleCampDtoList = battleCampDtoList;
    }

    public void setBattleID(String battleID) {
        this.battleID = battleID;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setGameInfoDto(GameInfoDtoP gameInfoDto) {
        this.gameInfoDto = gameInfoDto;
    }

    public void setIsFirstEnterGame(boolean firstEnterGame) {
        this.firstEnterGame = firstEnterGame;
    }

    public void setTableInfoDto(TableInfoDtoP tableInfoDto) {
        this.tableInfoDto = tableInfoDto;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public String toString() {
        return "MatchResultDtoP{" +
                "tableInfoDto=" + tableInfoDto +
                ", battleCampDtoList=" + battleCampDtoList +
                ", gameInfoDto=" + gameInfoDto +
                ", battleID='" + battleID + '\'' +
                ", type=" + type +
                ", firstEnterGame=" + firstEnterGame +
                ", code='" + code + '\'' +
                '}';
    }
}
