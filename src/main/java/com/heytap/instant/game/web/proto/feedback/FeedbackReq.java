/*
 * Request body for feedback about one app: oid and uname strings, the app's appId and pkgName, and
 * the chosen options and free text, each held as a plain value. Fields map to protostuff tags 1 to
 * 6 in declaration order, so a new field needs a new tag number rather than a reordering of the
 * existing ones.
 */
package com.heytap.instant.game.web.proto.feedback;

import io.protostuff.Tag;

public class FeedbackReq {

    @Tag(1)
    private String oid;
    @Tag(2)
    private String uname;
    @Tag(3)
    private Long appId;
    @Tag(4)
    private String pkgName;
    /**
     * A single string, not a list, so several chosen options, if any, travel together in this one
     * value.
     */
    @Tag(5)
    private String feedbackOptions;
    @Tag(6)
    private String feedbackContent;

    public Long getAppId() {
        return appId;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public String getFeedbackOptions() {
        return feedbackOptions;
    }

    public String getOid() {
        return oid;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getUname() {
        return uname;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public void setFeedbackOptions(String feedbackOptions) {
        this.feedbackOptions = feedbackOptions;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    /**
     * Prints all six fields, quoting each string field and leaving appId bare.
     */
    @Override
    public String toString() {
        return "FeedbackReq{" +
                "oid='" + oid + '\'' +
                ", uname='" + uname + '\'' +
                ", appId=" + appId +
                ", pkgName='" + pkgName + '\'' +
                ", feedbackOptions='" + feedbackOptions + '\'' +
                ", feedbackContent='" + feedbackContent + '\'' +
                '}';
    }
}
