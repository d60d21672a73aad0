/*
 * Holds one picked image's file data; it is Serializable so it can travel in an Intent, and
 * equality and hashing depend on the path alone.
 */
package com.oplus.play.middleware.imagepicker.imagepicker.vo;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Description : 一张图片
 */
public class ImageItem implements Serializable {

    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;

    public ImageItem(String name, String path, long size, int width, int height, String mimeType, long addTime) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.width = width;
        this.height = height;
        this.mimeType = mimeType;
        this.addTime = addTime;
    }

    /**
     * Two items are the same image when their paths match, so a selection still finds its images
     * after being passed through an Intent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageItem)) {
            return false;
        }
        // TextUtils.equals counts two null paths as equal, which matches hashCode giving 0 for a
        // null path.
        return TextUtils.equals(path, ((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Only name, path and size appear; dimensions, MIME type and add time are left out.
        return "ImageItem{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", size=" + size +
                '}';
    }
}
