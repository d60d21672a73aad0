/*
 * Hot search word record holding an id, a keyword, two search counters and a tag type; lists of it
 * are carried by LightGameHotWordWrapper. Identity rests on the keyword alone: equals and hashCode
 * both read only that field, so two entries with the same keyword but different counters count as
 * one element in a set or one map key.
 */
package com.heytap.instant.game.web.proto.search;

import io.protostuff.Tag;

import java.util.Objects;

public class LightGameHotWord {

    /**
     * Primitive int fields read as 0 when a message omits them, so a missing counter cannot be
     * told apart from a real zero.
     */
    @Tag(1)
    private int id;

    @Tag(2)
    private String keyword;

    @Tag(3)
    private int searchNum;

    @Tag(4)
    private int playerSearchNum;

    @Tag(5)
    private int tagType;

    public int getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getPlayerSearchNum() {
        return playerSearchNum;
    }

    public int getSearchNum() {
        return searchNum;
    }

    public int getTagType() {
        return tagType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPlayerSearchNum(int playerSearchNum) {
        this.playerSearchNum = playerSearchNum;
    }

    public void setSearchNum(int searchNum) {
        this.searchNum = searchNum;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    @Override
    public String toString() {
        return "LightGameHotWord{" +
            "id=" + id +
            ", keyword='" + keyword + '\'' +
            ", searchNum=" + searchNum +
            ", playerSearchNum=" + playerSearchNum +
            ", tagType=" + tagType +
            '}';
    }

    /**
     * The getClass comparison means a subclass instance is never equal to a plain
     * LightGameHotWord, and two instances whose keywords are both null compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LightGameHotWord that = (LightGameHotWord) o;
        return Objects.equals(keyword, that.keyword);
    }

    /**
     * Hashing only the keyword keeps this in step with equals, so equal objects always land in the
     * same hash bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(keyword);
    }
}
