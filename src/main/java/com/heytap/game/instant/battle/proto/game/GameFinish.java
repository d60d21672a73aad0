/*
 * Finish report for a battle, carrying an integer reason code, a reason text and a BattleRetEnum
 * outcome. Protostuff serialises the three fields under tags 1 to 3, and toString quotes only the
 * text field.
 */
package com.heytap.game.instant.battle.proto.game;

import com.oppo.game.instant.battle.proto.constant.BattleRetEnum;

import io.protostuff.Tag;

public class GameFinish {
    /**
     * A primitive int, so an unset value reads as 0 rather than null.
     */
    @Tag(1)
    private int battleReason;
    @Tag(2)
    private String reasonStr;
    @Tag(3)
    private BattleRetEnum battleRet;

    public int getBattleReason() {
        return battleReason;
    }

    public BattleRetEnum getBattleRet() {
        return battleRet;
    }

    public String getReasonStr() {
        return reasonStr;
    }

    public void setBattleReason(int battleReason) {
        this.battleReason = battleReason;
    }

    public void setBattleRet(BattleRetEnum battleRet) {
        this.battleRet = battleRet;
    }

    public void setReasonStr(String reasonStr) {
        this.reasonStr = reasonStr;
    }

    @Override
    public String toString() {
        return "GameFinish{" +
                "battleReason=" + battleReason +
                ", reasonStr='" + reasonStr + '\'' +
                ", battleRet=" + battleRet +
                '}';
    }
}
