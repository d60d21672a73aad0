/*
 * Holds a video's picture URL, id and playback URL for a splash entry, serialized by protostuff
 * under tags 1 to 3. All three are plain strings that stay null until set.
 */
package com.heytap.cdo.splash.domain.dto;

import io.protostuff.Tag;

public class SplashVideo {
    @Tag(1)
    private String picUrl;
    @Tag(2)
    private String videoId;
    @Tag(3)
    private String videoUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setPicUrl(String picUrl2) {
        picUrl = picUrl2;
    }

    public void setVideoId(String videoId2) {
        videoId = videoId2;
    }

    public void setVideoUrl(String videoUrl2) {
        videoUrl = videoUrl2;
    }

    public String toString() {
        return "SplashVideo{picUrl='" + picUrl + '\'' + ", videoId='" + videoId + '\'' + ", videoUrl='" + videoUrl + '\'' + '}';
    }
}
