/*
 * Carries a card of games grouped by a String key in a map of lists, with boxed cornerMarkShow and
 * gameShowType values, under protostuff tags 101 to 103.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;
import java.util.Map;

public class NewGameRecordCardDto extends BaseCardDto {

    /**
     * The map is stored as given, so its iteration order, and with it the order of keys in
     * toString, depends on the Map implementation the caller passes in.
     */
    @Tag(101)
    private Map<String, List<GameDto>> gameMap;

    @Tag(102)
    private Integer cornerMarkShow;

    @Tag(103)
    private Integer gameShowType;

    public Integer getCornerMarkShow() {
        return cornerMarkShow;
    }

    public Map<String, List<GameDto>> getGameMap() {
        return gameMap;
    }

    public Integer getGameShowType() {
        return gameShowType;
    }

    public void setCornerMarkShow(Integer cornerMarkShow) {
        this.cornerMarkShow = cornerMarkShow;
    }

    public void setGameMap(Map<String, List<GameDto>> gameMap) {
        this.gameMap = gameMap;
    }

    public void setGameShowType(Integer gameShowType) {
        this.gameShowType = gameShowType;
    }

    @Override
    public String toString() {
        return "NewGameRecordCardDto{" +
                "gameMap=" + gameMap +
                ", cornerMarkShow=" + cornerMarkShow +
                ", gameShowType=" + gameShowType +
                '}';
    }
}
