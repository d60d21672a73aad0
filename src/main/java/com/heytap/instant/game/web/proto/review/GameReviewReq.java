/*
 * Query for game review data: a jobNumber and an appName, plus page and limit, serialized by
 * protostuff under tags 1 to 4.
 */
package com.heytap.instant.game.web.proto.review;

import io.protostuff.Tag;

public class GameReviewReq {

    @Tag(1)
    private String jobNumber;

    @Tag(2)
    private String appName;

    /**
     * page and limit are boxed Integers with no default or bound here. An omitted value is null,
     * and using it in arithmetic without a check throws a NullPointerException on unboxing.
     */
    @Tag(3)
    private Integer page;

    @Tag(4)
    private Integer limit;

    public String getAppName() {
        return this.appName;
    }

    public String getJobNumber() {
        return this.jobNumber;
    }

    public Integer getLimit() {
        return this.limit;
    }

    public Integer getPage() {
        return this.page;
    }

    public void setAppName(final String appName) {
        this.appName = appName;
    }

    public void setJobNumber(final String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public void setLimit(final Integer limit) {
        this.limit = limit;
    }

    public void setPage(final Integer page) {
        this.page = page;
    }

    @Override
    public String toString() {
        return "GameReviewReq{" +
                "jobNumber='" + this.jobNumber + '\'' +
                ", appName='" + this.appName + '\'' +
                ", page=" + this.page +
                ", limit=" + this.limit +
                '}';
    }
}
