/*
 * Lifecycle-aware context that exposes a message registry, a protocol proxy and services looked up
 * by class.
 */
package core;

import app.websocket.api.ProtoProxy;
import app.websocket.api.MessageRegistry;

public interface ComponentContext extends ComponentLifecycle {
    MessageRegistry getNetwork();

    ProtoProxy getConfig();

    /**
     * 根据类型获取服务实例。
     */
    <T> T getService(Class<T> type);
}
