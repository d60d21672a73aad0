/*
 * Describes one tag inside a classification title for protostuff transport, pairing a tag id, a
 * custom name, a title id and a position with the games listed under that tag.
 */
package com.heytap.instant.game.web.proto.classify;

import com.heytap.instant.game.web.proto.card.GameDto;

import io.protostuff.Tag;

import java.util.List;

public class ClassifyTagDto {
    @Tag(2)
    private String customTagName;
    /**
     * Highest tag number, though declared second; any new field needs a number above 5 that no
     * other field uses.
     */
    @Tag(5)
    private List<GameDto> games;
    @Tag(4)
    private Double position;
    @Tag(1)
    private Long tagId;
    @Tag(3)
    private Integer titleId;

    public String getCustomTagName() {
        return this.customTagName;
    }

    public List<GameDto> getGames() {
        return this.games;
    }

    public Double getPosition() {
        return this.position;
    }

    public Long getTagId() {
        return this.tagId;
    }

    public Integer getTitleId() {
        return this.titleId;
    }

    public void setCustomTagName(String customTagName) {
        this.customTagName = customTagName;
    }

    public void setGames(List<GameDto> games) {
        this.games = games;
    }

    public void setPosition(Double position) {
        this.position = position;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public void setTitleId(Integer titleId) {
        this.titleId = titleId;
    }

    @Override
    public String toString() {
        // Prints tags 1 to 4 in order but leaves out games, so logged ClassifyTitleRsp objects
        // show each tag without its game list.
        return "ClassifyTagDto{tagId=" + this.tagId + ", customTagName='" + this.customTagName + '\'' + ", titleId=" + this.titleId + ", position=" + this.position + '}';
    }
}
