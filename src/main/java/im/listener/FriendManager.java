package im.listener;

import app.im.entity.ApplyInfo;
import app.im.entity.FriendInfo;

import core.ComponentLifecycle;

/**
 * The friend list, friend applications and system messages of the signed-in user.
 */
public interface FriendManager extends ComponentLifecycle {
    void addListener(FriendsListener listener);

    void clearSystemTip();

    ApplyInfo findApplyByOid(long fOid);

    FriendInfo findFriendByUid(String fUid);

    long getFriendListVersion();

    boolean isFriend(String uid);

    boolean isFriendListLoaded();

    boolean isFriendUid(String uid);

    /**
     * True for a friend just added, to whom the chat sends no automatic replies or game tips yet.
     */
    boolean isNewFriend(String uid);

    void loadListData();

    void refreshFriendList();

    void removeListener(FriendsListener listener);

    void reqAddFriend(long oid);

    void reqAddFriendByUid(String fUid);

    void reqAgreeFriendApply(ApplyInfo info);

    void reqDeleteFriend(long fOid);

    void reqIgnoreFriendApply(ApplyInfo applyInfo);

    void resetSystemMsg();

    void resetSystemMsgCount();
}
