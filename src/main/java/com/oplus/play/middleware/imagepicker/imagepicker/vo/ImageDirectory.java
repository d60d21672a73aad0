/*
 * Groups images under one directory path. The constructor copies the given list into its own
 * ArrayList, so later changes to the caller's list do not show here. getImageList, however,
 * returns that internal list itself. Two directories are equal only by path.
 */
package com.oplus.play.middleware.imagepicker.imagepicker.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 图片分组
 */
public class ImageDirectory implements Serializable {

    private final String mDirPath;

    private final List<ImageItem> mImageList;

    public ImageDirectory(String dirPath, List<ImageItem> images) {
        this.mDirPath = dirPath;
        mImageList = new ArrayList<>();
        // A null list throws NullPointerException from addAll.
        mImageList.addAll(images);
    }

    @Override
    public boolean equals(Object o) {
        // A null or empty path makes equals return false for every argument, including the same
        // instance.
        if (o == null || !(o instanceof ImageDirectory) || TextUtils.isEmpty(mDirPath)) {
            return false;
        }

        ImageDirectory dir = (ImageDirectory) o;
        return mDirPath.equals(dir.mDirPath);

    }

    public String getDirPath() {
        return mDirPath;
    }

    public List<ImageItem> getImageList() {
        return mImageList;
    }

    @Override
    public String toString() {
        return "ImageDirectory|path="+ mDirPath+ ", imageSize=" + mImageList.size();
    }

}
