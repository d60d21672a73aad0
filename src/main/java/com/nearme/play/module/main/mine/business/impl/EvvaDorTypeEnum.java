/*
 * Pairs each profile-update kind with a numeric type code and a Chinese description, both read
 * back through getType and getDesc; UNKNOWN carries code 0.
 */
package com.nearme.play.module.main.mine.business.impl;

public enum EvvaDorTypeEnum {
    UPDATE_AVATAR(1, "更新头像"),
    UPDATE_NICKNAME(2, "更新昵称"),
    UPDATE_ALL(3, "更新头像与昵称"),
    UPDATE_POPUP_FLAG(4, "更新用户弹窗信息"),
    UNKNOWN(0, "未知类型"),
    SYNC_ACCOUNT_DIALOG_SHOW(1, "同步账号头像昵称通知弹窗");

    private final int type;
    private final String desc;

    EvvaDorTypeEnum(final int type, final String desc) {
        this.type = type;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }
}
