/*
 * Catalogue of string keys for stored settings, plus a lazily cached accessor for the default
 * SharedPreferences of the application. Callers take a key constant from here and read or write
 * through the instance from getSharedPreferences; this class itself never reads or writes an
 * entry. Several strings equal those in KeyPref, so both classes address the same stored entries,
 * and any rename must change both.
 */
package com.oppo.cdo.module;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import app.util3.AppContext;

@SuppressWarnings("deprecation")
public class Prefs {

    /**
     * Keys are plain strings, so two constants with equal strings refer to the same stored entry
     * whatever their names.
     */
    public static final String P_DEBUG_OPEN = "pref.debug.open";
    // music market version code
    public static final String P_VERSION_CODE = "pref.version_code";
    /**
     * 是否使用公共DNS
     */
    public static final String P_USE_PUBLIC_DNS = "pref.use.public.dns";
    // 手机 mcc
    public static final String P_MCC = "pref.mcc";
    /**
     * mcc 推荐国家
     */
    public static final String P_MCC_RECOMMEND_COUNTRY = "pref.mcc.recommend.country";
    // mcc 上次的国家
    public static final String P_MCC_LAST_COUNTRY = "pref.mcc.last.country";
    // 最后一次改变的语言
    public static final String P_LAST_LOCALE_LANGUAGE = "pref.last.locale.language";
    // 最后一次改变的国家
    public static final String P_LAST_LOCALE_COUNTRY = "pref.last.locale.country";
    //手机名称
    public static final String P_MOBILE_NAME = "pref.mobile.name";
    // 显示新用户低权限，隐私保护策略兼容低版本 rom 的 弹窗。
    public static final String P_SHOW_NEW_USER_NOTIFICATION = "pref.show.new_user_notification";
    /**
     * 是否在wifi下自动更新
     */
    public static final String P_IS_AUTO_UPGRADE = "is.auto.upgrade";
    /**
     * 第一次手动使用检查更新，检查更新是否有更新
     */
    public static final String P_FIRST_SELF_CHECKUPGRADE = "pref.first.self.checkupgrade";
    //设置是否允许自动更新的版本
    protected static final String P_AUTO_UPDATE_POLY = "pref.auto.update.poly";

    // 上次触发上报的时间
    public static final String P_GET_WAHS_SUCCESS_LASTDATE = "pref.get.wash.daily.lastdate";
    //启动app次数
    public static final String P_START_APP_COUNT = "pref.launch.app.count";
    /**
     * The app and phone start-time keys sit beside P_START_APP_COUNT, and each is a separate
     * entry.
     */
    public static final String P_START_APP_TIME = "pref.start.app.time";
    public static final String P_START_PHONE_TIME = "pref.start.phone.time";
    /**
     * Still a public constant, so code reading entries under this key compiles, with a deprecation
     * warning.
     */
    @Deprecated
    public static final String P_START_MARKET_TIME = "pref.start.market.time";

    /**
     * 业务开关
     */
    public static final String P_BUSINESS_ENABLE = "pref.business.enable";

    public static final String P_NOTIFICATION_RANDOM = "pref.notification.random";

    /**
     * 当前版本
     */
    public static final String P_THIS_VERSION = "p.this.version";

    /**
     * 上一个版本
     */
    public static final String P_LAST_VERSION = "p.last.version";

    /**
     * 是否已经做过开机流首次指引
     */
    public static final String P_HAS_SHOW_OPEN_PHONE = "p.has.show.open.phone";
    /**
     * The two push keys share a prefix but are independent entries.
     */
    public static final String P_OPUSH_REG_ID = "pref.opush.register_id";
    public static final String P_OPUSH_REPORT_INFO = "pref.opush.report_info";
    public static final String P_OPEN_GUIDE_LOCAL_DATA_DOWNLOAD = "pref.open.guide.local.data.download";
    public static final String P_OPEN_GUIDE_HANLDE_BOOT = "pref.open.guide.handle.boot";
    //用户行为上报的数据存储，0未同意，1同意
    @Deprecated
    public static final String P_LOG_UPLOAD_POLICY = "pref.log.policy";
    /**
     * Its string differs from the deprecated P_LOG_UPLOAD_POLICY, so a value stored under one key
     * is not visible through the other.
     */
    public static final String P_LOG_UPLOAD_POLICY_V2 = "pref.log.policy.v2";
    //网页缓存开关
    protected static final String P_WEBVIEW_CACHE_ENABLE = "pref.webview.cache.enable";
    //网页过滤开关
    protected static final String P_WEBVIEW_FIFTER_ENABLE = "pref.webview.fifter.enable";
    // 设置时间的 key 前缀
    public static final String P_TIME_SET_PREFIX = "pref.time.set.";
    // 实际执行时间的 key 前缀
    public static final String P_TIME_EXE_PREFIX = "pref.time.exe.";
    // 自动更新
    @Deprecated
    public static final String P_TIME_SET_AUTO_UPGRADE = "pref.time.set.au";
    /**
     * This key and the set key above equal P_TIME_EXE_PREFIX and P_TIME_SET_PREFIX followed by au,
     * so building prefix plus au reaches the same entries.
     */
    @Deprecated
    public static final String P_TIME_EXE_AUTO_UPGRADE = "pref.time.exe.au";
    // 强制更新
    @Deprecated
    public static final String P_TIME_SET_FORCE_PKG = "pref.time.set.fp";
    /**
     * Likewise, P_TIME_SET_PREFIX or P_TIME_EXE_PREFIX followed by fp gives these two strings.
     */
    @Deprecated
    public static final String P_TIME_EXE_FORCE_PKG = "pref.time.exe.fp";

    public static final String P_ALARM_HASH_TIME = "pref.alarm.hash.time";

    /**
     * 记录是否已关闭桌面下载管理显示
     */
    public static final String P_DESKTOP_DOWNLOAD_CLOSE = "pref.desktop.download.close";
    /**
     * These are two separate flags: setting this one leaves the _6_6 entry untouched, so code
     * checking one cannot infer the other.
     */
    public static final String P_APPOINTMENT_DATA_HAS_DELETED = "pref.appointment_data_has_deleted";
    public static final String P_APPOINTMENT_DATA_HAS_DELETED_6_6 = "pref.appointment_data_has_deleted_6_6";

    // 搜索热词第几次更新
    public static final String P_SEARCH_HOT_INDEX = "pref.search_hot_index";
    // 搜索历史记录列表
    public static final String P_SEARCH_HISTORY_SET = "pref.search.history.set";
    /**
     * The constant name starts with PREFS_ rather than P_, but the string keeps the same pref.
     * form as the others.
     */
    public static final String PREFS_DOWNLOAD_PIC_WHEN_MOBILENET = "pref.mobile.downloadpic";
    public static final String P_RED_DOT_BIZ_TYPE = "pref.red.dot.biz.type";

    // 预约游戏
    public static final String P_HAS_GET_VERSION_ONE_MK_BOOK_DATA = "pref.has_get_version_one_mk_book_data";

    // QRCode 服务端配置的免弹框的跳转host ,client 自信添加  , url 静态域名配置的信任的域名.
    public static final String P_QRCODE_JUMP_SWITCH = "pref.QRCode_jump_switch";
    /**
     * Pairs with P_QRCODE_JUMP_SWITCH. Both strings are mixed case and preference keys are
     * case-sensitive, so the exact spelling matters.
     */
    public static final String P_QRCODE_TRUST_HOSTS = "pref.QRCode_trust_hosts";

    /**
     * 是否展示后台网络获取权限申请弹框
     */
    public static final String P_PERMISSION_BG_ACCESS_NETWORK_IS_SHOW = "pref.permission.bg.access.network.isshow";
    /**
     * Same string as KeyPref.P_PROTOCOL_HTTP, so both constants address one entry.
     */
    public static final String P_PROTOCOL_HTTP = "pref.protocol.http";
    public static final String P_STAT_HTTPS_ENABLE = "pref.stat.https.enable";


    /*
     * CTA 是否永久通过
     */
    public static final String P_CTA_PASS_PERMANENTLY = "pref.cta.pass.permanently";
    /**
     * 升级白名单
     */
    public static final String P_UPGRADE_WHITELIST = "pref.upgrade_whitelist";
    /**
     * 自动升级通知内容
     */
    public static final String P_AUTO_UPGRADE_NOTIFICATION_CONTENT = "pref.auto.upgrade.notification.content";
    /*
    * 顶部升级通知内容
    */
    public static final String P_TOP_UPGRADE_NOTIFICATION_CONTENT = "pref.top.upgrade.notification.content";
    /**
     * 增加观看短视频开关
     */
    public static final String P_WATCH_SHORT_VIDEO = "pref.watch.short.video";
    /**
     * 增加发布评论开关
     */
    public static final String P_WRITE_COMMENT_SWITCH = "pref.write.comment.switch";

    /**
     * Cached store returned by getSharedPreferences; it is null until the first call and is never
     * cleared by this class.
     */
    private static SharedPreferences sharedPreferences;

    public static final String P_DESK_HOT_REQ_POS = "pref.desk.hot.req.pos";
    public static final String P_DESK_HOT_USE_FOLDER = "pref.desk.hot.use.folder";
    public static final String P_DESK_HOT_APP_SHOW_FOLDER = "pref.desk.hot.app.show.folder";
    public static final String P_DESK_HOT_GAME_SHOW_FOLDER = "pref.desk.hot.game.show.folder";
    public static final String P_VIDEO_LIKE_LIST = "pref.video.like.cache";

    /**
     * Same string as KeyPref.P_STAT_HTTPS_ENABLE, so these two constants address one stored entry.
     */
    @Deprecated
    public static final String P_STAT_ENABLE = "pref.stat.enable";
    @Deprecated
    public static final String P_STAT_UPLOAD_POLICY = "pref.stat.policy";
    /**
     * Protected, so only this package and subclasses of Prefs can name it, though the string
     * itself works anywhere.
     */
    protected static final String P_GATHER_ALL_APK_NAME_TIME = "pref.gather.all.pack.name.time";
    public static final String P_RESTORE_DOWNLOAD_WITH_CELLULAR_NETWORK = "pref.restore.download.with.cellular";
    /**
     * The package-usage upload interval, upload stamp and usage interval are three independent
     * entries.
     */
    public static final String P_PKG_USAGE_UPLOAD_INTERVAL = "pref.pkg.usage.upload.interval";
    public static final String P_PKG_USAGE_UPLOAD_STAMP = "pref.pkg.usage.upload.stamp";
    public static final String P_PKG_USAGE_INTERVAL = "pref.pkg.usage.interval";
    /**
     * Matches KeyPref.P_INSTALL_REQUIRE_SHOW, while P_IS_SET_INSTALL_REQUIRE_SHOW_VALUE below is a
     * different key.
     */
    public static final String P_INSTALL_REQUIRE_SHOW = "pref.use.install.require.show";

    public static final String P_RANK_INSTALLLITER_STATUS_SENDDATE = "pref.rank.installfliter.status.senddate";
    public static final String P_IS_SET_INSTALL_REQUIRE_SHOW_VALUE = "pref.is.set.install.require.show";
    public static final String P_IS_RANK_SHOW_UNINSTALLED_APP_ONLY = "pref.is.rank.show.uninstalled.app.only";
    public static final String P_RANK_INSTALL_FILTER_ON = "pref.rank.install.filter.on";

    /**
     * Both app-active strings end with a dot, like P_TIME_SET_PREFIX and P_TIME_EXE_PREFIX.
     */
    public static final String P_APP_ACTIVE_LAST_TIME = "pref.app.active.last.time.";
    public static final String P_APP_ACTIVE_ACTIVED_COUNT = "pref.app.active.actived.count.";

    // 英文语言版强制问题
    public static final String P_ABROAD_TYPE = "pref.abroad.type";

    public static final String P_WEB_FORUM_HEAD_GUIDE = "pref.web.forum.head.guide";
    // 社区标题引导
    public static final String P_WEB_FORUM_TITLE_GUIDE = "pref.web.forum.title.guide";
    /**
     * 畅玩榜filter开机初始化值
     */
    public static final String P_RANK_SWITCH = "pref.rank_switch";
    /**
     * This line and the next four repeat KeyPref strings for uninstall residue, install position,
     * auto-delete, wifi update time and the SAU switch. Changing one string here but not in
     * KeyPref would split one stored entry into two.
     */
    public static final String P_UNINSTALL_FILT_LIST="pref.uninstall.filt.list";
    @Deprecated
    public static final String P_INSTALL_POSITION = "pref.install_position";
    public static final String P_AUTO_DELETE_PKG_FLAG="pref.auto.delete.pkg.flag";
    public static final String P_WIFI_AUTO_UPDATE_TIME = "pref.wifi.auto.update.time";
    public static final String SAU_UPDATE_ENABLE = "pref.sau.update.enable";

    /**
     * On the first call, loads the default preferences of the application context from AppContext
     * and keeps them. Later calls return that same object. ctx is never read, so any Context
     * passed in, even null, yields the same instance.
     */
    public static SharedPreferences getSharedPreferences(Context ctx) {
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContext.getAppContext());
        }
        return sharedPreferences;
    }

}
