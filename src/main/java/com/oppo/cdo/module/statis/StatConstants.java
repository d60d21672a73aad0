/*
 * Holds named constants and computes nothing: String keys for event parameters, String code values
 * such as jump types, update modes and flags, and int identifiers for modules and pages. Each
 * member is a public static final field with a literal initializer, so it is a compile-time
 * constant that javac copies into every class reading it; a changed value reaches such a class
 * only once that class is recompiled. Related sets sit in static nested classes (DownLoad, Search,
 * ADVST, ModuleId, PageId, DownloadType, CancelType), read as StatConstants.PageId.PAGE_SEARCH
 * with no instance needed.
 */
package com.oppo.cdo.module.statis;

/**
 * Callers read members as StatConstants.NAME; a static import drops that prefix, but members of
 * the nested groups still need their own class name, as in PageId.PAGE_SEARCH.
 */
public class StatConstants {
    /**
     * Since the literal is inlined into each reader, a text search for the string finds only this
     * line; search for the field name to find where the key is set or read.
     */
    public static final String SESSION_ID = "XX2";
    public static final String FLOAT_ID = "float_id";
    public static final String SPLASH_ID = "splash_id";
    public static final String INSTANT_VID = "instant_vid";
    
    /**
     * The "_c" suffix is part of the key, so "net_c" and "locale_c" differ from any key spelled
     * without it, such as LOCALE ("locale") declared further down.
     */
    public static final String NETWORK_CLIENT = "net_c";
    public static final String LOCALE_CLIENT = "locale_c";
    public static final String LIST_SEPARATOR = "list_separator";
    public static final String STATS_TIME = "stats_time";

    public static final String APP_ID = "app_id";
    /**
     * These two keys are distinct strings ("enterMod" and "enterMod2"), so a map keeps separate
     * entries for them and a value put under one is not found under the other.
     */
    public static final String KEY_ENTER_MODULE = "enterMod";
    public static final String KEY_ENTER_MODULE2 = "enterMod2";
    /**
     * This int 0 also equals FROM_WELFARE_TAB, so a bare 0 does not tell which of the two a caller
     * meant.
     */
    public static final int ID_UNKNOWN = 0;
    public static final String VALUE_UNKNOWN = "";
    public static final String CRASH = "crash";
    public static final String SOURCE_KEY = "source_key";
    public static final String CARD_ID = "card_id";
    public static final String VERSION_ID = "ver_id";
    /**
     * Unlike its neighbours this holds a code value, not a key name; the string "2" also equals
     * DETAIL_JUMP_DOWNLOAD_UNABLE, DETAIL_JUMP_SDK_OAPS_OLD and DETAIL_JUMP_STYLE_DIALOG, so only
     * the field name tells them apart.
     */
    public static final String FORUM_FLAG = "2";
    /**
     * Also a value rather than a key; equals compares the whole string, so "top" does not match
     * "Top" or "top " with a trailing space.
     */
    public static final String TOP_THREAD = "top";
    public static final String ALG_TYPE = "alg_type";
    public static final String FROM_THREAD_DETAIL = "thread_dtl";// 追踪论坛详情页面
    /**
     * This is the key string "push_t"; the values that go with a push type are PUSH_TYPE_OPUSH and
     * PUSH_TYPE_NORMAL further down, which are not keys.
     */
    public static final String  PUSH_TYPE = "push_t";
    public static final String  CARD_OPTION = "card_opt";
    
    public static final String SP = "sp";
    public static final String SEARCH_FLAG = "sh_flag";
    public static final String IS_PREVIEW_BEAUTY = "prv_bt";
    public static final String PAGE_SOURCE = "page_src";

    
    public static final String CODE = "code";

    public static final String POSITION = "pos";

    public static final String TYPE = "type";

    public static final String SHOW = "show";

    public static final String CARD_CODE = "card_code";

    public static final String CARD_POSITION = "card_pos";
    
    public static final String REQUEST_ID = "req_id";
    
    public static final String TAG_OF_PRE = "tag_of_pre";
    
    public static final String RELATIVE_PID = "relative_pid";
    /**
     * RELATIVE_PID ("relative_pid") and RELATIVE_APP_ID ("rel_pid") are different keys, so data
     * put under one is never found by a lookup with the other.
     */
    public static final String PREVIEW_PID = "dprv_id";
    public static final String SERVER_RDER_ID = "sor_id";
    public static final String RELATIVE_APP_ID = "rel_pid";
    public static final String COUPON_ID = "coupon_id";
    public static final String JUMP_TYPE = "j_type";
    /**
     * SHOW_TIME and CLOSE_TIME are short keys ("s_time", "c_time"); STATS_TIME, EXIT_TIME and
     * START_DOWNLOAD_TIME are separate keys, each spelled differently.
     */
    public static final String SHOW_TIME = "s_time";
    public static final String CLOSE_TIME = "c_time";
    public static final String REAL_ENTER_ID = "r_ent_id";
    public static final String IS_DETAIL = "is_dt";
    public static final String ACTIVE_ID = "active_id";
    public static final String LOCAL_ORDER_ID = "lor_id";
    public static final String CARD_JUMP_TYPE = "card_j";
    public static final String EXIT_TIME = "exit_time";
    /**
     * One of six keys sharing the "ext_" prefix (ext_cdtp, ext_ref, ext_token, ext_style,
     * ext_json, ext_dt_sdk); selecting keys by that prefix picks up all six.
     */
    public static final String EXTERNAL_CARD_TYPE = "ext_cdtp";
    public static final String KEY_BOARD_ID = "board_id";
    public static final String KEY_THREAD_ID = "thread_id";
    /**
     * Keys match by exact string, so the camelCase spelling "traceId" must be kept; "trace_id"
     * would be a different key.
     */
    public static final String KEY_TRACE_ID = "traceId";
    public static final String DOWNLOAD_CHARGE = "down_charge";
    public static final String DETAIL_TAG_ID = "detail_tag_id";
    public static final String H_ID = "h_id";
    public static final String MEDIA_ID = "media_id";
    public static final String MODULE_ID = "module_id";
    public static final String SEARCH_CPD_TYPE = "search_cpd_type";
    
    /**
     * FROM ("from"), LAUNCH_FROM ("l_from") and FROM_IS_INSTALL ("ii_from") all end in "from" but
     * are three separate keys.
     */
    public static final String FROM="from";
    public static final String IMEI_LAST = "imei_last";
    public static final String IMEI_NEW = "imei_new";
    public static final String MCC = "mcc";
    public static final String ENTER_ID = "enter_id";

	public static final String DID = "did";
	
	public static final String IDENTIFIER = "identifier";

    public static final String PAGE_ID = "page_id";
    public static final String CATEGORY_ID = "category_id";

    
    /**
     * Another "ext_" key; see EXTERNAL_CARD_TYPE for the full set of six.
     */
    public static final String KEY_EXTERNAL_REF = "ext_ref";

    public static final String MSG_ID = "msg_id";
    public static final String STYLE_ID = "style_id";
    public static final String TOPIC_ID = "topic_id";

    public static final String CATE_TYPE = "cate_type";
    
    public static final String  KEY_EXTERNAL_TOKEN  =   "ext_token";
    //外部使用
    public static final String  KEY_EXTERNAL_STYLE  =   "ext_style";
    public static final String  KEY_EXTERNAL_JSON   =   "ext_json";
    
    /**
     * Shares the "ext_" prefix with the external keys above even though its field name does not
     * say external.
     */
    public static final String KEY_DETAIL_SDK       =   "ext_dt_sdk";

    
    /**
     * "red_p" and DESKTOP_RED_DOT_TYPE's "rd_tp" are separate keys; neither is a prefix of the
     * other.
     */
    public static final String KEY_HAS_RED_POT      =    "red_p";
    
    public static final String PAY_TYPE = "pay_type";

    /** 申请赠送原因 */
    public static final String REMARK = "remark";

    public static final String RESULT = "result";

    public static final String ACT = "act";

    public static final String IS_OPPO = "is_oppo";

    /**
     * Four gift keys share the "gift_" prefix; PRIVILEGE_ID below does not, so a prefix scan for
     * "gift_" leaves it out.
     */
    public static final String GIFT_ID = "gift_id";
    public static final String GIFT_TYPE = "gift_type";
    public static final String GIFT_PRICE = "gift_price";
    public static final String GIFT_GRANT_TYPE = "gift_grant_type";
    public static final String PRIVILEGE_ID = "privilege_id";
    
    // /////////////////////////////////////////////////////////////////////////////////////////////
    // DOWNLOAD SECTION 下载过程中扩展参数的定义
    // /////////////////////////////////////////////////////////////////////////////////////////////
    public static class DownLoad {
        /** 下载扩展表 下载速度的key */
        public static final String SPEED = "custom_speed";

        /** 下载扩展表 下载大小的key */
        public static final String SIZE = "custom_size";

        /** 下载扩展表 搜索关键字段的key */
        public static final String KEYWORD = "custom_key_word";

        /** 下载扩展表 下载资源URL */
        public static final String URL = "custom_url";

        /** 下载扩展表 下载取消类型 */
        public static final String CANCELTYPE = "custom_cancel_type";

        /** 是否为支付插件的行为的key */
        public static final String CHARGE_KEYWORD = "charge_key_word";

        /** 下载类型【download_type】字段 */
        public static final String DOWNLOAD_TYPE = "download_type";
        
        // 是否预约下载 0 不是 1 是
        public static final String ISRESERVEDOWN = "is_reservedown";

        /** 分发插件的Code */
        public static final String DOWNLOAD_PLUGIN_CODE = "dl_c";

        /** 分发插件的Base */
        public static final String DOWNLOAD_PLUGIN_BASE = "dl_b_c";
        
        /** 节点IP */
        public static final String CDN_IP = "cdn_ip";
        
        /** 安装码 */
        public static final String INSTALLCODE = "install_code";
        /** packagename */
        public static final String PACKAGE_NAME = "p_k";
        
        /** 开始下载时间 **/
        public static final String START_DOWNLOAD_TIME = "s_d_date";
        
        /** 下载搜索类型 */
        public static final String SEARCHTYPE = "search_type";

        /** 用户输入的搜索词 */
        public static final String USERINPUTWORD = "user_input_word";
        
        /** 预下载 **/
        public static final String ISPREDOWNLOAD = "is_pre_d";
        
        /** 取消该下载的方式 */
        public static final String  CANCEL_BY = "cancel_by";
        
        /** 详情页自动触发的下载*/
        public static final String DETAIL_AUTO_DOWNLOAD = "datd";
        
        /** 是否是差分包 1是  0全量包 */
        public static final String IS_PATCH = "is_patch";

        /**
         * Like every DownLoad key it is reached as StatConstants.DownLoad.START_APP_VERSION; the
         * nested class is static, so no outer instance is needed.
         */
        public static final String START_APP_VERSION = "sappver";
    }
    
    /**
     * A code value: the string "1", also held by PUSH_TYPE_OPUSH, DETAIL_FLAG,
     * DETAIL_JUMP_DOWNLAOD_AUTO and others, so the value alone cannot be traced back to one
     * constant.
     */
    public static final String ENTER_MODULE_OPUSH = "1";
        
    // ///////////////////////////////////////////////////////////////////////////////////////////////

    /** 应用详情中是否点击了下载按钮 0 未点击 1 点击了 */
    public static final String IS_DETAIL_DOWNLOAD = "is_detail_download";
    
    /**
     * Ends in an underscore, so joining it to another key gives a new key: PREVIOUS + PAGE_ID
     * yields "pre_page_id", which is distinct from "page_id".
     */
    public static final String PREVIOUS = "pre_";
    
    public static final String PUSH_ID = "push_id";

    // 客户端设定检测升级的计算方式
    public static final String AUTO_UPDATE_WIFI_ONLY = "1";
    /**
     * The three update modes are the strings "1", "2" and "3" in declaration order; as Strings
     * they compare with equals and need parsing before any numeric range check.
     */
    public static final String AUTO_UPDATE_ANY_TIME = "2";
    public static final String AUTO_UPDATE_DO_NOT = "3";

    public static final String STAT_FLAG = "ods_id";
    /**
     * Starts with an underscore, so appended to a key it forms a new one: STAT_FLAG + FLAG_DEFAULT
     * yields "ods_id_d".
     */
    public static final String FLAG_DEFAULT = "_d";
    public static final String FLAG_SUCCESSED = "flag_success";
    public static final String DURATION = "dur";
    
    /**
     * The two failure-code keys differ in prefix ("exchange_" and "privilege_"), so each kind of
     * failure keeps its own key.
     */
    public static final String EXCHANGE_GIFT_FAILED_CODE = "exchange_failed_code";
    public static final String PRIVILEGE_RECEIVE_FAILED_CODE = "privilege_failed_code";
    public static final String NAME = "name";

    /**
     * 安装初始标识【ii_from】字段
     */
    public static final String FROM_IS_INSTALL = "ii_from";
    
    //“ACTION”是打点中的行为动词
    public static final String KEY_STAT_ACTION = "key_stat_action";
    
    //打点中表示来自哪个页面的参数key
    public static final String KEY_STAT_PAGE = "key_stat_page";

    public static final String PUSH_TYPE_OPUSH = "1"; // Opush
    /**
     * Values "0" and "1" for a push type; keep them apart from the key PUSH_TYPE ("push_t"), which
     * names a field rather than holding a value.
     */
    public static final String PUSH_TYPE_NORMAL = "0";
	
	/** 来自于最近浏览 */
	public static final int FROM_MY_GAME = 3;

    /** 下载方式统计 */
    public static final String DETAIL_JUMP_DOWNLOAD = "0";
    /**
     * Declaration order differs from value order: the three codes are "0", "2" and "1", so map
     * them by value, not by their position in this block.
     */
    public static final String DETAIL_JUMP_DOWNLOAD_UNABLE = "2";
    public static final String DETAIL_JUMP_DOWNLAOD_AUTO = "1";
    
    //APP商店首页标签状态
    public static final String DETAIL_FLAG = "1";
    /**
     * The tab-state codes here are "1", "4" and "3"; none of them is "2".
     */
    public static final String FIRST_FLAG = "4";
    public static final String RIGHT_TOP_SEARCH_FLAG = "3";

    /**
     * A key, not a value; unlike the neighbouring flags its string is a name ("rd_tp"), not a
     * digit.
     */
    public static final String DESKTOP_RED_DOT_TYPE = "rd_tp";

    public static final String VIP_LEVEL = "vip_l"; // 会员等级

    /**
     * Launch and splash stat types are "1" and "3"; as Strings they are compared with equals, not
     * ==, since strings built at run time are not interned.
     */
    public static final String STAT_TYPE_LAUNCH_ACTIVITY_START = "1" ; //启动APP
    public static final String STAT_TYPE_SPLASH_EXIT_FOOL_PROOF = "3" ; //开屏板块监控

    public static final String PAUSE_TYPE = "pt";//暂停下载
    /**
     * Spelled out in full as "download_stat_status", unlike the short key PAUSE_TYPE ("pt") above
     * it.
     */
    public static final String DOWNLOAD_STAT_STATUS = "download_stat_status";

    
    /**
     * detail jump type
     */
    public static final String DETAIL_JUMP_SDK_OAP = "0";
    /**
     * Together with DETAIL_JUMP_SDK_OAP ("0") the ten SDK jump codes run "0" to "9" in declaration
     * order, each a single character.
     */
    public static final String DETAIL_JUMP_SDK_MARKET = "1";
    public static final String DETAIL_JUMP_SDK_OAPS_OLD = "2";
    public static final String DETAIL_JUMP_SDK_OAPS_NEW = "3";
    public static final String DETAIL_JUMP_SDK_OAPS_NEW_LIGHT = "4";
    public static final String DETAIL_JUMP_SDK_MARKET_SERVICE = "5";
    public static final String DETAIL_JUMP_SDK_OAPS_OLD_SERVICE = "6";
    public static final String DETAIL_JUMP_SDK_OLD_MARKET = "7";
    public static final String DETAIL_JUMP_SDK_OLD_SOFTMARKET = "8";
    public static final String DETAIL_JUMP_SDK_OLD_SOFTMARKET_SERVICE = "9";
    
    /**
     * detail style for jump
     */
    public static final String DETAIL_JUMP_STYLE_NORMAL = "0";
    /**
     * The jump styles are "0", "1" and "2" in declaration order; they overlap the SDK jump codes,
     * so the field, not the value, says which set is meant.
     */
    public static final String DETAIL_JUMP_STYLE_HALF_SCREEN = "1";
    public static final String DETAIL_JUMP_STYLE_DIALOG = "2";
    
    /** 静默升级的打点 */
    public static final String   SILENT_UPDATA_DIALOG_OPREATION = "su_dialog_op" ; // 唤起静默升级提示框的按钮操作 
    public static final String   SILENT_UPDATE_DIALOG_FROM      = "su_dialog_f" ;  // 唤起静默升级提示框的来源
    public static final String   SILENT_UPDATE_SWITCH_OPREATION      = "su_switch_op"; // 静默升级开关的操作
    
    /** Locale */
    public static final String   LOCALE = "locale";

    /**
     * SITE and LOCALE are plain words used as keys; an exact-match lookup for "site" does not find
     * "Site".
     */
    public static final String   SITE = "site";
    public static final String   IS_BOOKED_BEFORE = "is_booked_before";
    public static final String   IS_LATER_REMOVE = "is_later_remove";
    public static final String   FROM_MORE = "from_more";

    /** 暂不冲级的操作打点 */
    public static final String IS_DIALOG = "is_dialog";
    
    /**订阅渠道 。*/
    public static final String START_TYPE = "st";
    
    /**
     * FROM_VIP is 2, as is FROM_PREVIEW_BOTTOM_MULT; these FROM_ ints read as separate sets that
     * share values, so a number has meaning only with the set the caller picked.
     */
    public static final int FROM_VIP = 2;
    /**
     * 0 here equals ID_UNKNOWN, so a 0 read back cannot by itself be told apart from an unknown
     * id.
     */
    public static final int FROM_WELFARE_TAB = 0;
    public static final int FROM_PREVIEW_BOTTOM_SINGLE = 1;
    public static final int FROM_PREVIEW_BOTTOM_MULT = 2;
    /**
     * 3 also equals FROM_MY_GAME, declared earlier in the class.
     */
    public static final int FROM_PREVIEW_CARD = 3;
    /**
     * 1 also equals FROM_PREVIEW_BOTTOM_SINGLE, and 4 below is not used by any other FROM_
     * constant.
     */
    public static final int FROM_DETAIL = 1;
    public static final int FROM_SDK = 4;
    
    /**
     * "l_from" is its own key, separate from FROM's "from".
     */
    public static final String LAUNCH_FROM="l_from";
    public static final String    OPT_OBJ              = "opt_obj"; 

    /**
     * 搜索推广位统计相关
     */
    public static class Search {
    	
        /**
         * 搜索热词的类型
         */
        public static final String SEARCH_HOT_WORD_TYPE = "search_hot_word_type";

    }
    
    
    /**
     * Six int data types pair with six event names; each search type is its app type plus 3, e.g.
     * DATA_TYPE_CLICK 2 + 3 = DATA_TYPE_SEARCH_CLICK 5, and the names swap "app" for "srh", as in
     * "cpd-app-click" and "cpd-srh-click".
     */
    public static class ADVST{
        /**
         * The six types 1 to 6 are distinct compile-time ints, so all can appear together as case
         * labels in one switch.
         */
        public static final int DATA_TYPE_EXPOSE = 1;

        public static final int DATA_TYPE_CLICK = 2;

        public static final int DATA_TYPE_DOWNLOAD = 3;

        public static final int DATA_TYPE_SEARCH_EXPOSURE = 4;

        public static final int DATA_TYPE_SEARCH_CLICK = 5;

        public static final int DATA_TYPE_SEARCH_DOWNLOAD = 6;

        /**
         * The one key in this group; the other strings are values.
         */
        public static final String ADV_EVENT_ID = "adevent_id";

        /**
         * These event names use hyphens, unlike the underscore keys elsewhere in the class;
         * matching is exact, so "cpd_app_expose" would not match.
         */
        public static final String CPD_APP_EXPOSURE = "cpd-app-expose";

        public static final String CPD_APP_CLICK = "cpd-app-click";

        public static final String CPD_APP_DOWN = "cpd-app-down";

        public static final String CPD_SEARCH_EXPOSUR = "cpd-srh-expose";

        public static final String CPD_SEARCH_CLICK = "cpd-srh-click";

        public static final String CPD_SEARCH_DOWNLOAD = "cpd-srh-down";

        public static final String TAG = "ACS_ST";
    }
    
    /**
     * All fourteen module ids are distinct ints, so they can serve together as case labels in a
     * single switch.
     */
    public static class ModuleId {        
        public static final int MODULE_DETAIL_RECOMMEND = 1002;
        
        public static final int MODULE_TOPIC = 1001;
        /**
         * 1000 also equals PageId.PAGE_CARD_DEFAULT; the two live in separate classes, so carry
         * the class along with the number.
         */
        public static final int MODULE_CATEGORY = 1000;

        /**从首页的tab页面进入详情页的打点常量id*/
        public static final int MODULE_HOME_KEY = 10; //首页主tab或精选
        public static final int MODULE_APP_KEY = 20; //应用主tab或应用列表
        public static final int MODULE_GAME_KEY = 30; //游戏主tab或游戏列表
        public static final int MODULE_RANK_KEY = 40; //排行榜列表
        /**
         * The two-digit ids (10 through 51) sit far from the 1000-range ids above, so they cannot
         * collide.
         */
        public static final int MODULE_RANK2_KEY = 21;
        public static final int MODULE_GAME_WELFARE_KEY = 41;
        public static final int MODULE_GAME_ME_KEY = 51;
        public static final int MODULE_MARKET_ME_KEY = 50; //我管理页面
        public static final int MODULE_CATEGORY_KEY = 31; //游戏分类列表
        public static final int MODULE_GAME_CHOSEN_KEY = 11;
        public static final int MODULE_GAME_FORUM_KEY = 32;
        
    }
    
    /**
     * Page ids are plain ints with no range check here; they run from PAGE_HOME_HOME_KEY (100) up
     * to PAGE_REF_DEFAULT (10000).
     */
    public static class PageId {
        public static final int PAGE_APP_CHOSEN_KEY = 200;//应用精选
        public static final int PAGE_APP_CATEGORY_KEY = 201;//应用分类 
        public static final int PAGE_VIDEO_LIST_KEY = 501;//视频分类 
        public static final int PAGE_CATEGORY_CATEGORY_KEY = 302;//分类中心分类 
        public static final int PAGE_CHOSEN_CHOSEN_KEY =  103;//精选中心精选
        public static final int PAGE_RANK_APP_KEY = 403;//排行榜应用 
        public static final int PAGE_RANK_GAME_KEY = 404;//排行榜游戏 
        public static final int PAGE_RANK_NEW_KEY = 401;//排行榜最新
        public static final int PAGE_RANK_UP_KEY = 402;//排行榜最快
        public static final int PAGE_RANK_POPULAR_KEY = 452;//排行榜下载榜 ,排行榜热门订阅
        public static final int PAGE_RANK_DOWN_KEY = 451;//排行榜热点
        public static final int PAGE_RANK_GC_NEW_KEY = 454;//排行榜最新上架
        public static final int PAGE_RANK_BOOKING_KEY = 455;//排行榜资源订阅
        public static final int PAGE_RANK_UPDATE_KEY = 456;//排行榜资源更新
        
        public static final int PAGE_HOME_HOME_KEY = 100;//首页首页 
        public static final int PAGE_ME_ME_KEY = 500;//我我 
        public static final int PAGE_NEW_CARD_TOPIC = 501;//新引导专题分享
        public static final int PAGE_CARD_DEFAULT = 1000;//引导默认卡片
        public static final int PAGE_CARD_PRIVILEGE = 902;//引导特权卡片 
        @Deprecated
        public static final int PAGE_CARD_TOPIC = 4002;//引导专题卡片
        public static final int PAGE_CARD_CHESS = 901;//引导首页卡片 
        /**
         * The only five-digit page id; every other id here has at most four digits.
         */
        public static final int PAGE_REF_DEFAULT = 10000;//引用默认值
        public static final int PAGE_SEARCH = 1006;//搜索 
        public static final int PAGE_SEARCH_RESULT = 1007;//搜索结果
        public static final int PAGE_TOPIC_BOARD = 8001;//论坛首页 
        public static final int PAGE_SIMPLE_GAMECENTER = 4003;//超简游戏中心
        
        public static final int PAGE_INSTALL_REQUIRED_TOPIC_ACTIVITY = 5000;//必装软件宝
        public static final int PAGE_OPEN_PHONE_ESSENTIAL = 5001; // 开机必备
        public static final int PAGE_PUSH = 5002; // PUSH
        /**
         * 5023 lies in the 50xx block, though its neighbours here are 5000 to 5002 and 5014.
         */
        public static final int PAGE_OUT_DOWNLOAD = 5023;
        public static final int PAGE_GAME_BOARD = 8002; 
        public static final int PAGE_MSG_SETTING = 9001; //消息设置
        public static final int PAGE_PRE_DOWNLOAD = 5014; 
        
        public static final int PAGE_GIFT = 3001;

        /**
         * From PAGE_GIFT (3001) through PAGE_TAB_MINE_MINE_ABNORAML_UPGRADE (3010) the ids rise by
         * one per line with no gaps.
         */
        public static final int PAGE_TAB_MINE_WIN_SCORE = 3002;
        
        public static final int PAGE_TAB_MINE_LATEST_ACTIVITY = 3003;
        public static final int PAGE_TAB_MINE_UPGRADE_MANAGER = 3004;
        public static final int PAGE_TAB_MINE_DOWNLOAD_MANAGER = 3005;
        public static final int PAGE_TAB_MINE_UNINSTALL_APPLICATION = 3006;
        public static final int PAGE_TAB_MINE_SETTINGS = 3007;
        public static final int PAGE_TAB_MINE_MOVE_APPLICATION = 3008;
        public static final int PAGE_TAB_MINE_MINE_IGNORE_UPGRADE = 3009;
        public static final int PAGE_TAB_MINE_MINE_ABNORAML_UPGRADE = 3010;
        
        /**
         * 6007 and 6008 fill the gap between PAGE_GIFT_DOWNLOAD_ENTER_FROM_DETAIL_ITEM (6006) and
         * PAGE_FAST_EXCHANGE_GIFT (6009).
         */
        public static final int PAGE_ACTIVE_DOWNLOAD_ENTER_FROM_DETAIL_ALL = 6007;
        public static final int PAGE_ACTIVE_DOWNLOAD_ENTER_FROM_DETAIL_ITEM = 6008;
        
        public static final int PAGE_ACTIVITY_LIST = 650;

    	public static final int  PAGE_FOLLOW_LIST = 8013;
    	public static final int  PAGE_FANS_LIST = 8012;
        public static final int  PAGE_PERSONAL_HOME = 8008;
        public static final int  PAGE_PERSONAL_HOME_THREAD = 8009;
        public static final int  PAGE_PERSONAL_HOME_REPLY = 8010;
        public static final int  PAGE_PERSONAL_HOME_COLLECT = 8011;
        public static final int  PAGE_ALREADY_BOOK_GAME = 7004;
        public static final int  PAGE_HALL = 6801;
    	public static final int  PAGE_ALL_GAME_BOARD = 8004;
    	public static final int  PAGE_ALL_TOPIC_BOARD = 8003;
    	public static final int  PAGE_ALL_ACTIVITIES = 6012;
    	public static final int  PAGE_ALL_GIFTS = 6011;
        public static final int PAGE_COUPON_LIST = 5034;
        public static final int PAGE_ALL_GAME_PRIVILEGE_LIST = 6020;
        public static final int PAGE_ALREAD_FOLLOWED_LIST = 8014;
        public static final int PAGE_WEB_FORUM_THREAD_DETAIL = 8015;
        public static final int PAGE_GIFT_DETAIL = 6017;
        public static final int  PAGE_DESKTOP_MY_GAME = 6901;
        public static final int  PAGE_DESKTOP_MORE_GAME = 6902;
        public static final int PAGE_SEARCH_ASSOCI = 1008;
        public static final int PAGE_GAME_PRIVILEGE = 6015;
        public static final int PAGE_PRIVILEGE_DETAIL = 6016;
        public static final int PAGE_INTERNAL_TEST = 6013;
        public static final int PAGE_GAME_WELFARE = 6014;
        public static final int PAGE_SEARCH_HOT_APP = 1009;
        public static final int PAGE_SEARCH_APP_TAB = 1010;
        public static final int PAGE_SEARCH_THREAD_TAB = 1011;
        public static final int PAGE_SEARCH_VIDEO_TAB = 1012;
        public static final int PAGE_SEARCH_ORTHER_TAB = 1013;
        public static final int PAGE_SEARCH_THREAD = 8007;
        public static final int PAGE_SEARCH_BOARD = 8006;
        public static final int PAGE_MENU_ITEM = 8005;
        /**
         * The four VIP pages take 6501 through 6504 in order.
         */
        public static final int  PAGE_VIP_MAIN = 6501;
        public static final int  PAGE_VIP_PRIVILEGE_LIST = 6502;
        public static final int  PAGE_VIP_PRIVILEGE_DETAIL = 6503;
        public static final int  PAGE_VIP_ACTIVITY_DETAIL = 6504;
        public static final int  PAGE_OPEN_PRIVILEGE = 6701;
        public static final int  PAGE_FAST_EXCHANGE_GIFT = 6009;
        public static final int  PAGE_PLAT_TASK_LIST = 6018;//平台任务列表
        public static final int  PAGE_PLAT_BOUNTY_TASK_LIST = 6019;//平台悬赏任务列表
        public static final int  PAGE_PLAT_BOUNTY_TASK_RECEIVED_LIST = 6021;//可领取的平台悬赏任务列表
        public static final int  PAGE_GIFT_DOWNLOAD_ENTER_FROM_DETAIL_ALL = 6005;
        public static final int  PAGE_GIFT_DOWNLOAD_ENTER_FROM_DETAIL_ITEM = 6006;
        public static final int  PAGE_WELFARE_SINGLE_GIFT = 6001;//游戏详情- 礼物列表-单品-单个礼包
        public static final int  PAGE_WELFARE_DETAIL_GIFT = 6002;//游戏详情- 礼物详情
        public static final int  PAGE_WELFARE_SINGLE_ACTIVITY =6003;//游戏详情-活动列表-单品-活动详情
        public static final int  PAGE_WELFARE_DETAIL_ACTIVITY = 6004;//游戏详情-活动详情
        public static final int  PAGE_ACTIVE_DOWNLOAD_ENTER_FROM_INSTALL_GAME = 5015;
        public static final int  PAGE_MY_GAME = 5016;//最近浏览
        
        public static final int  PAGE_CATEGORY = 4000;
        public static final int  PAGE_CATEGORY_ALL = 4001;//全品类
        public static final int  PAGE_CATEGORY_OFFLINE_GAME = 351;//单机游戏
        /**
         * Shares its trailing comment with PAGE_CATEGORY_OFFLINE_GAME, but 3353 and 351 are
         * different ids, so a check for one misses the other.
         */
        public static final int  PAGE_CATEGORY_OFFLINE_GAME_OHTER = 3353;//单机游戏
        public static final int  PAGE_CATEGORY_ONLINE_GAME = 352;//网络游戏
        public static final int  PAGE_CATEGORY_ONLINE_GAME_OTHER= 3354;//网络游戏
        /**
         * Between this id and PAGE_DETAIL_TAB_COMMENT, each id from 2000 through 2016 is used
         * exactly once, though not in declaration order: 2012 is declared after 2014.
         */
        public static final int PAGE_DETAIL_BOTTOM_RECOMMEND = 2000;
        public static final int PAGE_DETAIL_TAB_RECOMMEND = 2001;
        public static final int PAGE_DETAIL_TAG = 2002;
        public static final int PAGE_DETAIL_AD = 2003;
        public static final int PAGE_DETAIL_RECOMMEND_MORE_TOPIC = 2004;
        public static final int PAGE_DETAIL_RECOMMEND_MORE_TAG = 2005;
        public static final int PAGE_DETAIL_RECOMMEND_MORE_LIKE = 2006;
        public static final int PAGE_DETAIL_RECOMMEND_MORE_INSTALL = 2007;
        public static final int PAGE_DETAIL_RECOMMEND_MORE_DEVLOPER = 2008;
        public static final int PAGE_DETAIL_RECOMMEND_MORE_CATEGORY = 2009;
        public static final int PAGE_DETAIL_RECOMMEND_MORE_TAG_2 = 2010;
        public static final int PAGE_DETAIL_RECOMMEND_MORE_TAG_3 = 2013;
        public static final int PAGE_DETAIL_LIGHT = 2011;
        public static final int PAGE_DETAIL_BOTTOM_RECOMMEND_MORE = 2014;
        
        
        public static final int PAGE_DETAIL_WELFARE = 2012;
        public static final int PAGE_DETAIL_TAB_FORUM = 2015;
        public static final int PAGE_DETAIL_TAB_COMMENT = 2016;
        
        /**
         * Forum pages use 353, 354 and 445, which are not a consecutive run.
         */
        public static final int PAGE_FORUM_P1_KEY = 353;//论坛P1 
        public static final int PAGE_FORUM_P2_KEY = 354;//论坛P2
        public static final int PAGE_FORUM_P3_KEY = 445;//论坛P3 
        
        public static final int PAGE_OPEN_GUIDE = 5024;
        public static final int PAGE_OPEN_GUIDE_CTS = 5025;
        
        /**
         * 5031 is listed with the 5024/5025 guide ids but is numbered after PAGE_DYNAMIC_COMPONENT
         * (5030).
         */
        public static final int PAGE_OPEN_GUIDE_LOCAL = 5031;
        public static final int PAGE_DESK_HOT_APP_WIDGET = 5026;
        public static final int PAGE_DESK_HOT_GAME_WIDGET = 5032;
        public static final int PAGE_OUT_RECOMMEND_APPS = 5027;

        public static final int PAGE_NEWEST_BOOK_GAME = 551;//预约抢先玩
        public static final int PAGE_NEWEST_NEW_SERVER = 7002;//新区新服
        public static final int PAGE_NEWEST_CLOSE_BETA = 7003;//删档封测
        public static final int PAGE_QRCODE_SCAN = 5028 ;//二维码扫码页
        
        public static final int PAGE_SHORT_VIDEO_DETAIL = 5029 ;//短视频页详情页
        
        public static final int PAGE_NEWEST_FIRST_PUBLISH = 453;//新游抢先看
        
        public static final int PAGE_DYNAMIC_COMPONENT = 5030 ;//动态化的页面
        public static final int PAGE_WEB = 5033 ; /**HyBrid处理页*/
        
        /**
         * From here the ids descend from 5012 but not strictly: PAGE_THEME (5020) and PAGE_PICTURE
         * (5019) follow PAGE_FONT (5009).
         */
        public static final int PAGE_FLOAT_AD = 5012;
        public static final int PAGE_DOWNLOAD_HISTORY = 5011;
        public static final int PAGE_RINGTONE = 5010;
        public static final int PAGE_FONT = 5009;
        public static final int PAGE_THEME = 5020;
        public static final int PAGE_PICTURE = 5019;
        public static final int PAGE_UPGRADE_NOTIFICATION = 5018;
        public static final int PAGE_BEAUTY_APP = 5006;
        public static final int PAGE_SPLASH_SCREEN_AD =5004;
        public static final int PAGE_OUT_LAUNCH =5013;
        public static final int PAGE_ABROAD =5017;

        public static final int PAGE_GAME_CHOSEN_KEY = 300;// 游戏精选
        public static final int PAGE_GAME_CATEGORY_KEY = 301;// 游戏分类 

    }

        /**
         * The two values are distinct strings; compare them with equals, since a string built at
         * run time can equal "down" without being the same object.
         */
        public static class DownloadType {
        public static final String DOWNLOAD = "down";
        public static final String UPGRADE = "upgrade";
    }
    
    /**
     * All three cancel types end in "_cancel" and differ only in the leading word, so a prefix
     * check on "pause", "fail" or "downing" tells them apart.
     */
    public static class CancelType {  
    	//暂停
    	public static final String DOWNLOAD_PAUSE_CANCEL ="pause_cancel";
    	
    	//下载失败
    	public static final String DOWNLOAD_FAIL_CANCEL = "fail_cancel";
    	
    	//下载中取消
    	public static final String DOWNLOAD_DOWNING_CANCEL = "downing_cancel";
    }

}
