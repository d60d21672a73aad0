/*
 * Pairs a document id with its source string; ThumbupQueryReq sends a list of these, each with its
 * own source beside the request's top-level one.
 */
package com.heytap.instant.game.web.proto.media;

import io.protostuff.Tag;

public class Doc {

    @Tag(1)
    private String docId;

    @Tag(2)
    private String source;

    public String getDocId() {
        return docId;
    }

    public String getSource() {
        return source;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "Doc{" +
                "docId='" + docId + '\'' +
                ", source='" + source + '\'' +
                '}';
    }
}
