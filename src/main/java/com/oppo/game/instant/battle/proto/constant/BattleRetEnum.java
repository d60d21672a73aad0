/*
 * Battle results WIN, FAIL and Draw carry codes 1, 2 and 3, with a lookup back from code.
 */
package com.oppo.game.instant.battle.proto.constant;

/**
 * Description: 对局结果枚举
 */
public enum BattleRetEnum {

    WIN(1),FAIL(2),Draw(3);

    BattleRetEnum(int i) {
       this.battleRet=i;
    }

    private int battleRet;

    public int getBattleRet(){
        return this.battleRet;
    }

    public static BattleRetEnum toRetEnum(int ret){
        for(BattleRetEnum temp:BattleRetEnum.values()){
            if (ret==temp.getBattleRet()){
                return temp;
            }
        }
        // An unknown code, for example 0 or 4, gives null.
        return null;
    }
}
