/*
 * Holds a picture's address and its pixel width and height for protostuff transport. Width and
 * height are boxed, so null means the value was not sent, which is different from zero.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

public class PictureMetaDto {

    /**
     * 图片地址
     */
    @Tag(1)
    private String picUrl;

    /**
     * 宽度
     */
    @Tag(2)
    private Integer width;

    /**
     * 高度
     */
    @Tag(3)
    private Integer height;

    public Integer getHeight() {
        return height;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Integer getWidth() {
        return width;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Log output is labelled PictureMetaInfo rather than the class name, so search logs for
        // that label.
        return "PictureMetaInfo{" +
                "picUrl='" + picUrl + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
