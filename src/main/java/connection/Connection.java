/*
 * Declares what a server connection component must offer: sending text, reporting activity and
 * state, exposing session objects, closing, and posting runnables; OnlineStatus requires its state
 * to equal LOGINED.
 */
package connection;

import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;

import core.ComponentLifecycle;
import app.websocket.api.ProtoProxy;
import app.websocket.api.MessageRegistry;

/**
 * 与服务端的连接实体
 */
public interface Connection extends ComponentLifecycle {

  /**
   * 发送文本消息
   *
   * @param msg 消息内容
   */
  void sendText(String msg, boolean offer);

  boolean isActive();

  ConnectionState getState();

  ProtoProxy getSessionStore();

  MessageRegistry getSessionConfig();

  void close();

  void post(Runnable action);
}
