package im.listener;

import app.im.entity.ApplyInfo;
import app.im.entity.FriendInfo;

import java.util.List;

/**
 * Every method is empty, so a subclass overrides only the callbacks it needs. The parameter names
 * differ from the interface, but each argument keeps its position, e.g. the boolean in
 * onSyncFinished.
 */
public class FriendApplyCallback implements FriendsListener {
    @Override
    public void onConversationsChanged(List<ApplyInfo> conversations, long lastCursor) {
    }

    @Override
    public void onCountChanged(int total, int unreadCount) {
    }

    @Override
    public void onSyncFinished(long count, boolean fullSync) {
    }

    @Override
    public void onMessagesAdded(List<FriendInfo> messages, long lastCursor) {
    }

    @Override
    public void onMessagesUpdated(List<FriendInfo> messages, long lastCursor) {
    }

    @Override
    public void onMessageReceived(FriendInfo message) {
    }

    @Override
    public void onMessageRecalled(FriendInfo message) {
    }

    @Override
    public void onStateChanged(boolean connected, long lastCursor) {
    }

    @Override
    public void onFriendStatusChanged(boolean state, int roleCode, ApplyInfo applyInfo, String applyResult) {
    }

    @Override
    public void onGroupChanged(boolean state, long groupId, String applyInfo) {
    }
}
