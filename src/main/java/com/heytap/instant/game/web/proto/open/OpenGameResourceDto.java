/*
 * Carries one exposure ID together with a list of game entries as a protostuff message, where each
 * @Tag number, not the field's position in the class, identifies the field on the wire.
 */
package com.heytap.instant.game.web.proto.open;

import com.heytap.instant.game.web.proto.card.GameDto;

import io.protostuff.Tag;

import java.util.List;

public class OpenGameResourceDto {

    /**
     * 曝光ID
     */
    @Tag(1)
    private String expItemId;

    /**
     * 游戏信息
     */
    @Tag(2)
    private List<GameDto> gameDtoList;

    public String getExpItemId() {
        return expItemId;
    }

    public void setExpItemId(String expItemId) {
        this.expItemId = expItemId;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this object's contents;
     * it is null until set.
     */
    public List<GameDto> getGameDtoList() {
        return gameDtoList;
    }

    public void setGameDtoList(List<GameDto> gameDtoList) {
        this.gameDtoList = gameDtoList;
    }

    @Override
    public String toString() {
        return "OpenGameResourceDto{" +
                "expItemId='" + expItemId + '\'' +
                ", gameDtoList=" + gameDtoList +
                '}';
    }
}
