/*
 * Carries one compilation's id, jump URL, title, offset and cover image as a protostuff message.
 * The number in each @Tag fixes that field's position on the wire, so the numbers must stay
 * unchanged once data is exchanged.
 */
package com.heytap.instant.game.web.proto.media;

import io.protostuff.Tag;

public class CompilationInfo {
    /**
     * Boxed, so an absent id stays null instead of becoming 0.
     */
    @Tag(1)
    private Integer id;

    @Tag(2)
    private String jumpUrl;

    @Tag(3)
    private String title;

    /**
     * Stored as a byte, so only values from -128 to 127 fit; VideoInfo keeps its own offset as an
     * int.
     */
    @Tag(4)
    private byte offset;

    @Tag(5)
    private String cover;

    public String getCover() {
        return cover;
    }

    public Integer getId() {
        return id;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public byte getOffset() {
        return offset;
    }

    public String getTitle() {
        return title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setOffset(byte offset) {
        this.offset = offset;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "CompilationInfo{" +
                "id=" + id +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", title='" + title + '\'' +
                ", offset=" + offset +
                ", cover='" + cover + '\'' +
                '}';
    }
}
