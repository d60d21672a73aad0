/*
 * Describes one game menu: its id, title, description, background, cover, link and odsId, plus two
 * game lists. One list holds short GameIconDto entries and the other full GameDto entries. The two
 * lists are set independently, and nothing here keeps them the same length or order.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

public class GameMenuDto {

    /**
     * No field in this class uses tag 2. Protostuff matches by number, so the gap does not shift
     * the later fields, and a new field must take a number not already used here.
     */
    @Tag(1)
    private Long gameMenuId;
    @Tag(3)
    private String title;
    @Tag(4)
    private String gameMenuDesc;
    @Tag(5)
    private String background;
    @Tag(6)
    private String gameMenuCover;
    /**
     * Stored by reference, and may be null or empty independently of gameDtos.
     */
    @Tag(7)
    private List<GameIconDto> gameIconDtos;
    @Tag(8)
    private String oapsUrl;
    /**
     * Stored by reference; each GameDto carries its full field set when serialized.
     */
    @Tag(9)
    private List<GameDto> gameDtos;
    @Tag(10)
    private String odsId;

    public String getBackground() {
        return background;
    }

    public List<GameDto> getGameDtos() {
        return gameDtos;
    }

    public List<GameIconDto> getGameIconDtos() {
        return gameIconDtos;
    }

    public String getGameMenuCover() {
        return gameMenuCover;
    }

    public String getGameMenuDesc() {
        return gameMenuDesc;
    }

    public Long getGameMenuId() {
        return gameMenuId;
    }

    public String getOapsUrl() {
        return oapsUrl;
    }

    public String getOdsId() {
        return odsId;
    }

    public String getTitle() {
        return title;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setGameDtos(List<GameDto> gameDtos) {
        this.gameDtos = gameDtos;
    }

    public void setGameIconDtos(List<GameIconDto> gameIconDtos) {
        this.gameIconDtos = gameIconDtos;
    }

    public void setGameMenuCover(String gameMenuCover) {
        this.gameMenuCover = gameMenuCover;
    }

    public void setGameMenuDesc(String gameMenuDesc) {
        this.gameMenuDesc = gameMenuDesc;
    }

    public void setGameMenuId(Long gameMenuId) {
        this.gameMenuId = gameMenuId;
    }

    public void setOapsUrl(String oapsUrl) {
        this.oapsUrl = oapsUrl;
    }

    public void setOdsId(String odsId) {
        this.odsId = odsId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Nests the toString output of each GameIconDto and GameDto, so with full GameDto entries the
     * result can be very long.
     */
    @Override
    public String toString() {
        return "GameMenuDto{" +
                "gameMenuId=" + gameMenuId +
                ", title='" + title + '\'' +
                ", gameMenuDesc='" + gameMenuDesc + '\'' +
                ", background='" + background + '\'' +
                ", gameMenuCover='" + gameMenuCover + '\'' +
                ", gameIconDtos=" + gameIconDtos +
                ", oapsUrl='" + oapsUrl + '\'' +
                ", gameDtos=" + gameDtos +
                ", odsId='" + odsId + '\'' +
                '}';
    }
}
