/*
 * Reports a user's VIP state: whether they are VIP, whether the VIP is about to expire, an icon,
 * start and expiry times, an item id and a display flag. The flags are boxed Booleans, so each can
 * be true, false or null.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

public class UserVipInfoRsp {
    @Tag(1)
    private Boolean isVip;

    @Tag(2)
    private Boolean isShowBlackArticle;

    @Tag(3)
    private String vipIcon;

    /**
     * Start and expiry times are kept as strings with no format enforced here, so comparing them
     * depends on a format both sides agree on.
     */
    @Tag(4)
    private String startTime;

    @Tag(5)
    private String expireTime;

    @Tag(6)
    private String expItemId;

    @Tag(7)
    private Boolean isSoonExpireVip;

    public String getExpItemId() {
        return expItemId;
    }

    public String getExpireTime() {
        return expireTime;
    }

    /**
     * Accessors drop the is prefix, so bean-based tools see the properties vip, showBlackArticle
     * and soonExpireVip, while protostuff reads the fields themselves by tag.
     */
    public Boolean getShowBlackArticle() {
        return isShowBlackArticle;
    }

    public Boolean getSoonExpireVip() {
        return isSoonExpireVip;
    }

    public String getStartTime() {
        return startTime;
    }

    public Boolean getVip() {
        return isVip;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setExpItemId(final String expItemId) {
        this.expItemId = expItemId;
    }

    public void setExpireTime(final String expireTime) {
        this.expireTime = expireTime;
    }

    public void setShowBlackArticle(final Boolean showBlackArticle) {
        isShowBlackArticle = showBlackArticle;
    }

    public void setSoonExpireVip(final Boolean soonExpireVip) {
        isSoonExpireVip = soonExpireVip;
    }

    public void setStartTime(final String startTime) {
        this.startTime = startTime;
    }

    public void setVip(final Boolean vip) {
        isVip = vip;
    }

    public void setVipIcon(final String vipIcon) {
        this.vipIcon = vipIcon;
    }

    @Override
    public String toString() {
        return "UserVipInfoRsp{" +
                "isVip=" + isVip +
                ", isShowBlackArticle=" + isShowBlackArticle +
                ", vipIcon='" + vipIcon + '\'' +
                ", startTime='" + startTime + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", expItemId='" + expItemId + '\'' +
                ", isSoonExpireVip=" + isSoonExpireVip +
                '}';
    }
}
