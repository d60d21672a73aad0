/*
 * Lists the two commands that a message operation can carry.
 */
package com.oplus.play.feature.im.internel.im.data.dto;

public enum MessageCmd {
    CMD_CLEAR_MESSAGE, // 清空数据
    CMD_SEND_MESSAGE // 发消息
}
