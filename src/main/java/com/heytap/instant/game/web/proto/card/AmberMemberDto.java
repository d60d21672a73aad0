/*
 * Holds a user's membership level state: the highest level, the current level with its name and
 * icon, the point total, the points still needed for the next level with that level's name, and an
 * upgrade text. userLevel and userPoints are primitives, so they read 0 when never set and can't
 * be null; the other numbers are boxed and may be null.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

public class AmberMemberDto {

    @Tag(1)
    private Integer highestLevel;
    /**
     * Primitive int, so to a reader an unset level looks the same as level 0.
     */
    @Tag(2)
    private int userLevel;
    @Tag(3)
    private String levelIcon;
    @Tag(4)
    private String userLevelName;
    /**
     * Primitive long, so it holds totals beyond the int range, and it defaults to 0.
     */
    @Tag(5)
    private long userPoints;
    /**
     * Boxed, unlike userPoints, so it is null when unset, which readers can tell apart from a gap
     * of 0.
     */
    @Tag(6)
    private Long nextLevelPointDiff;
    @Tag(7)
    private String nextLevelName;
    @Tag(8)
    private String upgradeDesc;

    public Integer getHighestLevel() {
        return highestLevel;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public String getNextLevelName() {
        return nextLevelName;
    }

    public Long getNextLevelPointDiff() {
        return nextLevelPointDiff;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getUserLevelName() {
        return userLevelName;
    }

    public long getUserPoints() {
        return userPoints;
    }

    public void setHighestLevel(Integer highestLevel) {
        this.highestLevel = highestLevel;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public void setNextLevelName(String nextLevelName) {
        this.nextLevelName = nextLevelName;
    }

    public void setNextLevelPointDiff(Long nextLevelPointDiff) {
        this.nextLevelPointDiff = nextLevelPointDiff;
    }

    public void setUpgradeDesc(String upgradeDesc) {
        this.upgradeDesc = upgradeDesc;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserLevelName(String userLevelName) {
        this.userLevelName = userLevelName;
    }

    public void setUserPoints(long userPoints) {
        this.userPoints = userPoints;
    }

    /**
     * Primitives print as numbers; boxed and string fields print as null when unset.
     */
    @Override
    public String toString() {
        return "AmberMemberDto{" +
                "highestLevel=" + highestLevel +
                ", userLevel=" + userLevel +
                ", levelIcon='" + levelIcon + '\'' +
                ", userLevelName='" + userLevelName + '\'' +
                ", userPoints=" + userPoints +
                ", nextLevelPointDiff=" + nextLevelPointDiff +
                ", nextLevelName='" + nextLevelName + '\'' +
                ", upgradeDesc='" + upgradeDesc + '\'' +
                '}';
    }
}
