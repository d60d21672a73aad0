/*
 * Login response carrying a result code and a table status, both enum values from the constant
 * package, stored under tags 1 and 2.
 */
package com.heytap.game.instant.battle.proto.login;

import com.oppo.game.instant.battle.proto.constant.LoginRetCodeEnum;
import com.oppo.game.instant.battle.proto.constant.TableStatusEnum;

import io.protostuff.Tag;

/**
 * @description 登录游戏应答
 */
public class LoginGameRsp {
    @Tag(1)
    private LoginRetCodeEnum retCode;
    @Tag(2)
    private TableStatusEnum tableStatus;

    public LoginRetCodeEnum getRetCode() {
        return retCode;
    }

    public TableStatusEnum getTableStatus() {
        return tableStatus;
    }

    public void setRetCode(LoginRetCodeEnum retCode) {
        this.retCode = retCode;
    }

    public void setTableStatus(TableStatusEnum tableStatus) {
        this.tableStatus = tableStatus;
    }

    /**
     * Prints both enum values through their own toString, so an unset field shows as null and each
     * set field as the enum's text.
     */
    @Override
    public String toString() {
        return "LoginGameRsp{" +
                "retCode=" + retCode +
                ", tableStatus=" + tableStatus +
                '}';
    }
}
