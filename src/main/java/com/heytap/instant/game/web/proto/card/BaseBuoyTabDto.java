/*
 * Names one tab with a numeric type and a display name, serialized under tags 1 and 2. tabType is
 * a primitive int, so an unset type reads as 0, while tabName stays null until set.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

public class BaseBuoyTabDto {

    @Tag(1)
    private int tabType;

    @Tag(2)
    private String tabName;

    public String getTabName() {
        return tabName;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    @Override
    public String toString() {
        return "BaseBuoyTabDto{" +
                "tabType=" + tabType +
                ", tabName='" + tabName + '\'' +
                '}';
    }
}
