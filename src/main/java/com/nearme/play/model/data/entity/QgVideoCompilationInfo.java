/*
 * Describes the collection a video belongs to: its cover, id, jump link, title and the video's
 * offset inside it; QgVideoInfo carries one as a field that is not persisted.
 */
package com.nearme.play.model.data.entity;

public class QgVideoCompilationInfo {
    //合集封面
    private String cover;
    //合集id
    private int id;
    //合集跳转链接
    private String jumpUrl;
    //合集视频在合集中的偏移量
    private byte offset;
    //合集标题
    private String title;

    public String getCover() {
        return cover;
    }

    public int getId() {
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

    public void setId(int id) {
        this.id = id;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * The offset is a byte, so only -128 to 127 fit; casting a larger int position wraps it, for
     * example (byte) 200 becomes -56.
     */
    public void setOffset(byte offset) {
        this.offset = offset;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
