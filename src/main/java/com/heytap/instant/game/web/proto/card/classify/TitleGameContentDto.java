/*
 * Carries a title, an integer type, a content id and a position as one protostuff message, with
 * plain getters and setters and no logic of its own.
 */
package com.heytap.instant.game.web.proto.card.classify;

import io.protostuff.Tag;

public class TitleGameContentDto {
    @Tag(3)
    private String contentId;
    @Tag(4)
    private Integer pos;
    @Tag(1)
    private String title;
    @Tag(2)
    private Integer type;

    public String getContentId() {
        return this.contentId;
    }

    public Integer getPos() {
        return this.pos;
    }

    public String getTitle() {
        return this.title;
    }

    public Integer getType() {
        return this.type;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setPos(Integer pos) {
        this.pos = pos;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The printed label is TitleGameContent rather than the class name, and fields appear in
        // tag order 1 to 4.
        return "TitleGameContent{title='" + this.title + '\'' + ", type=" + this.type + ", contentId='" + this.contentId + '\'' + ", pos=" + this.pos + '}';
    }
}
