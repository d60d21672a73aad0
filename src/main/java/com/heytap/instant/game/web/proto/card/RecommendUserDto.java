/*
 * Describes one recommended user for a social card: profile text, online state, distance text,
 * match tag ids, city, uid, recently played games and two pass-through values for click reporting.
 * Tags are declared out of order, with 4 placed after 10. Protostuff identifies fields by tag
 * number, not by position, so the order in the file does not matter, but each number must stay
 * unique.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

public class RecommendUserDto {

    /**
     * 昵称
     */
    @Tag(1)
    private String nickname;

    /**
     * 性别：m 男 f 女 u 未知
     */
    @Tag(2)
    private String sex;

    /**
     * 头像
     */
    @Tag(3)
    private String avatar;

    /**
     * 星座
     */
    @Tag(5)
    private String constellation;

    /**
     * 在线状态：0 离线 1 在线 3 游戏中 4 语音房
     */
    @Tag(6)
    private Integer onlineStatus;

    /**
     * "距离"展示文案
     */
    @Tag(7)
    private String distance;

    /**
     * 匹配度标签
     */
    @Tag(8)
    private List<Integer> matchTags;

    /**
     * 市
     */
    @Tag(9)
    private String city;

    /**
     * uid
     */
    @Tag(10)
    private String uid;

    /**
     * 最近常玩标签
     */
    @Tag(4)
    private List<GameDto> recentPlayGames;


    /**
     * 算法下发透传给点击行为
     */
    @Tag(11)
    private String srcKey;


    /**
     * 投放id
     */
    @Tag(12)
    private String deliveryId;


    public String getAvatar() {
        return avatar;
    }

    public String getCity() {
        return city;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * matchTags holds integer tag codes, and this class does not define what they mean.
     */
    public List<Integer> getMatchTags() {
        return matchTags;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * onlineStatus is boxed, so null means the value was not sent and must be handled apart from
     * 0, which the field comment uses for offline.
     */
    public Integer getOnlineStatus() {
        return onlineStatus;
    }

    public List<GameDto> getRecentPlayGames() {
        return recentPlayGames;
    }

    /**
     * sex is a one-letter String as listed in the field comment, not an enum, so compare it by
     * value.
     */
    public String getSex() {
        return sex;
    }

    public String getSrcKey() {
        return srcKey;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setMatchTags(List<Integer> matchTags) {
        this.matchTags = matchTags;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnlineStatus(Integer onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setRecentPlayGames(List<GameDto> recentPlayGames) {
        this.recentPlayGames = recentPlayGames;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSrcKey(String srcKey) {
        this.srcKey = srcKey;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Output is labelled PartnerDto and leaves out srcKey and deliveryId, so those two never
        // appear in these log lines. recentPlayGames is wrapped in quotes even though it is a
        // list.
        return "PartnerDto{" +
                "nickname='" + nickname + '\'' +
                ", sex='" + sex + '\'' +
                ", avatar='" + avatar + '\'' +
                ", constellation='" + constellation + '\'' +
                ", onlineStatus=" + onlineStatus +
                ", distance='" + distance + '\'' +
                ", matchTags=" + matchTags +
                ", city='" + city + '\'' +
                ", uid='" + uid + '\'' +
                ", recentPlayGames='" + recentPlayGames + '\'' +
                '}';
    }
}
