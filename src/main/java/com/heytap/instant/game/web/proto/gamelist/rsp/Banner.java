/*
 * Describes one banner item as a protostuff message with tags 1 to 6: a picture URL plus an
 * optional Game, an optional H5 activity and an optional topic given by id and title.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import io.protostuff.Tag;

public class Banner {
    @Tag(1)
    private String picUrl;

    @Tag(2)
    private Game game;

    /**
     * This is a primitive int, so an unset elementType reads back as 0. This class does not check
     * it against which of game, h5 or topicId is filled.
     */
    @Tag(3)
    private int elementType;

    @Tag(4)
    private H5 h5;

    @Tag(5)
    private Long topicId;

    /**
     * This field is declared without private, so classes in the same package can reach it
     * directly. Protostuff still serializes it under tag 6.
     */
    @Tag(6)
    String topicTitle;

    public int getElementType() {
        return elementType;
    }

    public Game getGame() {
        return game;
    }

    public H5 getH5() {
        return h5;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Long getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setElementType(int elementType) {
        this.elementType = elementType;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public void setH5(H5 h5) {
        this.h5 = h5;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    @Override
    public String toString() {
        return "Banner{" +
                "picUrl='" + picUrl + '\'' +
                ", game=" + game +
                ", elementType=" + elementType +
                ", h5=" + h5 +
                ", topicId=" + topicId +
                ", topicTitle='" + topicTitle + '\'' +
                '}';
    }
}
