/*
 * Response message holding a list of ActivityConfig entries under protostuff tag 1. The setter
 * stores the list reference as given, and the getter returns that same reference, with no copy or
 * null check.
 */
package com.heytap.game.instant.platform.proto.activity;

import io.protostuff.Tag;

import java.util.List;

public class ActivityConfigRsp {

    @Tag(1)
    private List<ActivityConfig> activityConfigList;

    public List<ActivityConfig> getActivityConfigList() {
        return activityConfigList;
    }

    public void setActivityConfigList(List<ActivityConfig> activityConfigList) {
        this.activityConfigList = activityConfigList;
    }

    @Override
    public String toString() {
        return "ActivityConfigRsp{" +
                "activityConfigList=" + activityConfigList +
                '}';
    }
}
