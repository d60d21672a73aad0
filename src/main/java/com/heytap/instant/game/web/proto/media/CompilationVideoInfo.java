/*
 * Groups a list of VideoInfo entries with a banner string, mapped to protostuff tags 1 and 2.
 */
package com.heytap.instant.game.web.proto.media;

import io.protostuff.Tag;

import java.util.List;

public class CompilationVideoInfo {

    /**
     * Null until set, so callers must check before iterating; unlike VideoInfo.videoTags, it
     * starts with no default list.
     */
    @Tag(1)
    private List<VideoInfo> videoInfos;

    @Tag(2)
    private String banner;

    public String getBanner() {
        return banner;
    }

    public List<VideoInfo> getVideoInfos() {
        return videoInfos;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setVideoInfos(List<VideoInfo> videoInfos) {
        this.videoInfos = videoInfos;
    }

    @Override
    public String toString() {
        return "CompilationVideoInfo{" +
                "videoInfos=" + videoInfos +
                ", banner='" + banner + '\'' +
                '}';
    }
}
