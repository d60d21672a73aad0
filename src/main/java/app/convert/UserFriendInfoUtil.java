/*
 * Thin accessors over a friend-info response; both call into the response, so callers must pass a
 * non-null one.
 */
package app.convert;

import com.heytap.game.instant.platform.proto.response.QueryUserFriendInfoRsp;

/**
 * 用户好友信息工具类
 */
public class UserFriendInfoUtil {

    /**
     * 是账号头像
     */
    public static boolean isAccountAvatar(QueryUserFriendInfoRsp queryUserFriendInfoRsp){
        // Returns the response's account-avatar flag directly.
        return queryUserFriendInfoRsp.getAccountAvatar();
    }

    /**
     * 获取用户 channel uid
     */
    public static String getChannelUid(QueryUserFriendInfoRsp queryUserFriendInfoRsp){
        return queryUserFriendInfoRsp.getChannelUid();
    }
}
