/*
 * Opens the instant-messaging screens: a chat with one friend, the message list and the
 * new-friends page. openChat checks UserSession first and, when no session is ready, triggers
 * UserServiceHelper.login() instead of navigating. Otherwise it packs its arguments into Intent
 * extras and starts the page through startActivitySafely. The two list pages are started directly.
 */
package app.utils;

import android.content.Context;
import android.content.Intent;

import account.UserServiceHelper;
import account.UserSession;

import com.oplus.play.feature.im.internel.friends.ui.activity.NewFriendActivity;
import com.oplus.play.feature.im.internel.im.ui.view.IMActivity;
import com.oplus.play.feature.im.internel.message.ui.view.MessageActivity;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;

/**
 * 聊天模块内部 Activity 跳转封装。
 *
 * <p>
 * 处理"跳转聊天页""消息列表""新朋友"等导航动作。
 * </p>
 */
public class ImNavigator {

    /**
     * A null context or intent is ignored silently instead of starting anything.
     */
    protected static void startActivitySafely(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * 打开与某个好友的聊天窗口；会话未就绪时改为调用 UserServiceHelper.login()。
     */
    public static void openChat(Context context,
                                String friendName,
                                String friendId,
                                String friendIcon,
                                String roomId,
                                long fOid,
                                OnlineStatusEnum onlineStatus,
                                boolean infoShow,
                                int tabShow,
                                int showVoiceApply,
                                int tabId) {
        // Without a ready session, no chat page is opened and UserServiceHelper.login() runs instead.
        if (!UserSession.isReady()) {
            UserServiceHelper.login();
            return;
        }
        // Several extra keys differ from the parameter names: roomId goes under "conversationId",
        // infoShow under "isExchangingGame", tabShow under "type", showVoiceApply under "source"
        // and tabId under "userAccountState". The receiving activity reads these keys.
        Intent intent = new Intent(context, IMActivity.class);
        intent.putExtra("friendName", friendName);
        intent.putExtra("friendId", friendId);
        intent.putExtra("friendIconUrl", friendIcon);
        intent.putExtra("conversationId", roomId);
        intent.putExtra("fOid", fOid);
        intent.putExtra("onlineState", onlineStatus);
        intent.putExtra("isExchangingGame", infoShow);
        intent.putExtra("type", tabShow);
        intent.putExtra("source", showVoiceApply);
        intent.putExtra("userAccountState", tabId);
        // FLAG_ACTIVITY_NEW_TASK lets the chat start from a context that is not an Activity, such
        // as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }

    /**
     * 打开消息列表页。
     */
    public static void openMessages(Context context) {
        // Unlike openChat, this skips the session check and the null guard and sets no flags, so a
        // null context throws here.
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    /**
     * 打开新朋友页。
     */
    public static void openNewFriends(Context context) {
        context.startActivity(new Intent(context, NewFriendActivity.class));
    }
}
