/*
 * Reports a play count for one document: the docId, an integer number of plays and a source
 * string, under protostuff tags 1 to 3.
 */
package com.heytap.instant.game.web.proto.media;

import io.protostuff.Tag;

public class VideoPlaysReportReq {

    @Tag(1)
    private String docId;

    /**
     * Primitive int, so an omitted value reads as 0, and the class accepts negative numbers
     * without complaint.
     */
    @Tag(2)
    private int plays;

    @Tag(3)
    private String source;

    public String getDocId() {
        return docId;
    }

    public int getPlays() {
        return plays;
    }

    public String getSource() {
        return source;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setPlays(int plays) {
        this.plays = plays;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "VideoPlaysReportReq{" +
                "docId='" + docId + '\'' +
                ", plays=" + plays +
                ", source='" + source + '\'' +
                '}';
    }
}
