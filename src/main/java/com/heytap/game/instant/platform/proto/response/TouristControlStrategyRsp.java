/*
 * Holds a tourist control strategy as four protostuff-tagged primitives: a time limit, a cycle
 * limit, a pay-limit flag and a control type.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

public class TouristControlStrategyRsp {

    /**
     * Being primitives, unset fields read as 0 or false rather than null, so a zero limit cannot
     * be told apart from an absent one.
     */
    @Tag(1)
    private long timeLimit;

    @Tag(2)
    private long cycleLimit;

    @Tag(3)
    private boolean payLimit;

    @Tag(4)
    private int controlType;

    public int getControlType() {
        return this.controlType;
    }

    public long getCycleLimit() {
        return this.cycleLimit;
    }

    /**
     * This boolean accessor uses the get prefix instead of is, so code looking for isPayLimit will
     * not find it.
     */
    public boolean getPayLimit() {
        return this.payLimit;
    }

    public long getTimeLimit() {
        return this.timeLimit;
    }

    public void setControlType(final int controlType) {
        this.controlType = controlType;
    }

    public void setCycleLimit(final long cycleLimit) {
        this.cycleLimit = cycleLimit;
    }

    public void setPayLimit(final boolean payLimit) {
        this.payLimit = payLimit;
    }

    public void setTimeLimit(final long timeLimit) {
        this.timeLimit = timeLimit;
    }

    @Override
    public String toString() {
        return "TouristControlStrategyRsp{" +
                "timeLimit=" + this.timeLimit +
                ", cycleLimit=" + this.cycleLimit +
                ", payLimit=" + this.payLimit +
                ", controlType=" + this.controlType +
                '}';
    }
}
