/*
 * Pairs a game state code with its GameDto as a two-field protostuff message with tags 1 and 2;
 * both fields are boxed and stay null until set.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.instant.game.web.proto.card.GameDto;

import io.protostuff.Tag;

/**
 * 大灯泡列表中的活动展示
 */
public class GlowwormPreviousInfoRsp {

    /** 游戏状态(1：开启中，0：即将开启 )*/
    @Tag(1)
    private Integer gameState;
    /** 游戏数据 */
    @Tag(2)
    private GameDto gameDto;

    public GameDto getGameDto() {
        return gameDto;
    }

    public Integer getGameState() {
        return gameState;
    }

    public void setGameDto(GameDto gameDto) {
        this.gameDto = gameDto;
    }

    public void setGameState(Integer gameState) {
        this.gameState = gameState;
    }
}
