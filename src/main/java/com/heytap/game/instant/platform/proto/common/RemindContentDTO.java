/*
 * Holds the reminder list for one user, as RemindInfoDTO items from the login proto package, under
 * protostuff tags 1 and 2.
 */
package com.heytap.game.instant.platform.proto.common;

import com.heytap.instant.game.web.proto.login.RemindInfoDTO;

import io.protostuff.Tag;

import java.util.List;

/**
 * 提醒提示内容
 */
public class RemindContentDTO {

    /**
     * 用户 id
     */
    @Tag(1)
    private String uid;

    /**
     * 提醒信息列表
     */
    @Tag(2)
    private List<RemindInfoDTO> remindInfoList;

    /**
     * Assigns both fields, and no setters exist in this class; the no-argument constructor leaves
     * both null.
     */
    public RemindContentDTO(String uid,
            List<RemindInfoDTO> remindInfoList) {
        this.uid = uid;
        this.remindInfoList = remindInfoList;
    }

    public RemindContentDTO() {

    }

    public List<RemindInfoDTO> getRemindInfoList() {
        return remindInfoList;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "RemindContentDTO{" +
                "uid='" + uid + '\'' +
                ", remindInfoList=" + remindInfoList +
                '}';
    }
}
