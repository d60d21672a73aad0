/*
 * Asks about thumb-up state for a batch of documents: a token, a list of Doc entries and a source
 * string, under protostuff tags 1 to 3.
 */
package com.heytap.instant.game.web.proto.media;

import io.protostuff.Tag;

import java.util.List;

/**
 * video thumb up query request.
 */
public class ThumbupQueryReq {

    @Tag(1)
    private String token;

    /**
     * Null until set; each Doc also carries its own source, and this class does not reconcile that
     * with the request-level source.
     */
    @Tag(2)
    private List<Doc> docs;

    @Tag(3)
    private String source;

    public List<Doc> getDocs() {
        return docs;
    }

    public String getSource() {
        return source;
    }

    public String getToken() {
        return token;
    }

    public void setDocs(List<Doc> docs) {
        this.docs = docs;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "ThumbupQueryReq{" +
                "token='" + token + '\'' +
                ", docs=" + docs +
                ", source='" + source + '\'' +
                '}';
    }
}
