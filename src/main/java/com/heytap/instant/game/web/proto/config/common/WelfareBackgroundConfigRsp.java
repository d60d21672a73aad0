/*
 * Adds a background picture and a sort value to the shared config response fields.
 */
package com.heytap.instant.game.web.proto.config.common;

import io.protostuff.Tag;

public class WelfareBackgroundConfigRsp extends BaseConfigRsp {
    /**
     * Tags start at 101 so they stay clear of the base class tags 1 to 3.
     */
    @Tag(101)
    private String backgroundPic;
    @Tag(102)
    private Integer sort;

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    /**
     * Prints only this class's two fields, not the inherited id, name or sceneType.
     */
    @Override
    public String toString() {
        return "WelfareBackgroundConfigRsp{" +
                "backgroundPic='" + backgroundPic + '\'' +
                ", sort=" + sort +
                '}';
    }
}
