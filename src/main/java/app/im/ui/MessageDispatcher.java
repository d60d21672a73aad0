/*
 * A lazily created single instance that forwards message commands to one replaceable handler. When
 * no handler is set, dispatch does nothing.
 */
package app.im.ui;

import com.oplus.play.feature.im.internel.im.data.dto.MessageCmd;

import app.listener.MessageCmdListener;

import im.message.MessageDetails;

import log.Logger2;

/**
 * 消息命令分发器（单例）。
 * 将消息命令转发给持有的 MessageCmdListener 处理器。
 */
public class MessageDispatcher {

    /**
     * Created on the first getInstance call and kept in this static field from then on.
     */
    private static MessageDispatcher instance;
    private MessageCmdListener handler;

    private MessageDispatcher() {
    }

    public static MessageDispatcher getInstance() {
        if (instance == null) {
            instance = new MessageDispatcher();
        }
        return instance;
    }

    /**
     * 分发消息命令到处理器
     */
    public void dispatch(MessageCmd cmd, MessageDetails message) {
        // Exceptions from the handler are logged by message only and never reach the caller.
        try {
            if (handler != null) {
                handler.onMessageCmd(cmd, message);
            }
        } catch (Exception e) {
            Logger2.error("demo_im", e.getMessage());
        }
    }

    public void clear() {
        // Later dispatches are dropped until setHandler is called again.
        this.handler = null;
    }

    public void setHandler(MessageCmdListener handler) {
        this.handler = handler;
    }
}
