/*
 * Response with no fields of its own; it reuses the parent's code and msg and prints only those.
 */
package com.heytap.game.instant.battle.proto.match;

import com.heytap.game.instant.common.AuthDialogUtils;

public class MatchRuleRsp extends AuthDialogUtils {
    @Override
    public String toString() {
        return "MatchRuleRsp{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
