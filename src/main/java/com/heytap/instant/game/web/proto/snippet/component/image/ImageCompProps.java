/*
 * Image props decoded by protostuff, with tags from 101. Width and height are primitives, so an
 * omitted size reads as 0, and an aspect ratio computed from them would then divide by zero.
 */
package com.heytap.instant.game.web.proto.snippet.component.image;

import com.heytap.instant.game.web.proto.snippet.component.CompProps;

import io.protostuff.Tag;

/**
 * Props of an image component.
 */
public class ImageCompProps extends CompProps {
    @Tag(101)
    private String imageUrl;

    @Tag(102)
    private int imageWidth;

    @Tag(103)
    private int imageHeight;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }
}
