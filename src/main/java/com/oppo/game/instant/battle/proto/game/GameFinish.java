/*
 * Body of the game-result submission: a numeric end reason, a free-text reason and the result as a
 * BattleRetEnum. Protostuff writes them under tags 1 to 3.
 */
package com.oppo.game.instant.battle.proto.game;

import com.oppo.game.instant.battle.proto.constant.BattleRetEnum;

import io.protostuff.Tag;

/**
 * Description: 游戏结束协议内容类
 */
public class GameFinish {

    /**
     * 游戏结束原因
     */
    @Tag(1)
    private int battleReason;

    /**
     * Free text sent alongside the numeric reason. It stays null if never set.
     */
    @Tag(2)
    private String reasonStr;

    /**
     * 游戏结果描述
     */
    @Tag(3)
    private BattleRetEnum battleRet;

    public BattleRetEnum getBattleRet() {
        return battleRet;
    }

    public void setBattleRet(BattleRetEnum battleRet) {
        this.battleRet = battleRet;
    }

    public int getBattleReason() {
        return battleReason;
    }

    public void setBattleReason(int battleReason) {
        this.battleReason = battleReason;
    }

    public String getReasonStr() {
        return reasonStr;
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
