/*
 * Enumerates floating element types, each pairing an int type code with a display name, and maps a
 * code back to its constant.
 */
package com.heytap.instant.game.web.proto.gamelist.enums;

public enum BuoyType {

    BUOY(1, "浮标"),
    OPPO_VIP_FRAME(2, "OPPO会员条"),
    FLOATING_FRAME(3, "悬浮框"),
    RANDOM_PLAY_FRAME(4, "随机玩"),
    QUICK_RETURN(5, "快速返回"),
    ;

    private int type;
    private String name;

    BuoyType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Scans values() in declaration order and returns the first match; an unknown code such as 9
     * returns null, so callers must check.
     */
    public static BuoyType getModelType(int type) {
        for (BuoyType m : values()) {
            if (m.getType() == type) {
                return m;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
