/*
 * One level entry combining user fields (userName, avatar, userLevel, userRelativeGrowthValue at
 * tags 1 to 4) with level fields (level, levelName, levelNickName, needGrowth, welfares,
 * achieveLevel and two picture strings at tags 5 to 12). Every field is boxed, a String or a List,
 * so any may be null. The class only stores values and nothing here derives achieveLevel from the
 * growth numbers, so whoever fills the entry must set that flag explicitly.
 */
package com.heytap.instant.game.web.proto.userGrowth;

import io.protostuff.Tag;

import java.util.List;

public class UserLevelWelfareDto {
    /**
     * Tag 10 sits between the welfare list at 9 and the unlock picture at 11, and the alphabetical
     * declaration order carries no meaning when encoded.
     */
    @Tag(10)
    private Boolean achieveLevel;
    @Tag(2)
    private String avatar;
    /**
     * level and userLevel are separate Integer fields with tags 5 and 3, and setting one leaves
     * the other untouched.
     */
    @Tag(5)
    private Integer level;
    @Tag(6)
    private String levelName;
    @Tag(7)
    private String levelNickName;
    @Tag(12)
    private String lockPicture;
    @Tag(8)
    private Long needGrowth;
    @Tag(11)
    private String unlockPicture;
    @Tag(3)
    private Integer userLevel;
    @Tag(1)
    private String userName;
    @Tag(4)
    private Long userRelativeGrowthValue;
    /**
     * Holds the list by reference: the setter stores it and the getter returns it uncopied, so
     * changes made through either side are shared.
     */
    @Tag(9)
    private List<WelfareDto> welfares;


    public Boolean getAchieveLevel() {
        return this.achieveLevel;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public Integer getLevel() {
        return this.level;
    }

    public String getLevelName() {
        return this.levelName;
    }

    public String getLevelNickName() {
        return this.levelNickName;
    }

    public String getLockPicture() {
        return this.lockPicture;
    }

    public Long getNeedGrowth() {
        return this.needGrowth;
    }

    public String getUnlockPicture() {
        return this.unlockPicture;
    }

    public Integer getUserLevel() {
        return this.userLevel;
    }

    public String getUserName() {
        return this.userName;
    }

    public Long getUserRelativeGrowthValue() {
        return this.userRelativeGrowthValue;
    }

    public List<WelfareDto> getWelfares() {
        return this.welfares;
    }

    public void setAchieveLevel(final Boolean achieveLevel) {
        this.achieveLevel = achieveLevel;
    }

    public void setAvatar(final String avatar) {
        this.avatar = avatar;
    }

    /**
     * The parameter is named value, and it sets level, not userLevel.
     */
    public void setLevel(final Integer value) {
        this.level = value;
    }

    public void setLevelName(final String levelName) {
        this.levelName = levelName;
    }

    public void setLevelNickName(final String levelNickName) {
        this.levelNickName = levelNickName;
    }

    public void setLockPicture(final String lockPicture) {
        this.lockPicture = lockPicture;
    }

    public void setNeedGrowth(final Long needGrowth) {
        this.needGrowth = needGrowth;
    }

    public void setUnlockPicture(final String unlockPicture) {
        this.unlockPicture = unlockPicture;
    }

    public void setUserLevel(final Integer userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    public void setUserRelativeGrowthValue(final Long userRelativeGrowthValue) {
        this.userRelativeGrowthValue = userRelativeGrowthValue;
    }

    public void setWelfares(final List<WelfareDto> welfares) {
        this.welfares = welfares;
    }

    @Override
    public String toString() {
        // welfares is embedded through the list's own toString, which for standard lists calls
        // each WelfareDto's toString inside brackets.
        return "UserLevelWelfareDto{" +
                "userName='" + this.userName + '\'' +
                ", avatar='" + this.avatar + '\'' +
                ", userLevel=" + this.userLevel +
                ", userRelativeGrowthValue=" + this.userRelativeGrowthValue +
                ", level=" + this.level +
                ", levelName='" + this.levelName + '\'' +
                ", levelNickName='" + this.levelNickName + '\'' +
                ", needGrowth=" + this.needGrowth +
                ", welfares=" + this.welfares +
                ", achieveLevel=" + this.achieveLevel +
                ", unlockPicture='" + this.unlockPicture + '\'' +
                ", lockPicture='" + this.lockPicture + '\'' +
                '}';
    }
}
