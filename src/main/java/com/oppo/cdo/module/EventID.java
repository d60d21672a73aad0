/*
 * Declares integer ids for state events, each a distinct negative constant grouped by hundreds:
 * -1100xx user info, -1101xx notification red dot, -1102xx booked games, -1103xx VIP, and -1104xx
 * forum and dialog events. Any new constant must take an unused number, because two equal ids
 * could not be told apart.
 */
package com.oppo.cdo.module;

/**
 * state 事件id
 */
public class EventID {
    // 预约游戏登录或登出事件
    public static final int STATE_BOOK_GAME                       = -110200;
    // 获取预约游戏后跳转到预约boot页面
    public static final int STATE_APPOINTMENT_BOOK_GAME           = -110203;
    /**
     * This id belongs to the same -1102xx booking block as the two ids above.
     */
    public static final int STATE_BOOK_TRUNCATE_BOOKED_TABLE      = -110205;
    /**
     * The ids -110003 to -110006 form the user-info group, kept apart from the -1101xx and -1102xx
     * blocks.
     */
    public static final int STATE_USERINFO_INCREASE_SCORE         = -110003;
    public static final int STATE_USERINFO_SET_IS_TODAY_SIGN      = -110004;
    public static final int STATE_USERINFO_SET_IS_TODAY_NO_SIGN   = -110005;
    public static final int STATE_USERINFO_CHANGE_SCORE           = -110006;
    // 消息通知中心红点事件
    public static final int STATE_NOTIFICATION_RED_DOT            = -110100;


    /**
     * VIP 状态改变通知
     *
     * @param arg1:
     * @param arg2:
     * @param obj1:uid        调用同步vip状态的用户id
     * @param obj2:oldVipInfo VipUserDto类型
     * @param obj3:newVipInfo VipUserDto类型
     */
    public static final int STATE_VIP_ANIMATION                   = -110301;

    /**
     * Forum ids run consecutively from -110401 to -110413, including the follow and dialog-dismiss
     * ids further down.
     */
    public static final int STATE_FORUM_NOTE_LIKE_CALLBACK        = -110401;
    public static final int STATE_FORUM_NOTE_VOTE                 = -110402;
    public static final int STATE_FORUM_REPLY                     = -110403;
    public static final int STATE_FORUM_FLOOR_REPLY               = -110404;
    public static final int STATE_FORUM_THREAD_ORDER              = -110405;
    public static final int STATE_FORUM_SHOW_HEAD_GUIDE           = -110406;//webview 收到 去打开引导的js事件
    public static final int STATE_FORUM_REPLY_DEL                 = -110407;
    public static final int STATE_FORUM_HIDE_HEAD_GUIDE           = -110408;//webview 收到 去关闭引导的js事件
    public static final int STATE_FORUM_SUB_REPLY_DEL             = -110409;
    public static final int STATE_FORUM_THREAD_DEL                = -110410;

    //个人中心话题关注的信息变化和关注动作.
    public static final int STATE_FORUM_PERSONAL_FOLLOW_STATUS    = -110411;
    public static final int STATE_FORUM_PERSONAL_FOLLOW_ACTION    = -110412;

    /**
     * 在点击空白 或者 手动关闭对话框时候触发
     */
    public static final int STATE_ENSURE_PUBLIC_DIALOG_DISMISS    = -110413;

}
