/*
 * Carries a card's category tags, its content list, an algorithm id string and a display style as
 * a protostuff message, adding these fields on top of what BaseCardDto holds; callers fill it
 * through the setters and read it back through the getters, with no checks in between.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.card.classify.TitleGameContentDto;
import com.heytap.instant.game.web.proto.classify.ClassifyTagDto;

import io.protostuff.Tag;

import java.util.List;

public class ClassifyCardDto extends BaseCardDto {

    /**
     * Tags 51 to 54 number these fields on the wire; a new field needs a number not taken by any
     * other field of this class or its superclass, and renumbering breaks data already encoded.
     */
    @Tag(51)
    private List<ClassifyTagDto> classifyTags;

    @Tag(52)
    private String gameRecAlgId;

    @Tag(53)
    private List<TitleGameContentDto> contents;

    @Tag(54)
    private int showStyle;

    public List<ClassifyTagDto> getClassifyTags() {
        return classifyTags;
    }

    public List<TitleGameContentDto> getContents() {
        return contents;
    }

    public String getGameRecAlgId() {
        return gameRecAlgId;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public void setClassifyTags(List<ClassifyTagDto> classifyTags) {
        this.classifyTags = classifyTags;
    }

    public void setContents(List<TitleGameContentDto> contents) {
        this.contents = contents;
    }

    public void setGameRecAlgId(String gameRecAlgId) {
        this.gameRecAlgId = gameRecAlgId;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    @Override
    public String toString() {
        return "ClassifyCardDto{" +
                "classifyTags=" + classifyTags +
                ", gameRecAlgId='" + gameRecAlgId + '\'' +
                ", contents=" + contents +
                "} " + super.toString();
    }
}
