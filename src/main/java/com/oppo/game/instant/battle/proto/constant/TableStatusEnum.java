/*
 * Table states are keyed by strings, and the lookup never returns null.
 */
package com.oppo.game.instant.battle.proto.constant;

/**
 * Description: 牌桌状态
 */
public enum TableStatusEnum {

    NONE("none"), LOAD("load"), GAMEREADY("gameReady"), GAMING("gaming");

    TableStatusEnum(String i) {
        this.status = i;
    }

    private String status;

    public String getStatus() {
        return this.status;
    }

    public static TableStatusEnum toStatusEnum(String status) {
        // A null status maps to NONE instead of throwing.
        if (status == null) {
            return NONE;
        }
        for (TableStatusEnum temp : TableStatusEnum.values()) {
            // Matching is case-sensitive: "GameReady" does not match "gameReady" and ends as NONE.
            if (status.equals(temp.getStatus())) {
                return temp;
            }
        }
        // Unknown strings also become NONE, so a NONE result cannot tell real "none" apart from
        // bad input.
        return NONE;
    }
}
