package im.listener;

import app.im.entity.ApplyInfo;

import core.ComponentLifecycle;

/**
 * The friend checks and history requests take a foid string, while getApply takes a numeric notice
 * id.
 */
public interface FriendManager extends ComponentLifecycle {
    void addListener(FriendsListener listener);

    void clearCache();

    void clearUnread();

    void connect();

    void disconnect();

    ApplyInfo getApply(long noticeId);

    long getLastSyncTime();

    boolean isConnected();

    boolean isFriend(String friendFoid);

    boolean isPending(String friendFoid);

    void removeListener(FriendsListener listener);

    void requestHistory(String friendFoid);

    void resetSession();

    void saveApply(ApplyInfo applyInfo);

    void setLastSyncTime(long lastTime);

    void updateApply(ApplyInfo applyInfo);
}
