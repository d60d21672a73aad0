/*
 * Level summary response with a level name, a growth total, the next level, a nextLevelNeedGrowth
 * value and a nickname under tags 1 to 5.
 */
package com.heytap.instant.game.web.proto.userGrowth;

import io.protostuff.Tag;

public class UserLevelRsp {
    @Tag(1)
    private String levelName;
    /**
     * Fields are listed alphabetically, but the tags and toString run levelName, userGrowth,
     * nextLevel, nextLevelNeedGrowth, levelNickName.
     */
    @Tag(5)
    private String levelNickName;
    /**
     * A String here, whereas UserLevelWelfareDto carries levels as Integer, so moving a level
     * between the two types needs a conversion.
     */
    @Tag(3)
    private String nextLevel;
    /**
     * Both growth fields are boxed Long, so absent values are null and arithmetic on them must
     * check for null first to avoid unboxing errors.
     */
    @Tag(4)
    private Long nextLevelNeedGrowth;
    @Tag(2)
    private Long userGrowth;


    public String getLevelName() {
        return this.levelName;
    }

    public String getLevelNickName() {
        return this.levelNickName;
    }

    public String getNextLevel() {
        return this.nextLevel;
    }

    public Long getNextLevelNeedGrowth() {
        return this.nextLevelNeedGrowth;
    }

    public Long getUserGrowth() {
        return this.userGrowth;
    }

    public void setLevelName(final String levelName) {
        this.levelName = levelName;
    }

    public void setLevelNickName(final String levelNickName) {
        this.levelNickName = levelNickName;
    }

    public void setNextLevel(final String nextLevel) {
        this.nextLevel = nextLevel;
    }

    public void setNextLevelNeedGrowth(final Long nextLevelNeedGrowth) {
        this.nextLevelNeedGrowth = nextLevelNeedGrowth;
    }

    public void setUserGrowth(final Long userGrowth) {
        this.userGrowth = userGrowth;
    }

    @Override
    public String toString() {
        return "UserLevelRsp{" +
                "levelName='" + this.levelName + '\'' +
                ", userGrowth=" + this.userGrowth +
                ", nextLevel='" + this.nextLevel + '\'' +
                ", nextLevelNeedGrowth=" + this.nextLevelNeedGrowth +
                ", levelNickName='" + this.levelNickName + '\'' +
                '}';
    }
}
