/*
 * Describes one hot word with its name, a boxed showTag flag and an int heat value, serialized by
 * protostuff under tags 1 to 3.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

public class HotWordDto {

    @Tag(1)
    private String name;

    /**
     * showTag has three states, true, false and null, whereas heat reads 0 when unset.
     */
    @Tag(2)
    private Boolean showTag;


    @Tag(3)
    private int heat;


    public int getHeat() {
        return heat;
    }

    public String getName() {
        return name;
    }

    public Boolean getShowTag() {
        return showTag;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowTag(Boolean showTag) {
        this.showTag = showTag;
    }

    @Override
    public String toString() {
        return "HotWordDto{" +
                "name='" + name + '\'' +
                ", showTag=" + showTag +
                ", heat=" + heat +
                '}';
    }
}
