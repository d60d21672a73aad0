/*
 * Holds a result code and a list of user field entries. The two static factories set only the
 * code, so the entry list stays null until setUserFieldEntryList is called.
 */
package com.nearme.play.common.model.data.entity;

import java.util.List;

/**
 * 修改用户字段信息的封装数据类
 */
public class UpdateUserFieldInfo {

    private int code;

    private List<UpdateUserFieldEntry> userFieldEntryList;

    /**
     * Builds an instance whose code is fixed at 3 and whose entry list is left null.
     */
    public static UpdateUserFieldInfo createDefault() {
        UpdateUserFieldInfo info = new UpdateUserFieldInfo();
        info.setCode(3);
        return info;
    }

    public static UpdateUserFieldInfo create(int code) {
        UpdateUserFieldInfo info = new UpdateUserFieldInfo();
        info.setCode(code);
        return info;
    }

    public int getCode() {
        return code;
    }

    public List<UpdateUserFieldEntry> getUserFieldEntryList() {
        return userFieldEntryList;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setUserFieldEntryList(List<UpdateUserFieldEntry> userFieldEntryList) {
        this.userFieldEntryList = userFieldEntryList;
    }

    @Override
    public String toString() {
        // The entry list prints through its own toString, or as the word null when no list was
        // set.
        return "UpdateUserFieldInfo{" +
                "code=" + code +
                ", userFieldEntryList=" + userFieldEntryList +
                '}';
    }
}
