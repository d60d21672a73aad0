/*
 * Holds a rejection message and the timestamp of that message for protostuff transfer; msgTime is
 * a boxed Long, so it stays null when never set.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

/**
 * 拒绝原因
 */
public class ApplyTipDto {
    /**
     * 申请拒绝语
     */
    @Tag(1)
    private String content;

    /**
     * 拒绝语消息时间戳
     */
    @Tag(2)
    private Long msgTime;

    public String getContent() {
        return content;
    }

    public Long getMsgTime() {
        return msgTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgTime(Long msgTime) {
        this.msgTime = msgTime;
    }

    @Override
    public String toString() {
        return "ApplyTipDto{" + "content='" + content + '\'' + ", msgTime=" + msgTime + '}';
    }
}
