/*
 * Holds one user's entry on a board, joining a UserInfo object, a platform-side game-data string,
 * any number of game-side key-value records, the uid and the scoring dimensions. It is the element
 * of RankInfoRsp's list and the nested entry of UserInRankInfoRsp, and protostuff serializes it
 * under tags 1 to 5.
 */
package com.heytap.game.instant.platform.proto.rank;

import io.protostuff.Tag;

import java.util.List;

/**
 *用户在某款游戏-某个排行榜上的用户数据
 */
public class UserInRankInfo {

    /**
     * 平台用户数据
     */
    @Tag(1)
    private UserInfo platUserInfo;

    /**
     * 用户在游戏平台侧数据
     */
    @Tag(2)
    private String userGameInfo;

    /**
     * 用户游戏侧数据：支持多条
     */
    @Tag(3)
    private List<StorageInfo> storageInfoList;

    /**
     * uid
     */
    @Tag(4)
    private String uid;

    /**
     * 积分维度
     */
    @Tag(5)
    private List<Integer> scoreParam;

    public UserInfo getPlatUserInfo() {
        return platUserInfo;
    }

    public List<Integer> getScoreParam() {
        return scoreParam;
    }

    /**
     * Returns the list reference as stored; it is null until set, and an empty list is kept as
     * given.
     */
    public List<StorageInfo> getStorageInfoList() {
        return storageInfoList;
    }

    public String getUid() {
        return uid;
    }

    public String getUserGameInfo() {
        return userGameInfo;
    }

    public void setPlatUserInfo(UserInfo platUserInfo) {
        this.platUserInfo = platUserInfo;
    }

    public void setScoreParam(List<Integer> scoreParam) {
        this.scoreParam = scoreParam;
    }

    public void setStorageInfoList(List<StorageInfo> storageInfoList) {
        this.storageInfoList = storageInfoList;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserGameInfo(String userGameInfo) {
        this.userGameInfo = userGameInfo;
    }

    @Override
    public String toString() {
        // platUserInfo and each StorageInfo in the list print through their own toString.
        return "UserInRankInfo{" +
                "platUserInfo=" + platUserInfo +
                ", userGameInfo='" + userGameInfo + '\'' +
                ", storageInfoList=" + storageInfoList +
                ", uid='" + uid + '\'' +
                ", scoreParam=" + scoreParam +
                '}';
    }
}
