package com.heytap.instant.game.web.proto.config.common;

import io.protostuff.Tag;
import lombok.Getter;
import lombok.Setter;

public class WelfareBackgroundConfigRsp extends BaseConfigRsp {
    /**
     * Lombok generates the accessors for backgroundPic only; sort has hand-written ones.
     */
    @Getter
    @Setter
    @Tag(101)
    private String backgroundPic;
    @Tag(102)
    private Integer sort;

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        return "WelfareBackgroundConfigRsp{" +
                "backgroundPic='" + backgroundPic + '\'' +
                ", sort=" + sort +
                '}';
    }
}
