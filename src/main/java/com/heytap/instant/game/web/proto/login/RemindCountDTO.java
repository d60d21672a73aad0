/*
 * Pairs a calculation type code with a count as protostuff fields 1 and 2; both ints default to 0.
 */
package com.heytap.instant.game.web.proto.login;

import io.protostuff.Tag;

/**
 * 所有小红点统一适配
 */
public class RemindCountDTO{

    @Tag(1)
    private int calculateType;

    @Tag(2)
    private int count;

    /**
     * Kept explicitly because declaring the two-argument constructor removes Java's implicit
     * no-argument one; it leaves both fields at 0.
     */
    public RemindCountDTO() {

    }


    public int getCalculateType() {
        return calculateType;
    }

    public int getCount() {
        return count;
    }

    public void setCalculateType(int calculateType) {
        this.calculateType = calculateType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "RemindCountDTO{" +
                "calculateType=" + calculateType +
                ", count=" + count +
                '}';
    }

    public RemindCountDTO(int calculateType, int count) {
        this.calculateType = calculateType;
        this.count = count;
    }
}
