/*
 * Single welfare item with a name, an Integer type and an award description at tags 1 to 3,
 * carried in UserLevelWelfareDto's welfares list.
 */
package com.heytap.instant.game.web.proto.userGrowth;

import io.protostuff.Tag;

public class WelfareDto {
    @Tag(3)
    private String awardDesc;
    @Tag(1)
    private String name;
    /**
     * Boxed, so an unset type is null and any comparison on it must handle that.
     */
    @Tag(2)
    private Integer type;


    public String getAwardDesc() {
        return this.awardDesc;
    }

    public String getName() {
        return this.name;
    }

    public Integer getType() {
        return this.type;
    }

    public void setAwardDesc(final String awardDesc) {
        this.awardDesc = awardDesc;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setType(final Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "WelfareDto" +
                "{name='" + this.name + '\'' +
                ", type=" + this.type +
                ", awardDesc='" + this.awardDesc + '\'' +
                '}';
    }
}
