/*
 * Interrupt causes reported with a stop event, each pairing a numeric type code 1 to 8 with
 * readable reason text; toString joins both for logging.
 */
package com.nearme.player.ui.stat;

public enum PlayInterruptEnum {
    CUSTOM_PAUSE(1,"手动暂停"),
    AUTO_PAUSE(2,"自动暂停"),
    NET_ERROR(3,"网络问题播放出错"),
    MOBILE_NET_PAUSE(4,"移动网络播放暂停"),
    PLAY_SOURCE_ERROR(5,"播放资源异常"),
    PLAY_RENDER_ERROR(6,"播放渲染异常"),
    PLAY_UNKNOW_ERROR(7,"播放器未知异常"),
    PLAY_URL_REDICT_ERROR(8,"播放资源重定向出错"),
    ;
    public int type;
    public String reason;
    PlayInterruptEnum(int type, String reason) {
        this.type = type;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "PlayInterruptType:"+type+"  Reason:" + reason;
    }
}
