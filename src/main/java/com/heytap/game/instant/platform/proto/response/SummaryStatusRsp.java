/*
 * Wraps a list of CommonResDtoP entries under protostuff tag 1; the setter keeps the given list
 * and the getter returns it directly, and it is null when never set.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.CommonResDtoP;

import io.protostuff.Tag;

import java.util.List;

public class SummaryStatusRsp {

    @Tag(1)
    private List<CommonResDtoP> summaryStatus;

    public List<CommonResDtoP> getSummaryStatus() {
        return this.summaryStatus;
    }

    public void setSummaryStatus(final List<CommonResDtoP> summaryStatus) {
        this.summaryStatus = summaryStatus;
    }

    @Override
    public String toString() {
        return "SummaryStatusRsp{" +
                "summaryStatus=" + summaryStatus +
                '}';
    }
}
