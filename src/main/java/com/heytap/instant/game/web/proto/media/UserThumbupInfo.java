/*
 * Reports whether one user has given a thumb-up to one document, keyed by uid and docId, with the
 * flag as protostuff tag 3.
 */
package com.heytap.instant.game.web.proto.media;

import io.protostuff.Tag;

public class UserThumbupInfo {

    @Tag(1)
    private String uid;

    @Tag(2)
    private String docId;

    @Tag(3)
    private boolean isThumbuped;

    public String getDocId() {
        return docId;
    }

    public String getUid() {
        return uid;
    }

    /**
     * The bean accessors name the property thumbuped, while protostuff serializes the field
     * isThumbuped by its tag, so the two views use different names.
     */
    public boolean isThumbuped() {
        return isThumbuped;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setThumbuped(boolean thumbuped) {
        isThumbuped = thumbuped;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "UserThumbupInfo{" +
                "uid='" + uid + '\'' +
                ", docId='" + docId + '\'' +
                ", isThumbuped=" + isThumbuped +
                '}';
    }
}
