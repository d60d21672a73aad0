/*
 * Response to a table teardown with no fields of its own; toString reports only the inherited code
 * and msg.
 */
package com.heytap.game.instant.battle.proto.table;

import com.heytap.game.instant.common.AuthDialogUtils;

public class DestroyTableRsp extends AuthDialogUtils {

    @Override
    public String toString() {
        return "DestroyTableRsp{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
