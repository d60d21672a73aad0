/*
 * Implements every one of the ten FriendsListener callbacks with an empty body. An instance can be
 * handed to FriendManager.addListener as it is, and a subclass overrides only the events it reacts
 * to while the rest are ignored.
 */
package im.listener;

import app.im.entity.ApplyInfo;
import app.im.entity.FriendInfo;

import java.util.List;

/**
 * Every method is empty, so a subclass overrides only the callbacks it needs.
 */
public class FriendApplyCallback implements FriendsListener {
    @Override
    public void onAddBlackListResult(boolean result, long fOid, String errMsg) {
    }

    @Override
    public void onApplyCountChanged(int oldCount, int newCount) {
    }

    @Override
    public void onApplyListCacheChanged(List<ApplyInfo> list, long version) {
    }

    @Override
    public void onApplyStatusChanged(boolean result, int errorCode, ApplyInfo applyInfo, String errMsg) {
    }

    @Override
    public void onFriendAdded(FriendInfo info) {
    }

    @Override
    public void onFriendDeleteResult(long fOid, boolean result) {
    }

    @Override
    public void onFriendsCacheChanged(List<FriendInfo> list, long version) {
    }

    @Override
    public void onRemoveBlackListResult(boolean result, long oid) {
    }

    @Override
    public void onSendAddFriendReqSuccess(FriendInfo info) {
    }

    @Override
    public void onServerFriendListResp(List<FriendInfo> list, long version) {
    }
}
