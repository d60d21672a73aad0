package app.friend.listener;

import im.message.ChatItem;

/**
 * Static helpers whose bodies are empty, so every call does nothing and never touches the
 * listener.
 */
public final class FriendActions {

    public static void applyState(final StateListener stateListener, final Boolean pass) {

    }

    public static void bindItem(final StateListener stateListener, final ChatItem adapter) {

    }

    public static void resetState(final StateListener stateListener) {

    }
}
