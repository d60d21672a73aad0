/*
 * Describes one recommended user shown in a list: profile details (nickname, sex, avatar,
 * constellation, city), recently played games, online status, distance, match tags, and the uid,
 * srcKey and deliveryId values carried alongside. RecommendUserInfoRsp bundles these entries, and
 * protostuff encodes each field under tags 1 to 12 in declaration order.
 */
package com.heytap.instant.game.web.proto.recommend;

import com.heytap.instant.game.web.proto.gamelist.rsp.Game;

import io.protostuff.Tag;

import java.util.List;

public class RecommendUserInfo {

    @Tag(1)
    private String nickname;

    @Tag(2)
    private String sex;

    @Tag(3)
    private String avatar;

    /**
     * Each Game is a nested message. The list may be null or empty, and the getter returns the
     * stored list itself, so a caller that modifies it changes this object.
     */
    @Tag(4)
    private List<Game> recentPlayGames;

    @Tag(5)
    private String constellation;

    /**
     * onlineStatus is a numeric code and distance is a String; both are stored and printed exactly
     * as given, with no conversion or validation here.
     */
    @Tag(6)
    private Integer onlineStatus;

    @Tag(7)
    private String distance;

    /**
     * The integer tag ids are kept the same way as recentPlayGames: stored by reference without
     * copying, and null when never set.
     */
    @Tag(8)
    private List<Integer> matchTags;

    @Tag(9)
    private String city;

    /**
     * uid, srcKey and deliveryId are plain strings passed through unchanged; toString quotes them,
     * so an unset one shows as 'null'.
     */
    @Tag(10)
    private String uid;

    @Tag(11)
    private String srcKey;

    @Tag(12)
    private String deliveryId;

    public String getAvatar() {
        return this.avatar;
    }

    public String getCity() {
        return this.city;
    }

    public String getConstellation() {
        return this.constellation;
    }

    public String getDeliveryId() {
        return this.deliveryId;
    }

    public String getDistance() {
        return this.distance;
    }

    public List<Integer> getMatchTags() {
        return this.matchTags;
    }

    public String getNickname() {
        return this.nickname;
    }

    public Integer getOnlineStatus() {
        return this.onlineStatus;
    }

    public List<Game> getRecentPlayGames() {
        return this.recentPlayGames;
    }

    public String getSex() {
        return this.sex;
    }

    public String getSrcKey() {
        return this.srcKey;
    }

    public String getUid() {
        return this.uid;
    }

    public void setAvatar(final String avatar) {
        this.avatar = avatar;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public void setConstellation(final String constellation) {
        this.constellation = constellation;
    }

    public void setDeliveryId(final String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public void setDistance(final String distance) {
        this.distance = distance;
    }

    public void setMatchTags(final List<Integer> matchTags) {
        this.matchTags = matchTags;
    }

    public void setNickname(final String nickname) {
        this.nickname = nickname;
    }

    public void setOnlineStatus(final Integer onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setRecentPlayGames(final List<Game> recentPlayGames) {
        this.recentPlayGames = recentPlayGames;
    }

    public void setSex(final String sex) {
        this.sex = sex;
    }

    public void setSrcKey(final String srcKey) {
        this.srcKey = srcKey;
    }

    public void setUid(final String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "RecommendUserInfo{" +
                "nickname='" + this.nickname + '\'' +
                ", sex='" + this.sex + '\'' +
                ", avatar='" + this.avatar + '\'' +
                ", recentPlayGames=" + this.recentPlayGames +
                ", constellation='" + this.constellation + '\'' +
                ", onlineStatus=" + this.onlineStatus +
                ", distance='" + this.distance + '\'' +
                ", matchTags=" + this.matchTags +
                ", city='" + this.city + '\'' +
                ", uid='" + this.uid + '\'' +
                ", srcKey='" + this.srcKey + '\'' +
                ", deliveryId='" + this.deliveryId + '\'' +
                '}';
    }
}
