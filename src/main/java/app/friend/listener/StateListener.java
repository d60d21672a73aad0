package app.friend.listener;

import im.message.ChatItem;

/**
 * Receives item, start and enabled-state changes for a chat item.
 */
public interface StateListener {
    /**
     * 变更值
     * @param adapter
     */
    void onItemChanged(ChatItem adapter);

    void onStart();
    /**
     * 变更值
     * @param enable
     */
    void onEnabledChanged(Boolean enable);

}
