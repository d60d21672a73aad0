/*
 * Describes a control strategy for a child account. It holds an overall time limit and cycle
 * limit, a list of per-day strategies, a pay limit flag and a control type code, each under its
 * own protostuff tag.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

import java.util.List;

public class ChildrenControlStrategyRsp {

  /**
   * Both limits are primitive longs that read as 0 when unset, so an unset limit cannot be told
   * apart from an explicit zero; their units are not defined here.
   */
  @Tag(1)
  private long timeLimit;

  @Tag(2)
  private long cycleLimit;

  /**
   * Each entry is a DailyControlStrategyRsp; no default is assigned, so the list is null until
   * setDailyControlStrategyList runs.
   */
  @Tag(3)
  private List<DailyControlStrategyRsp> dailyControlStrategyList;

  @Tag(4)
  private boolean payLimit;

  @Tag(5)
  private int controlType;

  public int getControlType() {
    return controlType;
  }

  public long getCycleLimit() {
    return cycleLimit;
  }

  public List<DailyControlStrategyRsp> getDailyControlStrategyList() {
    return dailyControlStrategyList;
  }

  /**
   * The boolean getter is getPayLimit rather than isPayLimit, matching the setter name, and an
   * unset flag reads as false.
   */
  public boolean getPayLimit() {
    return payLimit;
  }

  public long getTimeLimit() {
    return timeLimit;
  }

  public void setControlType(int controlType) {
    this.controlType = controlType;
  }

  public void setCycleLimit(long cycleLimit) {
    this.cycleLimit = cycleLimit;
  }

  public void setDailyControlStrategyList(
      List<DailyControlStrategyRsp> dailyControlStrategyList) {
    this.dailyControlStrategyList = dailyControlStrategyList;
  }

  public void setPayLimit(boolean payLimit) {
    this.payLimit = payLimit;
  }

  public void setTimeLimit(long timeLimit) {
    this.timeLimit = timeLimit;
  }

  @Override
  public String toString() {
    return "ChildrenControlStrategyRsp{"
        + "timeLimit="
        + timeLimit
        + ", cycleLimit="
        + cycleLimit
        + ", dailyControlStrategyList="
        + dailyControlStrategyList
        + ", payLimit="
        + payLimit
        + ", controlType="
        + controlType
        + '}';
  }
}
