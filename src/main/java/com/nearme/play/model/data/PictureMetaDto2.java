/*
 * Holds a picture URL with its width and height, and toString prints all three.
 */
package com.nearme.play.model.data;

public class PictureMetaDto2 {
    private String picUrl;

    private int width;

    private int height;

    /**
     * A null argument is ignored and the previous value is kept, which is 0 for a new object;
     * assigning null directly would unbox and throw. setWidth does the same.
     */
    public void setHeight(Integer height) {
        if (height == null) {
            return;
        }
        this.height = height;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setWidth(Integer width) {
        if (width == null) {
            return;
        }
        this.width = width;
    }

    @Override
    public String toString() {
        return "QGPictureMetaDto{" +
                "picUrl='" + picUrl + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
