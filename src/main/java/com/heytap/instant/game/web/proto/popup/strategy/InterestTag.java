/*
 * Describes one interest as an id and a name, listed inside InterestTagStrategyRsp and serialized
 * by protostuff under tags 1 and 2.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import io.protostuff.Tag;

public class InterestTag {

    @Tag(1)
    private Long interestId;

    @Tag(2)
    private String name;

    public Long getInterestId() {
        return interestId;
    }

    public void setInterestId(Long interestId) {
        this.interestId = interestId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        // Defers to Object, so equality is by identity: two tags with the same interestId and name
        // are not equal.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return "InterestTag{" +
                "interestId=" + interestId +
                ", name='" + name + '\'' +
                '}';
    }
}
