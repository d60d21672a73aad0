/*
 * Manual or automatic start causes, each with a type code and reason text; toString reuses the
 * interrupt label format.
 */
package com.nearme.player.ui.stat;

public enum PlayStartEnum {
    CUSTOM_PLAY(1,"手动播放"),
    AUTO_PLAY(2,"自动播放"),
    ;
    public int type;
    public String reason;
    PlayStartEnum(int type, String reason) {
        this.type = type;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "PlayInterruptType:"+type+"  Reason:" + reason;
    }
}
