package im.listener;

import app.im.entity.ApplyInfo;
import app.im.entity.FriendInfo;

import java.util.List;

/**
 * Told by the friend manager about changes of the friend list, the applications and the black list.
 */
public interface FriendsListener {
    void onAddBlackListResult(boolean result, long fOid, String errMsg);

    void onApplyCountChanged(int oldCount, int newCount);

    void onApplyListCacheChanged(List<ApplyInfo> list, long version);

    void onApplyStatusChanged(boolean result, int errorCode, ApplyInfo applyInfo, String errMsg);

    void onFriendAdded(FriendInfo info);

    void onFriendDeleteResult(long fOid, boolean result);

    void onFriendsCacheChanged(List<FriendInfo> list, long version);

    void onRemoveBlackListResult(boolean result, long oid);

    void onSendAddFriendReqSuccess(FriendInfo info);

    void onServerFriendListResp(List<FriendInfo> list, long version);
}
