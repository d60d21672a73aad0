/*
 * One page of game news results: the list of GameInformationDto items, a flag saying whether the
 * listing has ended, and an in-game news type.
 */
package com.heytap.instant.game.web.proto.info;

import io.protostuff.Tag;

import java.util.List;

/**
 * 返回信息
 */
public class GameInformationPageRsp {

    /**
     * 资讯页列表记录数据
     */
    @Tag(1)
    private List<GameInformationDto> gameInformationDtos;

    /**
     * 是否结束
     */
    @Tag(2)
    private Boolean end = true;

    /**
     * 游戏内资讯类型
     */
    @Tag(3)
    private Integer type;

    /**
     * end starts as true, so a response built without calling setEnd reports the listing as
     * finished; code serving further pages must set it to false.
     */
    public Boolean getEnd() {
        return end;
    }

    public List<GameInformationDto> getGameInformationDtos() {
        return gameInformationDtos;
    }

    public Integer getType() {
        return type;
    }

    public void setEnd(Boolean end) {
        this.end = end;
    }

    public void setGameInformationDtos(List<GameInformationDto> gameInformationDtos) {
        this.gameInformationDtos = gameInformationDtos;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints the list through each item's default Object text, since GameInformationDto has no
        // toString of its own, and leaves type out of the output.
        return "GameInformationPageRsp{" +
                "gameInformationDtos=" + gameInformationDtos +
                ", end=" + end +
                '}';
    }
}
