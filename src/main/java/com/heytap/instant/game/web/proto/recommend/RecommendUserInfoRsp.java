/*
 * One response page: the list of RecommendUserInfo entries and a Boolean end flag, serialized by
 * protostuff under tags 1 and 2.
 */
package com.heytap.instant.game.web.proto.recommend;

import io.protostuff.Tag;

import java.util.List;

public class RecommendUserInfoRsp {

    @Tag(1)
    private List<RecommendUserInfo> recommendUserInfos;

    /**
     * A Boolean rather than a boolean, so null, true and false are three distinct states, and
     * unboxing a null value throws.
     */
    @Tag(2)
    private Boolean end;

    public Boolean getEnd() {
        return this.end;
    }

    public List<RecommendUserInfo> getRecommendUserInfos() {
        return this.recommendUserInfos;
    }

    public void setEnd(final Boolean end) {
        this.end = end;
    }

    public void setRecommendUserInfos(final List<RecommendUserInfo> recommendUserInfos) {
        this.recommendUserInfos = recommendUserInfos;
    }

    @Override
    public String toString() {
        return "RecommendUserInfoRsp{" +
                "recommendUserInfos=" + this.recommendUserInfos +
                ", end=" + this.end +
                '}';
    }
}
