/*
 * Message held by AddShortcutRsp under tag 11 with two boxed integers, a show count and a show
 * duration, each null when absent. The class does no range checks, so zero or negative values pass
 * through unchanged to whoever reads them.
 */
package com.heytap.instant.game.web.proto.shortcut;

import io.protostuff.Tag;

public class BubbleRsp {

    /**
     * 气泡展示次数
     */
    @Tag(1)
    private Integer showCount;

    /**
     * 展示持续时间
     */
    @Tag(2)
    private Integer showDuration;

    public Integer getShowCount() {
        return showCount;
    }

    public Integer getShowDuration() {
        return showDuration;
    }

    public void setShowCount(Integer showCount) {
        this.showCount = showCount;
    }

    public void setShowDuration(Integer showDuration) {
        this.showDuration = showDuration;
    }

    @Override
    public String toString() {
        return "BubbleRsp{" +
            "showCount=" + showCount +
            ", showDuration=" + showDuration +
            '}';
    }
}
