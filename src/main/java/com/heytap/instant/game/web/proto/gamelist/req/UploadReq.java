/*
 * Request pairing a uid with a list of upload info strings, serialized by protostuff under tags 1
 * and 2.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import io.protostuff.Tag;

import java.util.List;

public class UploadReq {

    @Tag(1)
    private String uid;

    /**
     * Each entry is kept as a plain string; this class neither parses the entries nor bounds how
     * many there are.
     */
    @Tag(2)
    private List<String> uploadInfos;


    public String getUid() {
        return uid;
    }

    public List<String> getUploadInfos() {
        return uploadInfos;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUploadInfos(List<String> uploadInfos) {
        this.uploadInfos = uploadInfos;
    }

    @Override
    public String toString() {
        return "UploadReq{" +
                "uid='" + uid + '\'' +
                ", uploadInfos=" + uploadInfos +
                '}';
    }
}
