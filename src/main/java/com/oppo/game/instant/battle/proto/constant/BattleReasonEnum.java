/*
 * Battle end reasons, each tied to an int code from 1 to 5, with a linear lookup from code back to
 * constant.
 */
package com.oppo.game.instant.battle.proto.constant;

/**
 * Description: 结束原因枚举
 */
public enum BattleReasonEnum {

    NORMAL(1),PREPARE_TIMEOUT(2),EXCEPTION(3),SURRENDER(4),GETAWAY(5);

    private int reason;

    BattleReasonEnum(int reason){
        this.reason=reason;
    }

    public int getBattleReason(){
        return this.reason;
    }

    public static BattleReasonEnum toReasonEnum(int reason){
        for(BattleReasonEnum temp:BattleReasonEnum.values()){
            if(reason==temp.getBattleReason()){
                return temp;
            }
        }
        // Any code outside 1 to 5 yields null, so callers must check the result.
        return null;
    }
}
