/*
 * Static helpers that take a StateListener plus a result, a MessageState or nothing; each body
 * returns without calling the listener.
 */
package app.friend.listener;

import im.message.MessageState;

public final class FriendActions {

    public static void onResult(final StateListener stateListener, final Boolean result) {

    }

    public static void onStateChanged(final StateListener stateListener, final MessageState state) {

    }

    public static void resetState(final StateListener stateListener) {

    }
}
