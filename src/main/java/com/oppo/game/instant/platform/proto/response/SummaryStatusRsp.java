/*
 * Carries a list of CommonResDtoP under protostuff tag 1, the same element type FriendStatusRsp
 * uses. The list is stored by reference and printed through each element's toString.
 */
package com.oppo.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.CommonResDtoP;

import io.protostuff.Tag;

import java.util.List;

public class SummaryStatusRsp {
    @Tag(1)
    private List<CommonResDtoP> summaryStatus;

    public List<CommonResDtoP> getSummaryStatus() {
        return summaryStatus;
    }

    public void setSummaryStatus(List<CommonResDtoP> summaryStatus) {
        this.summaryStatus = summaryStatus;
    }

    @Override
    public String toString() {
        return "SummaryStatusRsp{" +
                "summaryStatus=" + summaryStatus +
                '}';
    }
}
