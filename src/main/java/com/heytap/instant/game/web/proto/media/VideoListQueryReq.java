/*
 * Sends a list of video ids under tag 1; the setter stores the given list as it is.
 */
package com.heytap.instant.game.web.proto.media;

import io.protostuff.Tag;

import java.util.List;

/**
 * Asks for several videos.
 */
public class VideoListQueryReq {
    @Tag(1)
    private List<String> videoIds;

    public void setVideoIds(List<String> videoIds) {
        this.videoIds = videoIds;
    }
}
