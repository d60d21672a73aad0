/*
 * Pairs a package name string with a count under protostuff tags 1 and 2.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import io.protostuff.Tag;

public class GamePlayCountEntry {
    @Tag(1)
    private String pkgName;

    /**
     * This is a primitive long, so an entry read without tag 2 has count 0 rather than null.
     */
    @Tag(2)
    private long count;

    public long getCount() {
        return count;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    @Override
    public String toString() {
        return "GamePlayCountEntry{" +
                "pkgName='" + pkgName + '\'' +
                ", count=" + count +
                '}';
    }
}
