/*
 * Sends a token and the id of the document to like, under tags 1 and 2, set through setters.
 */
package com.heytap.instant.game.web.proto.media;

import io.protostuff.Tag;

/**
 * Likes a video.
 */
public class ThumbupReq {
    @Tag(1)
    private String token;

    @Tag(2)
    private String docId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }
}
