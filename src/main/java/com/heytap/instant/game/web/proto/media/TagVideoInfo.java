/*
 * Wraps the list of VideoInfo entries under tag 1; the getter returns the stored list.
 */
package com.heytap.instant.game.web.proto.media;

import io.protostuff.Tag;

import java.util.List;

/**
 * The videos of a tag.
 */
public class TagVideoInfo {
    @Tag(1)
    private List<VideoInfo> videoInfos;

    public List<VideoInfo> getVideoInfos() {
        return videoInfos;
    }
}
