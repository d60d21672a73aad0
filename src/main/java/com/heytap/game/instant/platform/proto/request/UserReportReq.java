/*
 * Holds a user report: the reported object's numeric id (tag 1) and the issue type text (tag 2).
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

public class UserReportReq {

    @Tag(1)
    private Long oid;

    @Tag(2)
    private String issueType;

    public String getIssueType() {
        return issueType;
    }

    public Long getOid() {
        return oid;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    /**
     * Unlike the other request classes, it prints issueType without quotes, so an empty string and
     * a missing value look alike apart from the text "null".
     */
    @Override
    public String toString() {
        return "UserReportReq{" +
                "oid=" + oid +
                ", issueType=" + issueType +
                '}';
    }
}
