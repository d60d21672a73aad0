package im.listener;

import app.im.entity.ApplyInfo;
import app.im.entity.FriendInfo;

import java.util.List;

/**
 * Arguments bind by position, not by name. Implementations may name the parameters differently, as
 * FriendApplyCallback does.
 */
public interface FriendsListener {
    void onConversationsChanged(List<ApplyInfo> conversations, long friendId);

    void onCountChanged(int session, int level);

    void onFriendStatusChanged(boolean status, int count, ApplyInfo applyInfo, String mark);

    void onGroupChanged(boolean status, long count, String applyInfo);

    void onMessageReceived(FriendInfo message);

    void onMessageRecalled(FriendInfo message);

    void onMessagesAdded(List<FriendInfo> messages, long friendId);

    void onMessagesUpdated(List<FriendInfo> message, long friendId);

    void onStateChanged(boolean state, long level);

    void onSyncFinished(long lastSyncTime, boolean resync);
}
