package com.heytap.game.instant.platform.proto.activity;

import io.protostuff.Tag;

public class NewYearActivityReq {
    /**
     * Protostuff identifies fields by these tag numbers, not by field names. Renaming a field
     * keeps the wire format, but renumbering a tag does not.
     */
    @Tag(1)
    private String uid;
    @Tag(2)
    private String fUid;
    @Tag(3)
    private String content;

    public String getContent() {
        return content;
    }

    public String getUid() {
        return uid;
    }

    public String getfUid() {
        return fUid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setfUid(String fUid) {
        this.fUid = fUid;
    }

    @Override
    public String toString() {
        return "NewYearActivityReq{" +
                "uid='" + uid + '\'' +
                ", fUid='" + fUid + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
