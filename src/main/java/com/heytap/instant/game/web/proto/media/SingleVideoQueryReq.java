/*
 * Sends one video id under tag 1; it has a setter and no getter.
 */
package com.heytap.instant.game.web.proto.media;

import io.protostuff.Tag;

/**
 * Asks for one video.
 */
public class SingleVideoQueryReq {
    @Tag(1)
    private String videoId;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
