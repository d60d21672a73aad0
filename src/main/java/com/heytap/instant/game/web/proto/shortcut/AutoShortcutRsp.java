/*
 * Single-field protostuff message held by AddShortcutRsp under tag 12; its boxed Integer time
 * value stays null when not sent, and toString prints it for logging.
 */
package com.heytap.instant.game.web.proto.shortcut;

import io.protostuff.Tag;

public class AutoShortcutRsp {

    /**
     * 停留多少时间自动弹出悬浮窗
     */
    @Tag(1)
    private Integer autoShortcutTime;

    public Integer getAutoShortcutTime() {
        return autoShortcutTime;
    }

    public void setAutoShortcutTime(Integer autoShortcutTime) {
        this.autoShortcutTime = autoShortcutTime;
    }

    @Override
    public String toString() {
        return "AutoShortcutRsp{" +
            "autoShortcutTime=" + autoShortcutTime +
            '}';
    }
}
