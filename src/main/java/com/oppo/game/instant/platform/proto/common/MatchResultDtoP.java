/*
 * Bundles the outcome of a successful match: how to reach the table, the player camps, the game
 * description and a battle ID, plus a type, a first-entry flag and a mode code. Each part is a
 * protostuff tagged field, with the nested types serialized through their own tags.
 */
package com.oppo.game.instant.platform.proto.common;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

public class MatchResultDtoP implements Serializable
{

    /**
     * 匹配成功后的桌子信息
     */
    @Tag(1)
    private TableInfoDtoP tableInfoDto;

    /**
     * 参与战斗的阵容列表
     */
    @Tag(2)
    private List<BattleCampDtoP> battleCampDtoList;

    /**
     * 游戏信息
     */
    @Tag(3)
    private GameInfoDtoP gameInfoDto;

    /**
     * 本次战斗的唯一表示
     */
    @Tag(4)
    private String battleID;

    /**
     * Primitive int, so an unset type reads as 0.
     */
    @Tag(5)
    private int type;

    /**
     * Protostuff reads this field directly, but the accessors are getIsFirstEnterGame and
     * setIsFirstEnterGame, so JavaBeans tools see a property named isFirstEnterGame rather than
     * firstEnterGame.
     */
    @Tag(6)
    private boolean firstEnterGame;

    /**
     * 0老版本默认正常匹配， 1. 邀请和分享， 2. 重战， 3 随机匹配
     */
    @Tag(7)
    private Integer code;


    public TableInfoDtoP getTableInfoDto()
    {
        return tableInfoDto;
    }

    public void setTableInfoDto(TableInfoDtoP tableInfoDto)
    {
        this.tableInfoDto = tableInfoDto;
    }

    public List<BattleCampDtoP> getBattleCampDtoList()
    {
        return battleCampDtoList;
    }

    public void setBattleCampDtoList(List<BattleCampDtoP> battleCampDtoList)
    {
        this.battleCampDtoList = battleCampDtoList;
    }

    public GameInfoDtoP getGameInfoDto()
    {
        return gameInfoDto;
    }

    public void setGameInfoDto(GameInfoDtoP gameInfoDto)
    {
        this.gameInfoDto = gameInfoDto;
    }

    public String getBattleID()
    {
        return battleID;
    }

    public void setBattleID(String battleID)
    {
        this.battleID = battleID;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public boolean getIsFirstEnterGame()
    {
        return firstEnterGame;
    }

    public void setIsFirstEnterGame(boolean firstEnterGame)
    {
        this.firstEnterGame = firstEnterGame;
    }

    /**
     * Returns null until setCode is called, because this field has no initializer, unlike the code
     * field of InviteMatchRspDtoP, which starts at 0.
     */
    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // Code is wrapped in single quotes like the string fields, so a value of 2 prints as
        // code='2' and an unset one as code='null'.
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
