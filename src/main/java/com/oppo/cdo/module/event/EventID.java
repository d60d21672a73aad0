/*
 * Integer identifiers for app events. Download events use negative values from -200001 to -200007.
 * The other events use positive values, and some are chained by adding to an earlier constant. The
 * messaging ids are 30001, then 30002 for the user token change and 30003 for the account
 * unsubscribe.
 */
package com.oppo.cdo.module.event;

public class EventID {

    /**
     * Events are told apart only by these int values, so a new constant must not reuse a number
     * already taken here.
     */
    public final static int PUSH_SHOW_ITEM = 10000;
    public final static int EVENT_INSTALL_CHANGE = 11000;
    public final static int SEARCH_HOT_UPDATE = 20001;
    public final static int EVENT_INSTALL_APP_FILTER_CHECKBOX_CHANGED = 20002;
    public final static int EVENT_ADD_COMMENT_SUCCESS = 101074544;
    public final static int NEW_DOWNLOAD = -200001;         // 新下载
    public final static int CANCEL_DOWNLOAD  = -200002;     // 取消下载
    public final static int DOWNLOADED_DOWNLOAD = -200003;   // 下载完成
    public final static int INSTALLED_DOWNLOAD = -200004;    // 安装完成
    public final static int PAUSE_DOWNLOAD = -200005;       // 下载暂停
    public final static int RESUME_DOWNLOAD_BATCH = -200006;    // 批量的任务重新开始
    public final static int PAUSE_DOWNLOAD_BATCH = -200007;     // 批量的任务暂停

    public final static int EVENT_UPGRADE_CHANGE = 10100;
    /**
     * The chained values work out to EVENT_MOVE_TOP 10102, EVENT_WIFI_NEED_LOGIN 10103 and
     * EVENT_RELOAD_CURRENT_PAGE 10104; 10101 is not assigned here.
     */
    public final static int EVENT_MOVE_TOP = EVENT_UPGRADE_CHANGE + 2;
    public final static int EVENT_WIFI_NEED_LOGIN = EVENT_MOVE_TOP + 1;
    public final static int EVENT_RELOAD_CURRENT_PAGE = EVENT_MOVE_TOP + 2;

    /**
     * 消息相关
     */
    // 检测到未读消息数量变化
    public final static int EVENT_UNREAD_MSG_CNT_CHANGED = 30001;
    // 检测到未读消息User Token变化
    public final static int EVENT_UNREAD_USER_TOKEN_CHANGED = EVENT_UNREAD_MSG_CNT_CHANGED + 1;
    // 检测到账号取消订阅消息
    public final static int EVENT_MSG_ACCOUNT_UNSUBSCRIBED = EVENT_UNREAD_USER_TOKEN_CHANGED + 1;

}
