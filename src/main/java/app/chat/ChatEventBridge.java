/*
 * Keeps a locally stored set of friend oids in QuickGamePrefs in step with friend events, and
 * writes a system message into the conversation after a friend request is sent. All three handlers
 * live in one anonymous FriendApplyCallback held by the bridge. register() adds that callback to
 * the FriendManager service obtained through AppBusinessFacade, and unregister() removes the same
 * instance. Both calls should therefore go through the one object that getInstance() hands out.
 */
package app.chat;

import app.im.entity.FriendInfo;
import app.util.AndroidVersionUtil;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

import im.chat.helper.ImMessageHelper;

import res.StringRes;

import im.listener.FriendApplyCallback;
import im.listener.FriendManager;

/**
 * 聊天事件桥接器。
 *
 * <p>
 * 监听好友相关通知，同步本地保存的好友标记，并在需要时向对应好友写入一条系统提示。
 * </p>
 */
public class ChatEventBridge {

    private final FriendApplyCallback listener = new FriendApplyCallback() {
        @Override
        public void onFriendAdded(FriendInfo friendInfo) {
            if (friendInfo != null) {
                // A newly added friend's oid is recorded in prefs; a null FriendInfo is ignored.
                QuickGamePrefs.addFriendFoid(BaseApp.getInstance(), friendInfo.oid);
            }
        }

        @Override
        public void onSendAddFriendReqSuccess(FriendInfo friendInfo) {
            if (friendInfo != null) {
                // After a request is sent, the oid mark is removed first. A system message built
                // from the friend_system_message string is then written to that friend.
                QuickGamePrefs.removeFriendFoid(
                        BaseApp.getInstance().getApplicationContext(),
                        friendInfo.oid
                );
                ImMessageHelper.sendSystemMessage(
                        friendInfo,
                        BaseApp.getInstance().getString(StringRes.friend_system_message)
                );
            }
        }

        @Override
        public void onFriendDeleteResult(long foid, boolean isTrigger) {
            // The local mark is cleared only when isTrigger is set and AndroidVersionUtil.isSupported()
            // returns true; otherwise the removal leaves prefs untouched.
            if (isTrigger && AndroidVersionUtil.isSupported()) {
                QuickGamePrefs.removeFriendFoid(BaseApp.getInstance(), foid);
            }
        }
    };

    /**
     * Created lazily by getInstance() on its first call and kept for the life of the process.
     */
    private static ChatEventBridge instance;

    public static ChatEventBridge getInstance() {
        if (instance == null) {
            instance = new ChatEventBridge();
        }
        return instance;
    }

    public void register() {
        AppBusinessFacade.INSTANCE
                .getDataProvider()
                .getService(FriendManager.class)
                .addListener(listener);
    }

    public void unregister() {
        AppBusinessFacade.INSTANCE
                .getDataProvider()
                .getService(FriendManager.class)
                .removeListener(listener);
    }
}
