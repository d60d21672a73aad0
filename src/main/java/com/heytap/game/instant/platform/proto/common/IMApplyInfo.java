/*
 * Holds one friend-request record: the request id, the applying user's id, status, read flag, a
 * nested IMFriendInfo, creation time, whether the current user sent it and a recent game name.
 * status and myApply are primitive ints. A record sent without tags 3 and 7 therefore reads as
 * status 0, which equals IMApplyStatusCode.APPLY_ING, and myApply 0.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

/**
 * IM申请好友关系类
 */
public class IMApplyInfo {

    /**
     * 好友申请id
     */
    @Tag(1)
    private Long id;

    /**
     * 申请用户id
     */
    @Tag(2)
    private Long fOid;

    /**
     * 申请状态，参考IMApplyStatusCode
     */
    @Tag(3)
    private int status;

    /**
     * 是否已读
     */
    @Tag(4)
    private boolean readFlg;

    /**
     * 用户信息
     */
    @Tag(5)
    private IMFriendInfo userInfo;

    /**
     * 创建时间
     */
    @Tag(6)
    private Long ctime;

    /**
     * 我发起，0：否，1：是
     */
    @Tag(7)
    private int myApply;
    
    /**
     * 最近游戏名称
     */
    @Tag(8)
    private String recentGame;
    
    public Long getCtime() {
        return ctime;
    }
    
    public Long getId() {
        return id;
    }
    
    /**
     * The field comment names 0 and 1 as the values, but the setter stores any int it is given.
     */
    public int getMyApply() {
        return myApply;
    }

    public String getRecentGame() {
        return recentGame;
    }

    /**
     * Holds an IMApplyStatusCode value; the codes in IMApplyResultCode are a separate set that
     * starts at 10.
     */
    public int getStatus() {
        return status;
    }
    
    public IMFriendInfo getUserInfo() {
        return userInfo;
    }
    
    public Long getfOid() {
        return fOid;
    }
    
    /**
     * readFlg defaults to false, so a record whose read flag was not sent reads as unread.
     */
    public boolean isReadFlg() {
        return readFlg;
    }
    
    public void setCtime(Long ctime) {
        this.ctime = ctime;
    }
    
    public void setId(Long id) {
        this.id = id;
    }
    
    public void setMyApply(int myApply) {
        this.myApply = myApply;
    }
    
    public void setReadFlg(boolean readFlg) {
        this.readFlg = readFlg;
    }

    public void setRecentGame(String recentGame) {
        this.recentGame = recentGame;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    
    public void setUserInfo(IMFriendInfo userInfo) {
        this.userInfo = userInfo;
    }
    
    public void setfOid(Long fOid) {
        this.fOid = fOid;
    }
    
    @Override
    public String toString() {
        return "IMApplyInfo{" + "id=" + id + ", fOid=" + fOid + ", status=" + status + ", readFlg=" + readFlg
                + ", userInfo=" + userInfo + ", ctime=" + ctime + ", myApply=" + myApply + ", recentGame='" + recentGame
                + '\'' + '}';
    }
}
