/*
 * Answers a login request with a result code and the table's state, both enum values carried under
 * protostuff tags 1 and 2.
 */
package com.oppo.game.instant.battle.proto.login;

import com.oppo.game.instant.battle.proto.constant.LoginRetCodeEnum;
import com.oppo.game.instant.battle.proto.constant.TableStatusEnum;

import io.protostuff.Tag;

public class LoginGameRsp
{
    /**
     * Stays null until setRetCode is called; neither field has a default.
     */
    @Tag(1)
    private LoginRetCodeEnum retCode;

    @Tag(2)
    private TableStatusEnum tableStatus;

    public LoginRetCodeEnum getRetCode()
    {
        return retCode;
    }

    public void setRetCode(LoginRetCodeEnum retCode)
    {
        this.retCode = retCode;
    }

    public TableStatusEnum getTableStatus()
    {
        return tableStatus;
    }

    public void setTableStatus(TableStatusEnum tableStatus)
    {
        this.tableStatus = tableStatus;
    }

    @Override
    public String toString()
    {
        return "LoginGameRsp{" + "retCode=" + retCode + ", tableStatus=" + tableStatus + '}';
    }
}
