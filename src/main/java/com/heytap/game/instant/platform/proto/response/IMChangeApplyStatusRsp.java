/*
 * Returns six protostuff-tagged fields: two Long ids, a message string, two int codes and a nested
 * IMFriendInfo. The int fields default to 0 while the Long, String and friend fields default to
 * null, so a reader cannot tell an unset code from an explicit 0. The accessors for fOid keep the
 * lower-case f directly after get and set.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.IMFriendInfo;

import io.protostuff.Tag;

public class IMChangeApplyStatusRsp {


    @Tag(1)
    private Long id;

    @Tag(2)
    private Long fOid;

    @Tag(3)
    private String msg;

    @Tag(4)
    private int  status;

    @Tag(5)
    private int  changeResult;

    @Tag(6)
    private IMFriendInfo friendInfo;

    public int getChangeResult() {
        return changeResult;
    }

    public IMFriendInfo getFriendInfo() {
        return friendInfo;
    }

    public Long getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public Long getfOid() {
        return fOid;
    }

    public void setChangeResult(int changeResult) {
        this.changeResult = changeResult;
    }

    public void setFriendInfo(IMFriendInfo friendInfo) {
        this.friendInfo = friendInfo;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setfOid(Long fOid) {
        this.fOid = fOid;
    }


    @Override
    public String toString() {
        // Quotes msg and prints friendInfo through its own toString; a null friendInfo prints as
        // null.
        return "IMChangeApplyStatusRsp{" +
                "id=" + id +
                ", fOid=" + fOid +
                ", msg='" + msg + '\'' +
                ", status=" + status +
                ", changeResult=" + changeResult +
                ", friendInfo=" + friendInfo +
                '}';
    }
}
