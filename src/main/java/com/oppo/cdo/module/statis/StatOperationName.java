/*
 * Holds the string codes that a statistics layer reports, as one nested static class per category.
 * Each class has a field with the category code and fields with the operation codes that go with
 * it. Callers read the constants directly and send a category and an operation together, because
 * the same operation string recurs under different categories. The only run-time logic is
 * getCategory, which looks an operation code up in a private map. The static initializer fills
 * that map once, at class initialization, with the seven WifiUpgradeCategory operations, so every
 * other code gives null.
 */
package com.oppo.cdo.module.statis;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no instance fields and no instance methods. Every member is static, so callers use qualified
 * names such as StatOperationName.PushCategory.PUSH_CLICK without creating an object.
 */
public class StatOperationName {
    /**
     * Maps an operation code to its category code. Only the static block writes it and only
     * getCategory reads it, so its contents stay at the seven entries once class initialization
     * has finished.
     */
    private final static Map<String, String> categoryByOperation = new HashMap<String, String>();
    static {
        // Runs once when the class is initialized, before getCategory can be reached. The seven
        // keys are distinct and all share the single value WIFI_UPGRADE_CATEGORY, so the order of
        // the puts does not matter; putting a key a second time would replace the earlier entry,
        // not add one. The nested fields are compile-time constants, so their values are available
        // here even though WifiUpgradeCategory is declared further down.
        categoryByOperation.put(StatOperationName.WifiUpgradeCategory.OPERATION_NAME_AUTO_FAIL_DOWNLOAD_WHEN_UPGRADE, StatOperationName.WifiUpgradeCategory.WIFI_UPGRADE_CATEGORY);
        categoryByOperation.put(StatOperationName.WifiUpgradeCategory.OPERATION_NAME_AUTO_SUCCEED_DOWNLOAD_WHEN_UPGRADE, StatOperationName.WifiUpgradeCategory.WIFI_UPGRADE_CATEGORY);
        categoryByOperation.put(StatOperationName.WifiUpgradeCategory.OPERATION_NAME_AUTO_UPGRADE, StatOperationName.WifiUpgradeCategory.WIFI_UPGRADE_CATEGORY);
        categoryByOperation.put(StatOperationName.WifiUpgradeCategory.OPERATION_NAME_AUTO_UPGRADE_CANCEL_DOWNLOAD, StatOperationName.WifiUpgradeCategory.WIFI_UPGRADE_CATEGORY);
        categoryByOperation.put(StatOperationName.WifiUpgradeCategory.OPERATION_NAME_AUTO_UPGRADE_INSTALL_FAIL, StatOperationName.WifiUpgradeCategory.WIFI_UPGRADE_CATEGORY);
        categoryByOperation.put(StatOperationName.WifiUpgradeCategory.OPERATION_NAME_AUTO_UPGRADE_INSTALL_START, StatOperationName.WifiUpgradeCategory.WIFI_UPGRADE_CATEGORY);
        categoryByOperation.put(StatOperationName.WifiUpgradeCategory.OPERATION_NAME_AUTO_UPGRADE_INSTALL_SUCC, StatOperationName.WifiUpgradeCategory.WIFI_UPGRADE_CATEGORY);
    }
    /**
     * Returns the mapped category through one HashMap lookup, or null. For example, "7018" gives
     * "10010", while "7025" from AppEventCategory gives null because only WifiUpgradeCategory
     * codes were put in the map. A null argument also gives null, since no null key was stored. A
     * new WifiUpgradeCategory operation needs its own put in the static block, or this method
     * returns null for it.
     */
    public static String getCategory(String operation){
        return categoryByOperation.get(operation);
    }

    /**
     * Its category field is named CATEGORY, as are the category fields of VideoCategory,
     * PayCategory, NetworkCategory, DownloadTechCategory and SelfUpgradeCategory. The bare name
     * therefore says nothing about the group, so qualify it with the nested class. Its three
     * operation codes are "933", "934" and "943".
     */
    public static class SplashCategory{
        public static final String CATEGORY = "5005";
        public static final String SPLASH_CLICK = "933"; //点击
        public static final String SPLASH_EXPOSURE = "934"; //曝光
        public static final String SPLASH_NO_OPS_EXIT = "943"; //退出

    }
    /**
     * Together with AppEventCategory, this class fills the range "7000" to "7026" with no code
     * declared in both. This class holds "7014" to "7019" plus "7024", and AppEventCategory holds
     * the rest, so a new 70xx code should be checked against both classes.
     */
    public static class WifiUpgradeCategory {
        /**
         * The value that every entry in the static map points to, and so the result getCategory
         * gives for each of the seven operations below.
         */
        public static final String WIFI_UPGRADE_CATEGORY = "10010";

        /**
         * These fields are not declared in numeric order, and most of their names start with
         * OPERATION_NAME_AUTO_. AppEventCategory uses the same names without AUTO_ but with
         * different values, for example "7007" there against "7015" here.
         */
        public static final String OPERATION_NAME_AUTO_UPGRADE = "7014";
        public static final String OPERATION_NAME_AUTO_SUCCEED_DOWNLOAD_WHEN_UPGRADE = "7015";
        public static final String OPERATION_NAME_AUTO_FAIL_DOWNLOAD_WHEN_UPGRADE = "7016";
        public static final String OPERATION_NAME_AUTO_UPGRADE_INSTALL_START = "7017";
        public static final String OPERATION_NAME_AUTO_UPGRADE_INSTALL_SUCC = "7018";
        public static final String OPERATION_NAME_AUTO_UPGRADE_INSTALL_FAIL = "7019";
        /**
         * Declared last, and it skips ahead of the sequence: "7020" to "7023", which fall between
         * "7019" and this code, belong to AppEventCategory.
         */
        public static final String OPERATION_NAME_AUTO_UPGRADE_CANCEL_DOWNLOAD = "7024";
    }

    /**
     * The annotation on the class makes javac warn wherever the class or its fields are
     * referenced. The constants still compile and keep their values.
     */
    @Deprecated
    public static class GatherAppCategory{
        public static final String GATHER_APP_CATEGORY = "10009";
        public static final String NAME_GATHER_APP = "9001";
    }
    public static class TechCategory {
        public static final String TECH_CATEGORY = "10007";

        /* 废弃 */
        @Deprecated
        public static final String NAME_TECH_IP_CACHE = "701";

        /* 废弃 */
        @Deprecated
        public static final String NAME_ALARM_DELAY = "702";

        /* 废弃 */
        @Deprecated
        public static final String NAME_ALARM_DELAY_EXECUTE = "703";
        /* 废弃 */
        @Deprecated
        public static final String NAME_APP_ACTIVE = "704";

        /**
         * Only this splash code in the class is deprecated. The splash codes "706" to "710" that
         * follow are not.
         */
        @Deprecated
        public static final String OPER_SPLASH_API_REQUEST = "705";
        /**
         * These splash codes pair with TECH_CATEGORY, not with SplashCategory.CATEGORY, whose own
         * splash operations are "933", "934" and "943". Sending one of these with the other
         * category code yields a pair that neither class declares.
         */
        public static final String OPER_SPLASH_IMAGE_DOWNLOAD = "706";
        public static final String OPER_SPLASH_TIMELEY = "707";
        public static final String OPER_SPLASH_FAIL_GET_IMAGE = "708";
        public static final String OPER_SPLASH_PLUGIN_LOAD = "709";
        public static final String OPER_SPLASH_EXIT_REASON = "710";

        /**
         * Together with the lines below, this continues the contiguous run up to "716", one code
         * per field, in numeric order.
         */
        public static final String NAME_LAST_IMEI = "711";
        public static final String FORUM_MSG_CONTENT_ERROR = "712";

        public static final String GAME = "713";

        /* application not responding */
        public static final String ANR ="714";

        public static final String NAME_VERSION_ERROR = "715";

        //点击详情页下载按钮，到下载完成失败的采集
        public static final String NAME_DOWNLOAD = "716";
        // 预约日历
        public static final String BOOK_CHECK_RELEASE_NET = "930"; // 判断是否可以发布的网络状态，如没网，则是 no network
        /**
         * The four booking codes are declared in the order "930", "929", "932", "931". "930" is
         * also declared as ClickCategory.CLICK_ENTER_BEAUTY_ALBUM, so only the category sent with
         * it distinguishes the two.
         */
        public static final String BOOK_WRITE_DOWNLOAD_TIME = "929";
        public static final String BOOK_CHECK_RELEASE_ENTRANCE = "932"; // 进入预约发布编辑页点击预检查的错误
        public static final String BOOK_CREATE_CALENDAR = "931"; //创建游戏预约日历全都失败了
    }
    /**
     * Codes "601" to "613" are contiguous and declared in numeric order, all paired with
     * FORCE_CATEGORY.
     */
    public static class ForceInstallAndUninstallCategory {
        public static final String FORCE_CATEGORY = "10006";

        /**
         * From "601" to "608", install and uninstall codes alternate, odd for install and even for
         * uninstall. The uninstall counterpart of an install code is therefore the next value up,
         * for example FORCE_INSTALL_FAIL "607" and FORCE_UNINSTALL_FAIL "608".
         */
        public static final String FORCE_HAS_INSTALL_LIST = "601";	//已经安装好的
        public static final String FORCE_HAS_UNINSTALL_LIST = "602";	//未安装的

        public static final String FORCE_START_INSTALL = "603";	//开始安装
        public static final String FORCE_START_UNINSTALL = "604";	//开始卸载

        public static final String FORCE_INSTALL_SUCC = "605";	//安装成功
        public static final String FORCE_UNINSTALL_SUCC = "606"; //卸载成功

        public static final String FORCE_INSTALL_FAIL = "607";	//安装失败
        public static final String FORCE_UNINSTALL_FAIL = "608"; //卸载失败


        /**
         * After the alternating pairs, "609" to "612" follow in declaration order.
         * FORCE_STRART_INSTALL "613" is a different string from FORCE_START_INSTALL "603", so the
         * two identifiers report different operation codes.
         */
        public static final String FORCE_DOWNLOAD_START = "609";	//下载开始
        public static final String FORCE_DOWNLOAD_PAUSE = "610";	//下载暂停
        public static final String FORCE_DOWNLOAD_FAILED = "611";	//下载失败
        public static final String FORCE_DOWNLOAD_SUCCESS = "612";	//下载成功
        public static final String FORCE_STRART_INSTALL = "613";	//开始安装
    }


    /**
     * The largest group. Most of its codes are four-digit "50xx" and "51xx" values, but it also
     * holds three-digit ones: "878", "891" to "895", "925" to "928" and "930". The fields are not
     * in numeric order, so search for a value before adding a code, to avoid reusing one already
     * declared here.
     */
    public static class ClickCategory {
        public static final String CLICK_CATEGORY = "10005";

        /**
         * The first codes are not in numeric order: "5007" is declared before "5005" and "5006".
         */
        public static final String NAME_CLICK_All_UPGRADE = "5001";
        public static final String NAME_SIGN = "5002";
        public static final String OPERATION_NAME_CLICK_LAUNCHER_SPLASH = "5003";
        public static final String CLICK_SIMPLE_GC_BOTTOM_CANCEL = "5007";
        public static final String PULL_UP_GAMECENTER = "5005";
        public static final String PULL_UP_CONFIG_SIMPLE_GC_PAGE = "5006";


        /**
         * Declared in descending order, from "5014" down to "5012".
         */
        public static final String NAME_CLICK_SINGLE_UNINSTALL = "5014";
        public static final String NAME_VIEW_DOWNLOAD_HISTORY = "5013";
        public static final String NAME_CLICK_CLEAR_RECORDS = "5012";

        /**
         * "5044" and "5045" are consecutive. The two Click_ codes below them jump to "5046" and
         * "5070".
         */
        public static final String NAME_NO_SAPCE_DIALOG = "5044";
        public static final String NAME_NO_SAPCE_DIALOG_TO_FILE_MANAGER = "5045";
        public static final String Click_SEARCH_CHANGE = "5046";
        public static final String Click_SEARCH_CLEAR_RECORD = "5070";


        public static final String NAME_CLICK_WIFI_LOGIN_ENTRY = "5042";

        public static final String CLICK_EVENT_SIGN_IN_GIVE_SCORE = "5035";

        /**
         * Five three-digit codes, "891" to "895", declared in the order 894, 893, 892, 891, 895,
         * inside a class that otherwise uses mostly four-digit codes.
         */
        public static final String CLICK_FEEDBACK_IN_NOT_SUPPORT_DIALOG = "894";
        public static final String CLICK_OK_IN_NOT_SUPPORT_DIALOG = "893";
        public static final String SHOW_FEEDBACK_DIALOG_FOR_SEARCH_REAULTE = "892";
        public static final String SUBMIT_SUCCESSFUL_FOR_SEARCH_FEEDBACK = "891";
        public static final String SHOW_NOT_SUPPORT_DIALOG = "895";



        public static final String CLICK_HOT_APP_ITEM = "878";


        /**
         * "5034" and "5033" here are declared again in SearchCategory, as NAME_ASSOCI_SEARCH and
         * NAME_ASSOCI_SEARCH_RESULT. The same operation string therefore belongs to different
         * constants, depending on the category sent with it.
         */
        public static final String NAME_CLICK_SCORE_CREDIT_DETAIL = "5034";
        public static final String NAME_CLICK_SCORE_CREDIT_ENTRY = "5037";
        public static final String CLICK_LOGIN = "5033";
        public static final String NAME_CLICK_GIFT_RECEV = "5038";
        public static final String NAME_CLICK_GIFT_RECEV_SUCCESS = "5039";

        /**
         * "5021" to "5027" are contiguous and declared in numeric order.
         */
        public static final String NAME_CLICK_INSTALL_REQUIRED_WIFI_ALL = "5021";
        public static final String NAME_CLICK_INSTALL_REQUIRED_NO_WIFI_ALL = "5022";
        public static final String NAME_CLICK_INSTALL_REQUIRED_NO_WIFI_DIALOG_CONTINUE = "5023";
        public static final String NAME_CLICK_INSTALL_REQUIRED_NO_WIFI_DIALOG_CANCEL = "5024";
        public static final String NAME_CLICK_INSTALL_REQUIRED_JUMP_MARKET = "5025";
        public static final String NAME_CLICK_SETTING_CLEAR_CACHE = "5026";
        public static final String NAME_CLICK_SETTING_CHECK_UPGRADE = "5027";

        public static final String NAME_CLICK_NBEANSTORE_FROM_GIFT = "5069";
        /**
         * The digits in these names do not follow the codes. Names 1 to 3 are "5015" to "5017",
         * name 4 is "5055", and names 5 and 6 further down are "5067" and "5068".
         */
        public static final String extraCodeClick1 = "5015";
        public static final String extraCodeClick2 = "5016";
        public static final String extraCodeClick3 = "5017";
        public static final String extraCodeClick4 = "5055";

        /**
         * "5122" to "5125" are contiguous. The name-change codes "5120" and "5121" below fill the
         * two values just before them.
         */
        public static final String NAME_CLICK_OPEN_GUIDE_INSTALL = "5122";// 跳转设置页“一键安装”
        public static final String NAME_CLICK_OPEN_GUIDE_SHOW_FAILED = "5123"; // 跳转设置页“弹出失败”
        public static final String NAME_CLICK_OPEN_GUIDE_SKIP = "5124"; // 跳转设置页“跳过”
        public static final String NAME_CLICK_OPEN_GUIDE_UEP = "5125"; // 跳转设置页“UEP”

        public static final String CLICK_CHANGE_NAME = "5120";
        public static final String CLICK_CHANGE_NAME_SUCCESS = "5121";

        public static final String extraCodeClick5 = "5067";
        public static final String extraCodeClick6 = "5068";
        /**
         * "5080" to "5082" are contiguous and follow "5078" and "5079", which are declared further
         * down.
         */
        public static final String OPERATION_NAME_HOT_WORD_CLICK ="5080" ;
        public static final String OPERATION_NAME_SKIP_LAUNCHER ="5081";
        public static final String OPERATION_NAME_EXIT_LAUNCHER ="5082";
        /**
         * The four update-manager codes are "5119", "5111", "5118" and "5110". The values between
         * them, "5112" to "5117", are used by NotifyCategory and by other fields of this class.
         */
        public static final String CLICK_UPDATE_MANAGER_FROM_MINE ="5119"; // 我的中发起升级
        public static final String CLICK_UPDATE_MANAGER_IGONRE_UPDATE ="5111";  // 忽略掉升级点击次数
        public static final String CLICK_UPDATE_MANAGER_ABNORMAL_UPDATE ="5118";
        public static final String CLICK_UPDATE_MANAGER_MORE_UPDATE ="5110";

        public static final String CLICK_FLOAT_AD ="5091";

        /**
         * "5051" to "5053" are contiguous. CLICK_OPEN_PHONE_PROTOCOL "5155" sits numerically next
         * to the launch and settings codes "5150" to "5154" declared further down.
         */
        public static final String CLICK_OPEN_PHONE_ENTER_MAINMENU = "5051";
        public static final String CLICK_OPEN_PHONE_BACK_ENTER_MAINMENU = "5052";
        public static final String CLICK_INSTALL_REQUIRE_BACK_ENTER_MAINMENU = "5053";
        public static final String CLICK_OPEN_PHONE_PROTOCOL = "5155";

        /**
         * "5083" to "5087" plus CLICK_MINE_GIFT "5097", declared out of numeric order.
         */
        public static final String CLICK_GET_SCORE_CREDIT = "5085";
        public static final String CLICK_MINE_CREDIT = "5083";
        public static final String CLICK_MINE_GET_SCORE = "5084";
        public static final String CLICK_MINE_GIFT = "5097";   //“我的”界面gift入口点击次数
        public static final String CLICK_GET_SCORE_DAILY_SIGIIN = "5086";
        public static final String CLICK_GET_SCORE_GIFT = "5087";


        /**
         * "5093" to "5096" are contiguous, with comments on the two middle codes only.
         */
        public static final String RESERVE_DOWNLOAD_SHOW_RESERVE_DIALOG = "5093";
        //继续下载游戏
        public static final String RESERVE_DOWNLOAD_DIALOG_CLICK_RESUME = "5094";
        // 预约下载游戏的点击次数
        public static final String RESERVE_DOWNLOAD_DIALOG_CLICK_RESERVE = "5095";

        public static final String RESERVE_DOWNLOAD_RESERVED_CLICK_RESUME = "5096";

        /**
         * This group covers "5071" to "5079" plus "5092". The success and failure codes "5078" and
         * "5079" are declared before the "5071" to "5077" run.
         */
        public static final String NAME_SERACH_HD_PIC_DOWNLOAD_SUCCESS = "5078";  //皮肤下载成功
        public static final String NAME_SERACH_HD_PIC_DOWNLOAD_FAIL = "5079";  //皮肤下载失败
        public static final String NAME_CLICK_SERACH_HD_PIC_DOWNLOAD_NO_SPACE = "5092";

        public static final String NAME_SERCH_RESULT_CLICK_HD_PIC = "5071";
        public static final String NAME_SERCH_RESULT_HD_PIC_DIALOG_DOWNSUCCESS_APP_OPEN = "5072";
        public static final String NAME_SERCH_RESULT_HD_PIC_DIALOG_DOWNSUCCESS_APP_CANCERL = "5073";
        public static final String NAME_SERCH_RESULT_HD_PIC_DIALOG_DOWNLOAD = "5074";
        public static final String NAME_SERCH_RESULT_HD_PIC_DIALOG_DOWNLOAD_CANCERL = "5075";
        public static final String NAME_SERCH_RESULT_HD_PIC_APP_OPEN = "5076";
        public static final String NAME_SERCH_RESULT_HD_PIC_APP_OPEN_CANCERL = "5077";

        public static final String NEW_USER_NOTIFICATION_TIMING = "5158";   //新用户通知栏定时弹出点击次数

        public static final String CLICK_WLAN_AUTO_UPDATE = "5114";      // Wifi下自动下载更新开关

        /**
         * "5115" to "5117" are contiguous and sit just after CLICK_WLAN_AUTO_UPDATE "5114".
         */
        public static final String CLICK_INSTANT_DOWNLOAD_OK = "5115";
        public static final String CLICK_INSTANT_DOWNLOAD_CANCEL = "5116";
        public static final String CLICK_INSTANT_DOWNLOAD_PROGRESS_CANCEL = "5117";

        /**
         * Three-digit codes "925" to "928" and "930", declared out of order among four-digit ones.
         */
        public static final String CLICK_OPEN_COLLAPSE_COUPONS = "928";

        public static final String CLICK_CHOUJIANG_CARD_CHANGE = "5100";    // 转换成积分

        public static final String CLICK_COUPON_RULE = "925";
        public static final String CLICK_ENTER_BEAUTY_ALBUM = "930";    // 进入美化专区专辑

        public static final String CLICK_COUPON_ALL = "926";     // 进入我的应用列表中的优惠券界面数据
        public static final String CLICK_COUPON_PAY = "927";

        /**
         * "5088" to "5090" are contiguous and fill the values between CLICK_GET_SCORE_GIFT "5087"
         * and CLICK_FLOAT_AD "5091".
         */
        public static final String NBEAN_CHANGE_TO_SCORE = "5088";
        public static final String NBEAN_CHANGE_TO_SCORE_GUIDE = "5089";
        public static final String NBEAN_CHANGE_TO_SCORE_ENTER_CREDIT = "5090";

        public static final String OPER_MONITOR = "5101";

        /**
         * "5174" to "5177" are contiguous. The settings codes right after them continue the
         * sequence at "5178" to "5180".
         */
        public static final String BOOK_CLICK = "5174";  // 点击
        public static final String BOOK_INTENT_LOGIN = "5175";   // 请求登陆
        public static final String BOOK_LOGIN_SUCCESS = "5176";   // 登陆成功
        public static final String BOOK_LOGIN_FAILED = "5177";   // 登陆失败

        public static final String  CLICK_SETTING_AUTO_DELETE_APK = "5178";  // 设置页面点击自动删除安装包

        public static final String CLICK_SETTING_MSG_NOTIFY = "5179";  // 设置页面点击关闭消息提醒

        public static final String CLICK_SETTING_CHECK_UPDATE = "5180";  // 设置页面 、点击更新app升级

        /**
         * "5105" to "5109" are contiguous and declared in numeric order.
         */
        public static final String ABROAD_MSG_SHOW = "5105"; //接收二次消息展示
        public static final String ABROAD_MSG_CLICK = "5106"; //海外推送消息点击的次数
        public static final String ABROAD_MSG_DELETE = "5107"; //海外推送消息被清理的次数
        public static final String ABROAD_MSG_NOT_ALLOW_SHOW_NOTIFY = "5108";//海外推送，后台不允许发通知的次数
        public static final String CLICK_DOWNLOAD_MANAGER_MORE_TASK = "5109"; //下载管理更多任务入口的点击次数

        /**
         * Declared in the order "5171", "5170", "5172", "5173".
         */
        public static final String LOGIN_DOWNLOAD_MANAGER_LOGIN_SUCCESS = "5171";
        public static final String LOGIN_DOWNLOAD_MANAGER_CLICK = "5170";
        public static final String LOGIN_DOWNLOAD_MANAGER_LOGIN_FAILED = "5172"; // 四个魔方登陆失败
        public static final String LOGIN_DOWNLOAD_MANAGER_LOGIN_SHOW = "5173"; // 四个魔方展现


        /**
         * The five codes "5150" to "5154" are declared as 5154, 5153, 5150, 5151, 5152.
         */
        public static final String CLICK_SETTING_PROTOCOL = "5154";

        public static final String CLICK_SETTING_ABOUT_US = "5153";

        public static final String CLICK_LAUNCH_CTA_PROTOCOL = "5150";

        public static final String CLICK_LAUNCH_CTA_PASS = "5151";

        public static final String CLICK_LAUNCH_CTA_SHOW = "5152";

        /**
         * "5130" to "5139" are contiguous in value, but QRCODE_ENTER_H5 "5131" is declared after
         * QRCODE_ENTER_APPDETAIL "5132".
         */
        public static final String QRCODE_SCAN = "5130";
        public static final String QRCODE_ENTER_APPDETAIL = "5132";
        public static final String QRCODE_ENTER_H5 = "5131";
        public static final String QRCODE_ENTER_SEARCH = "5133";
        public static final String QRCODE_ENTER_INSTANT = "5134";
        public static final String QRCODE_ENTER_BROWSER = "5135";
        public static final String QRCODE_ENTER_COPY = "5136";
        public static final String QRCODE_CANCEL_BROWSER = "5137";
        public static final String QRCODE_CANCEL_COPY = "5138";
        public static final String QRCODE_ENTER_BROWSER_FAILED = "5139";

        public static final String CLICK_SHORT_VIDEO_DETAIL_DIALOG_OK = "5140"; // 点击短视频详情页流量提示弹窗“立即播放”按钮
        public static final String CLICK_SHORT_VIDEO_DETAIL_DIALOG_CANCEL = "5141"; // 点击短视频详情页流量提示弹窗“暂不播放”按钮
        public static final String CLICK_SHORT_VIDEO_DETAIL_OPEN = "5142"; // 短视频详情页弹窗不再提示


        /**
         * "5144" to "5147", with SETTING_NAME_AUTO_UPDATE_WIFI_ONLY "5144" declared last.
         */
        public static final String DIALOG_AUTO_UPDATE_SHOW = "5145";
        public static final String DIALOG_AUTO_UPDATE_CLICK_OK = "5146";
        public static final String DIALOG_AUTO_UPDATE_CLICK_CANCEL = "5147";
        public static final String SETTING_NAME_AUTO_UPDATE_WIFI_ONLY = "5144";

        /**
         * "5143" lies numerically between the short-video codes "5140" to "5142" and the
         * auto-update codes from "5144".
         */
        public static final String CLICK_DYNAMIC_COMPONENT_DURATION = "5143"; // 应用详情页动态组件，关联组件下载理解总耗时

        /**
         * "5126" to "5129" are contiguous. The similarly named game-folder codes "5148" and "5149"
         * are declared at the end of the class.
         */
        public static final String CLICK_HOT_APP_FOLDER_UPDATE = "5126";
        public static final String CLICK_HOT_APP_FOLDER_REFRESH = "5127";
        public static final String CLICK_HOT_APP_FOLDER_SEARCH = "5128";
        public static final String CLICK_HOT_APP_FOLDER_SWITCH = "5129";

        public static final String STATUS_AUTO_UPDATE_SELF_SWITCH = "5156";

        public static final String RED_DOT_BIZ_SHOW = "5157";

        /**
         * Eleven consecutive codes, "5159" to "5169", in declaration order. "5159" to "5161" are
         * also declared in GameFunctionCategory as ENTER_VERIFY, VERIFY_SUCCESS and CANCEL_VERIFY,
         * so only the category code tells them apart.
         */
        public static final String FLOATING_IS_ALLOW_REQUEST_FALSE = "5159";
        public static final String FLOATING_REQUEST = "5160";
        public static final String FLOATING_REQUEST_RESULT = "5161";
        public static final String FLOATING_REQUEST_URL_NO = "5162";
        public static final String FLOATING_REQUEST_URL = "5163";
        public static final String FLOATING_RECEIVE_URL_SUC = "5164";
        public static final String FLOATING_SHOW_SUCCESS = "5165";
        public static final String FLOATING_SHOW_FAILED = "5166";
        public static final String FLOATING_DISMISS_AUTO = "5167";
        public static final String FLOATING_DISMISS_HAND = "5168";
        public static final String FLOATING_ACTIVITY_JUMP = "5169";

        public static final String CLICK_HOT_GAME_FOLDER_UPDATE = "5149";
        public static final String CLICK_HOT_GAME_FOLDER_SEARCH = "5148";


    }

    /**
     * "401" to "412" are contiguous and declared in numeric order, one per field.
     */
    public static class PushCategory{
        public static final String PUSH_CATEGORY = "10004";
        public static final String PUSH_ARRIVE = "401";  // 接收到推送
        public static final String PUSH_SHOW = "402";  // 展现推送
        public static final String PUSH_CLICK = "403";  // 单条推送的点击
        public static final String PUSH_DELETE = "404";  // 推送消息的删除

        public static final String PUSH_NOT_ALLOW = "405"; // 通知栏禁止接收某个通道的推送
        public static final String PUSH_SHOW_NOTIFICATION_FAILED = "406"; // 通知栏展现失败
        public static final String PUSH_DELETE_OVERDUE = "407"; //已过期推送
        public static final String PUSH_FAILED_CHECK = "408"; //收到推送失败原因链表

        public static final String PUSH_SERVICE_ERROR = "409"; //push服务挂掉

        public static final String PUSH_NOTIFICATION_ENABLE = "410"; // 用户禁止接收系统通知的次数

        public static final String OPUSH_REGISTER_ID = "411"; // push register id

        public static final String PUSH_JUMP_RESULT = "412"; // push跳转任何页面成功与否


    }

    /**
     * 应用相关，类型，操作。之间的对应关系，一一对应。
     */
    public static class AppEventCategory{
        /**
         * Its operation codes are "7000" to "7013", "7020" to "7023", "7025" and "7026", plus the
         * three-digit "308" and "309". None of them is in the static map, so getCategory returns
         * null for them, and callers pair them with APP_EVENT_CATEGORY themselves.
         */
        public static final String APP_EVENT_CATEGORY = "10003";

        public static final String OPERATION_NAME_DOWNLOAD = "7000";

        public static final String OPERATION_NAME_VIEW_DETAIL = "7001";
        public static final String OPERATION_NAME_DETAIL_DOWNLOAD = "7002";

        public static final String OPERATION_NAME_RETRY_DOWNLOAD = "7003";
        public static final String OPERATION_NAME_CANCEL_DOWNLOAD = "7004";

        /**
         * 下载成功
         */
        public static final String OPERATION_NAME_SUCCEED_DOWNLOAD = "7005";
        public static final String OPERATION_NAME_FAIL_DOWNLOAD = "7006";
        /**
         * These two have the same names as WifiUpgradeCategory's "7015" and "7016" apart from the
         * AUTO_ part, but different values. Pick the class that matches the category being sent.
         */
        public static final String OPERATION_NAME_SUCCEED_DOWNLOAD_WHEN_UPGRADE = "7007";
        public static final String OPERATION_NAME_FAIL_DOWNLOAD_WHEN_UPGRADE = "7008";
        public static final String OPERATION_NAME_INSTALL_START = "7009";
        public static final String OPERATION_NAME_INSTALL_SUCC = "7010";
        public static final String OPERATION_NAME_INSTALL_FAIL = "7011";

        /**
         * "7013" is declared before "7012".
         */
        public static final String OPERATION_NAME_DETAIL_UPGRADE = "7013";
        public static final String OPERATION_NAME_UPGRADE = "7012";

        /**
         * Same name as WifiUpgradeCategory's "7024" apart from AUTO_, but with the value "7025".
         */
        public static final String OPERATION_NAME_UPGRADE_CANCEL_DOWNLOAD = "7025";

        public static final String OPERATION_NAME_UPGRADE_INSTALL_START = "7020";
        public static final String OPERATION_NAME_UPGRADE_INSTALL_SUCC = "7021";
        public static final String OPERATION_NAME_UPGRADE_INSTALL_FAIL = "7022";

        public static final String OPERATION_NAME_OPEN_APP = "7023";

        /**
         * Three-digit codes in a class of "70xx" codes. "308" is also declared as
         * SelfUpgradeCategory.UIEvents.CANCEL_DOWNLOAD_DIALOG, under another category.
         */
        public static final String CARD_CLICK = "308";
        public static final String TIPS_CARD_SHOW_NOT_CLICK = "309";
        public static final String OPERATION_NAME_DOWNLOAD_BY_GP = "7026";

    }

    /**
     * 客户端相关，类型，操作。之间的对应关系，一一对应。
     */
    public static class ClientCategory{
        /**
         * "201" to "205" are contiguous. "201" to "203" are also declared in
         * SelfUpgradeCategory.QueryEvents, where they pair with "2052" instead.
         */
        public static final String CLIENT_CATEGORY = "10002";
        public static final String LAUNCH = "201";  // 游戏中心启动次数
        public static final String CLIENT_UPGRADE = "202";
        public static final String CLIENT_UPGRADE_FAIL = "203";
        public static final String EXIT = "204";
        /**
         * 游戏中心内存泄露。
         */
        @Deprecated
        public static final String MEMORY_LEAK = "205";
    }

    /**
     * 通知栏相关，通知栏中推送信息相关操作的统计。对应关系，一一对应。
     */
    public static class NotifyCategory{
        /**
         * The same string as SearchBoxCategory.EXPOSURE_CATEGORY. The operation codes here ("5028"
         * to "5030", "5112", "5113") and there ("101") do not overlap, so a category and operation
         * pair still points to one constant.
         */
        public static final String NOTIFY_CATEGORY = "1005";

        public static final String NAME_EVENT_SHOW_NOTIFICATION_LOCAL = "5028";
        public static final String NAME_CLICK_NOTIFICATION_LOCAL = "5029";
        public static final String NAME_CLEAR_NOTIFICATION_LOCAL = "5030";
        public static final String RECEIVE_UPGRADE_NOTIFICATION = "5113";
        public static final String CLICK_UPGRADE_NOTIFICATION = "5112";
    }

    /**
     * Net 相关。
     */
    public static class NetCategory{
        /**
         * A six-digit category code, paired with the single operation "1007".
         */
        public static final String NET_EVENT = "100111";
        public static final String NAME_NET_REQUEST = "1007";
    }

    /**
     * Search Box 相关。
     */
    public static class SearchBoxCategory{
        /**
         * Has the same field name as ExpCategory.EXPOSURE_CATEGORY but the value "1005", not
         * "1004". Static-importing the bare name from both classes would make its uses ambiguous.
         */
        public static final String EXPOSURE_CATEGORY = "1005";
        public static final String OPERATION_TEXT_EXP = "101";
    }

    public static class ExpCategory {
        /**
         * "901" fits numerically into AppExpCategory's "900" to "909" run, but it pairs with
         * "1004", not "1003".
         */
        public static final String EXPOSURE_CATEGORY = "1004";

        public static final String NAME_FLOAT_EXPOSURE = "901";  // 漂浮窗体曝光
    }

    public static class AppExpCategory{
        /**
         * Its codes are "900" to "909" without "901", declared out of order, plus the three-digit
         * "303" below the javadoc.
         */
        public final static String APP_EXPOSURE_CATEGORY = "1003";
        public final static String OPERATION_NAME_APPINIT_EXPO = "900";
        public final static String OPERATION_NAME_INSTANT_EXPO = "903";
        public final static String OPERATION_NAME_EXP = "902";
        public final static String OPERATION_NAME_VIDEO_EXPO = "909";
        public final static String OPERATION_NAME_BOARD_EXPO = "904";
        public final static String OPERATION_NAME_THREAD_EXPO = "905"; // 话题曝光
        public final static String OPERATION_NAME_SEARCH_KEYWORD_EXPO = "906"; // 关键词曝光
        public final static String OPERATION_NAME_FORUM_BOARD_FOLLOW_GATHER_EXPO = "907"; // 关注的综合圈曝光
        public final static String OPERATION_NAME_BANNER_EXPO = "908"; // 社区Banner曝光
        /**
         * web异常
         */
        public final static String OPERATION_NAME_WEB_EXCEPTION = "303";
    }

    public static class CrashCategory{
        /**
         * A single operation, "302". SelfUpgradeCategory.UIEvents also declares "302", under
         * "2052".
         */
        public final static String CRASH_CATEGORY = "2003";

        public final static String CRASH = "302";
    }

    public static class ModuleCategory{

        /**
         * Declares only "301" and "304". The values in between appear elsewhere: "302" in
         * CrashCategory and "303" in AppExpCategory, each under its own category.
         */
        public final static String MODULE_CATEGORY = "1002";

        public final static String MODULE_CLICK = "301";
        public final static String MODULE_EXIT_CLICK = "304";

    }

    public static class SearchCategory{
        /**
         * "5031" to "5034", declared as 5032, 5031, 5034, 5033. The last two repeat ClickCategory
         * values, so they must be sent with SEARCH_CATEGORY.
         */
        public static final String SEARCH_CATEGORY = "10012";
        public static final String NAME_CLICK_SEARCH = "5032";
        public static final String EVENT_SEARCH_RESULT = "5031";
        public static final String NAME_ASSOCI_SEARCH = "5034";
        public static final String NAME_ASSOCI_SEARCH_RESULT = "5033";
    }

    public static class DetailCategory{
        /**
         * Holds "5501" to "5540" and the three-digit "808" to "822", neither group in numeric
         * order.
         */
        public static final String DETAIL_CATEGORY = "10011";
        public static final String CLICK_DETAIL_PERMISSION = "5513";
        public static final String CLICK_DETAIL_REPORT = "5514";
        public static final String CLICK_DETAIL_REPORT_SUBMIT = "5515";
        public static final String CLICK_DETAIL_WRITE_COMMENT = "5516";
        public static final String CLICK_DETAIL_COMMENT_SUBMIT = "5517";
        public static final String CLICK_DETAIL_COMMENT_ALL = "5518";
        public static final String CLICK_DETAIL_COMMENT_GOOD = "5519";
        public static final String CLICK_DETAIL_COMMENT_MIDDLE = "5520";
        public static final String CLICK_DETAIL_COMMENT_BAD = "5521";
        /**
         * Numerically the last code in the "55xx" run, declared in the middle of the list.
         */
        public static final String CLICK_DETAIL_COMMENT_HOT = "5540"; //热度选项
        public static final String CLICK_DETAIL_INSTALL_AT_DETAIL_TAB ="5522";
        public static final String CLICK_DETAIL_INSTALL_AT_COMMENT_TAB ="5523";
        public static final String CLICK_DETAIL_INSTALL_AT_RECOMMEND_TAB ="5524";
        /**
         * "5539" and "5538" are declared in descending order, after which the values jump back to
         * "5525".
         */
        public static final String CLICK_DETAIL_WELFARE_PRIVILEGE_ALL = "5539";
        public static final String CLICK_DETAIL_WELFARE_PRIVILEGE_ITEM = "5538";
        public static final String CLICK_DETAIL_TAB_WELFARE = "5525";
        public static final String CLICK_DETAIL_INSTALL_AT_WELFARE_TAB = "5526";
        public static final String CLICK_DETAIL_QUALITY_TAG = "5505";
        public static final String CLICK_DETAIL_SELF_TEST = "5504";
        public static final String CLICK_DETAIL_TAB_RECOMMEND = "5503";
        public static final String CLICK_DETAIL_TAB_COMMENT = "5502";
        public static final String CLICK_DETAIL_TAB_DETAIL = "5501";
        public static final String CLICK_DETAIL_WELFARE_GIFT_ITEM = "5527";
        public static final String CLICK_DETAIL_WELFARE_GIFT_ALL = "5528";
        public static final String CLICK_DETAIL_TAB_FEATURE_INFO = "814";
        public static final String CLICK_DETAIL_BOOK_IN_BIG_BUTTON = "820"; // app info的预约按钮
        public static final String CLICK_DETAIL_BOOK_IN_DETAIL_TAB = "821"; //新详情页中信息列表上的预约按钮
        public static final String CLICK_DETAIL_TAB_BOOK_LOTTERY = "822"; //新详情页中预约奖励卡片
        public static final String CLICK_DETAIL_WELFARE_STRATEGY_ITEM = "5529"; //福利界面攻略专区点击item
        public static final String CLICK_DETAIL_WELFARE_ACTIVE_ITEM = "5530"; //福利界面活动专区点击item
        public static final String CLICK_DETAIL_WELFARE_ACTIVE_ALL = "5531"; //福利界面活动专区点击
        public static final String CLICK_DETAIL_WELFARE_ENTER_FORUM = "5532"; //福利界面点击进入厂商论坛
        public static final String CLICK_DETAIL_DETAIL_TAB_CARD_TITLE = "5533"; // 新详情Info界面中卡片上部标题被点击
        public static final String CLICK_DETAIL_RECOMMEND_TAB_CARD_TITLE = "5534"; // 推荐信息标题被点击
        public static final String CLICK_DETAIL_WELFARE_THREAD_STRATEGY_ITEM = "5535"; // 福利Tab的 热门攻略item
        public static final String CLICK_DETAIL_SAFE_LABLE = "5536"; // 游戏的安全标被点击
        public static final String CLICK_DETAIL_CHECK_REPORT = "5537"; // 游戏的详细检测报告被点击

        //应用desc伸缩模块
        public static final String CLICK_DETAIL_APP_DESC_EXPAND_MORE = "5509";
        /**
         * Closes the pair "5509"/"5510", which is not deprecated, unlike the next pair
         * "5511"/"5512".
         */
        public static final String CLICK_DETAIL_APP_DESC_PICK_UP = "5510";

        //新版应用desc伸缩模块
        @Deprecated
        public static final String CLICK_DETAIL_NEW_DESC_EXPAND_MORE = "5511";
        @Deprecated
        public static final String CLICK_DETAIL_NEW_DESC_PICK_UP = "5512";

        /**
         * Part of the three-digit "808" to "822" group, which is spread through the class: "814"
         * and "820" to "822" above, "811" and "815" to "819" here, and "808" to "813" at the end.
         */
        public static final String CLICK_DETAIL_TAB_FORUM_ENTRANCE = "811";

        public static final String CLICK_DETAIL_TAB_COMMENT_SCROLL = "815";    // 滑动的点击
        public static final String CLICK_DETAIL_TAB_COMMENT_EXPAND = "816";   // 展开的点击

        public static final String CLICK_DETAIL_TAB_JUMP_COMMENT = "817";    // 跳到评论页面
        public static final String CLICK_DETAIL_TAB_INTRO = "818";    //跳到简介页面
        public static final String CLICK_DETAIL_TAB_TRUMP = "819";   //跳到问答页面


        /**
         * "5506" to "5508" are contiguous and fill the values between CLICK_DETAIL_QUALITY_TAG
         * "5505" and the description codes "5509".
         */
        public static final String CLICK_DETAIL_APP_TAG = "5506";
        public static final String CLICK_DETAIL_ADVER = "5507";
        public static final String CLICK_DETAIL_SCREEN_SHOTS = "5508";

        public static final String CLICK_DETAIL_GAME_ACCELERATE = "808"; //加速

        public static final String CLICK_DETAIL_TAB_FORUM = "809";
        public static final String CLICK_DETAIL_TAB_FORUM_SINGLE = "810";
        public static final String CLICK_DETAIL_TAB_WELFARE_ENTRANCE = "813";
        public static final String CLICK_DETAIL_TAB_WELFARE_SINGLE = "812";
    }

    public static class WelfareCategory {
        /**
         * Shares "100114" with VipCategory.VIP_CATEGORY. This class uses "1401" to "1427" and
         * "1450" to "1467", and VipCategory uses "1428" to "1449", so no operation string is
         * declared in both. A category and operation pair therefore still names one constant.
         */
        public static final String WELFARE_CATEGORY = "100114";

        public static final String CLICK_WELFARE_PLATFORM = "1401"; //平台礼包

        public static final String CLICK_WELFARE_FORUM = "1402"; //论坛活动

        public static final String CLICK_WELFARE_GIFT = "1403"; //游戏礼包

        public static final String CLICK_WELFARE_ALL_GIFTS = "1404"; //所有资源

        public static final String CLICK_ALL_GIFTS_TAB = "1405"; //所有资源

        public static final String CLICK_ALL_GIFTS_INSTALLED_GAME_GIFTS = "1406"; //已安装游戏专属

        public static final String CLICK_ALL_GIFTS_INSTALLED_GAME_MORE = "1407"; //展开更多已安装游戏

        public static final String CLICK_EXCHANGED_TAB = "1408"; //兑换记录

        public static final String CLICK_EXCHANGED_COPIED = "1409"; //兑换记录复制淘号、礼包码

        public static final String CLICK_TAOHAO_TAB = "1410"; //我的淘号

        public static final String CLICK_TAOHAO_COPIED = "1411";
        public static final String CLICK_TAOHAO_CHANGED = "1412";

        public static final String CLICK_GIFTS_EXCHANGED_SUCCESS = "1413";

        /**
         * "1453" belongs numerically to the "1450" to "1458" run declared further down, not to the
         * "14xx" codes around it.
         */
        public static final String CLICK_GIFTS_EXCHANGED_FAILED = "1453"; //点击兑换回调失败

        public static final String CLICK_SUCCESS_DIALOG_COPIED = "1414"; //成功Dialog复制淘号、礼包码


        /**************************游戏礼包单品页(start)******************************/
        //单品页礼包item
        public static final String CLICK_SINGLE_GAME_GIFT_ITEM = "1415";
        //获取淘号
        public static final String CLICK_SINGLE_GAME_GIFT_TAOHAO = "1416";
        //兑换
        public static final String CLICK_SINGLE_GAME_GIFT_EXCHANGE = "1417";

        //打开对应游戏页
        public static final String CLICK_SINGLE_GAME_GIFT_OPEN = "1418";

        //进详情页
        public static final String CLICK_GIFT_DETAIL_ITEM = "1419";
        /**
         * Continues the single-game gift codes "1415" to "1418" without a gap, through "1422".
         */
        public static final String CLICK_GIFT_DETAIL_EXCHANGE = "1420";
        public static final String CLICK_GIFT_DETAIL_TAOHAO = "1421";
        public static final String CLICK_GIFT_DETAIL_EARN_SCORE = "1422";
        /**************************游戏礼包单品页(end)******************************/

        //进我的游戏，已安装游戏活动
        public static final String CLICK_WELFARE_ACTIVITY = "1423";
        //跳转至所有活动列表页
        public static final String CLICK_WELFARE_ALL_ACTIVITIES = "1424";

        //进单款游戏活动列表页
        public static final String CLICK_SINGLE_GAME_ACTIVITY_ITEM = "1425";

        //跳转列表页
        public static final String CLICK_ALL_ACTIVITIES_INSTALLED_GAME_ACTIVITY = "1426";

        //list列表item
        public static final String CLICK_SINGLE_GAME_ACTIVITIES_ITEM = "1427";

        /**************************游戏权益(start)******************************/
        //单款游戏权益列表item
        public static final String CLICK_PRIVILEGE_LIST = "1459";

        //进单款游戏权益列表页item
        public static final String CLICK_ALL_GAME_PRIVILEGE_LIST_ITEM = "1460";

        //点击查看更多跳转单款游戏权益列表页
        public static final String CLICK_ALL_GAME_PRIVILEGE_LIST_SEE_MORE_INSTALLED = "1461";
        /**************************游戏权益(end)******************************/


        //快速兑换礼包，无最近一次选中区服埋点
        public static final String FAST_EXCHANGE_GIFT_NO_LAST_SELECTED_INFO = "1450";

        /**************************游戏赚积分(start)******************************/
        public static final String CLICK_PLAT_TASK_MY_SCORE = "1462";
        /**
         * "1462" to "1467" are contiguous. They are declared after "1450" but before "1451" and
         * "1452".
         */
        public static final String CLICK_PLAT_TASK_SCORE_STORE = "1463";
        public static final String CLICK_PLAT_TASK_ITEM_BUTTON = "1464";
        public static final String CLICK_PLAT_TASK_ALL_BOUNTY = "1465";
        public static final String CLICK_PLAT_TASK_ITEM = "1466";
        public static final String CLICK_WELFARE_TAB_ICON = "1467";
        /**************************游戏赚积分(end)******************************/

        //快速兑换礼包，展示区服选择界面
        public static final String FAST_EXCHANGE_GIFT_SHOW_SERVER_SELECTOR = "1451";

        //快速兑换礼包，展示角色选择界面
        public static final String FAST_EXCHANGE_GIFT_SHOW_ROLE_SELECTOR = "1452";

        /**
         * Completes the "1450" to "1458" run, whose members are spread over this part of the
         * class.
         */
        public static final String FAST_EXCHANGE_GIFT_SHOW = "1454";

        //进权益详情页
        public static final String ENTER_PRIVILEGE_DETAIL = "1455";

        //领取权益成功
        public static final String PRIVILEGE_RECEIVE_SUCCESS = "1456";
        //领取权益失败
        public static final String PRIVILEGE_RECEIVE_FAIL = "1457";


        //我的游戏总权益Tab点击
        public static final String CLICK_ALL_WELFARE = "1458";

    }

    public static class PkgUsageCategory {
        /**
         * A six-digit category with the single operation "1801".
         */
        public static final String PKG_USAGE_CATEGORY = "100118";

        public static final String EVENT_APP_PERIOD_STATS = "1801";

    }

    public static class GameFunctionCategory {
        /**
         * Uses "1501" to "1514", "1555" to "1561" and "1580" to "1597", plus "5159" to "5161",
         * which ClickCategory also declares under "10005".
         */
        public static final String GAME_FUNCTION_CATEGORY = "100115";

        public static final String ENTER_VERIFY = "5159"; //进入实名认证弹框
        public static final String VERIFY_SUCCESS = "5160"; //实名认证弹框认证成功
        public static final String CANCEL_VERIFY = "5161"; //实名认证弹框认证失败取消

        public static final String SHOW_DIALOG_CHECK_ADAPTER = "1501"; //弹窗back弹框检查后符合

        public static final String CLICK_DIALOG_CHECK_ADAPTER = "1502"; //弹窗back弹框检查后符合点击次数

        public static final String CANCEL_DIALOG_CHECK_ADAPTER = "1503"; //弹窗back弹框检查后符合取消次数

        public static final String BACK_DIALOG_CHECK_ADAPTER = "1504"; //弹窗back弹框检查后

        public static final String CLICK_LIST_BOOK_DIRECT = "1505"; //列表页主button预约，直接预约

        public static final String CLICK_DETAIL_BOOK = "1506"; //详情页预约

        public static final String CLICK_ENTER_DETAIL_BOOK = "1507"; //走详情页预约,根据params判断是否是一键预约

        public static final String BOOK_DOWNLOAD_AFTER_DOWNLOADED = "1508";  //下载完预约游戏

        public static final String CLICK_LIST_BOOK_IMAGE = "1509";  //列表页图片点击预约

        public static final String CLICK_LIST_BOOK_VIDEO = "1510";  //列表页视频点击预约

        public static final String CALENDER_REMIND_CREATING = "1511";  //日历创建

        public static final String BOOKED_GAME_EMPTY_CARD_SHOW = "1512";  //我的预约详情页为空，推荐卡片的显示

        public static final String CLICK_GO_FORUM = "1513";  //去论坛点击（安装后监听到打开）

        public static final String CLICK_GO_FORUM_DETAIL = "1514";  //去论坛论点点击（安装后监听到打开）

        /**
         * Declared in the order 1557, 1555, 1556, 1558, 1561, 1560.
         */
        public static final String CLICK_CATEGORY_ALGORITHM_BUTTON = "1557"; //查看新算法的点击次数
        public static final String DOWNLOAD_MANAGER_CLEAR_HINT_APPEAR = "1555"; //引导页的出现次数
        public static final String CLICK_DOWNLOAD_MANAGER_CLEAR_HINT = "1556"; //引导页的点击次数
        public static final String DEDUP_SWITCH_STATE = "1558";
        public static final String CLICK_NEWEST_ACTIVE = "1561";
        public static final String CLICK_DEDUP_SWITCH = "1560";


        /**
         * "1580" to "1585", declared in the order 1584, 1585, 1581, 1582, 1583, 1580.
         */
        public static final String HALL_AUTO_TRIGGER_INSTALL = "1584";  //超级大厅处自动拉起安装
        public static final String HALL_MANUALLY_TRIGGER_INSTALL = "1585";  //超级大厅处手动拉起安装
        public static final String HALL_UNINSTALLED_START_EXPERIENCE = "1581";  //超级大厅处未安装时“开始体验”按钮点击
        public static final String HALL_INSTALLING = "1582";  //超级大厅处安装中
        public static final String HALL_INSTALLED_SUCCESS = "1583";  //超级大厅处安装完成，“开始体验”按钮要变成“启动”
        public static final String HALL_INSTALLED_OPEN_IT = "1580";  //超级大厅处安装完显示“启动”时，用户点击启动


        /**
         * "1589" to "1597" are contiguous and declared in order. The triples "1592" to "1594" and
         * "1595" to "1597" list gift, activity and forum in the same order, so matching entries
         * are three apart.
         */
        public static final String DESKTOP_MY_GAME_LOGGED = "1589"; //已登录和未登录次数
        public static final String DESKTOP_MY_GAME_MESSAGE_CLICK = "1590"; //登录后，消息点击次数
        public static final String DESKTOP_MY_GAME_SCREENSHOT_CLICK = "1591";  //登录后 截图点击次数
        public static final String DESKTOP_MY_GAME_OPPO_GIFT_CLICK = "1592";
        public static final String DESKTOP_MY_GAME_OPPO_ACTIVITY_CLICK = "1593";
        public static final String DESKTOP_MY_GAME_OPPO_FORUM_CLICK = "1594";
        public static final String DESKTOP_MY_GAME_NONOPPO_GIFT_CLICK = "1595";
        public static final String DESKTOP_MY_GAME_NONOPPO_ACTIVITY_CLICK = "1596";
        public static final String DESKTOP_MY_GAME_NONOPPO_FORUM_CLICK = "1597";
    }

    public static class MeCategory {
        /**
         * Uses "800", "848", "864" to "866", and values between "910" and "973", declared in no
         * numeric order.
         */
        public static final String ME_CATEGORY = "100109";

        public static final String CLICK_MY_MESSAGE = "910";    //消息
        public static final String CLICK_SINGLE_MESSAGE = "911";    //单条消息

        public static final String CLICK_WELFARE = "916";        //礼包

        public static final String CLICK_MELDATOR_DETAIL = "913";    // K币介绍
        public static final String CLICK_MELDATOR_DETAIL_INTRODUCE = "914";   //详情 K币介绍
        public static final String CLICK_EXPIRE_MELDATOR_TICKET = "948";    //到期 ,配合发点击次数

        public static final String CLICK_MELDATOR_INTRODUCE = "949";   // Kcion使用介绍  我的界面和列表界面的数据

        public static final String CLICK_ME_MY_MELDATOR_TICKET = "918";      // 我的应用界面中在我的界面和列表界面中统计次数
        public static final String CLICK_ME_GIFTBAG = "919";    // 我的界面或我的应用列表界面进入礼券界面

        public static final String CLICK_WELFARE_SIGNIN = "945";
        public static final String CLICK_WELFARE_INSTALL_GAME="946";
        public static final String CLICK_WELFARE_SCORE_STORE="947";

        public static final String CLICK_ME_SIGNIN = "963";

        public static final String CLICK_VIP_ENTRANCE = "962";

        public static final String CLICK_MY_GAMES = "959";     //已安装游戏
        public static final String CLICK_MY_GAMES_EXTRA = "960";  //游戏卡片点击
        public static final String CLICK_MY_GAMES_PRIVILEGE_LIST = "965";

        public static final String CLICK_CHARGE_BUTTON = "961";// 充值按钮点击

        public static final String CLICK_BOOK_GAME = "964";
        /**
         * "800" and "848" sit well apart from the rest of this class's codes.
         */
        public static final String CLICK_JUMP_DETAIL = "800";
        public static final String CLICK_JUMP_CUSTOMER_SERVICE = "848";
        /**
         * "864" to "866", declared as 865, 866, 864.
         */
        public static final String OPEN_SETTING_SILENT_UPDATE_SWITCH = "865"; //设置中“静默自升级”的开关打开次数;
        public static final String SHOW_SILENT_UPDATE_DIALOG = "866"; //弹出“静默自升级”弹窗的次数
        public static final String SILENT_UPDATE_DIALOG_OPREATION = "864";
        public static final String NAME_CLICK_All_UPGRADE = "955";     //再更新中点击全部更新的点击次数

        /**
         * "950", with "951" to "958" declared below it in descending order from "954" and then
         * from "958".
         */
        public static final String  extraCodeMe = "950";
        public static final String  CLICK_IGNORE_UPGRADE = "954"; // 游戏升级列表忽略升级点击次数
        public static final String  UPGRADE_DESC_UN_EXPAND = "953"; //  游戏升级描述打开或者关闭 点击(关闭)
        public static final String  UPGRADE_DESC_EXPAND = "952"; //  游戏升级描述打开或者关闭 点击(展开打开)
        public static final String  CLICK_UPDATE_GAME = "951"; //  点击游戏升级列表中单款游戏升级

        public static final String  CLICK_DIALOG_CANCLE_DOWNLOAD = "958";  //在取消更新的弹窗中点击取消更新
        public static final String  CANCEL_DIALOG_CANCLE_DOWNLOAD = "957";  //在取消更新的弹窗中取消
        public static final String  CLICK_DOWNLOAD_MANAGE = "956";  //在我的列表中，从下载管理（列表位）跳转
        public static final String CLICK_SCORE_TASK = "973"; //"我"界面积分银行点击次数

        /**
         * "966" to "972" are contiguous, with "967" declared before "966".
         */
        public static final String LOGIN_RESULT = "967";
        public static final String CLICK_LOGIN = "966";
        public static final String CLICK_DIALOG_STATEMENT_AGREE = "968";
        public static final String CLICK_DIALOG_VIEW_PROTOCOL = "969";
        public static final String CLICK_DIALOG_VIEW_PRIVACY_STATEMENT = "970";
        public static final String CLICK_SETTINGS_VIEW_PROTOCOL = "971";
        public static final String CLICK_SETTINGS_VIEW_PRIVACY_STATEMENT = "972";

    }

    /**
     * "1428" to "1449" are contiguous and declared in numeric order. The category string equals
     * WelfareCategory.WELFARE_CATEGORY, but the two classes declare no operation code in common.
     */
    public static class VipCategory {
        public static final String VIP_CATEGORY = "100114";

        public static final String CLICK_VIP_RULE = "1428"; //明细规则
        public static final String CLICK_VIP_SUBTITLE = "1429"; //vip等级比例

        public static final String CLICK_VIP_GO_GIFT_FROM_MAIN = "1430"; //VIPmain页进专属礼包页
        public static final String CLICK_VIP_GO_GIFT_FROM_LIST = "1431"; //vip list页进专属礼包页

        public static final String CLICK_VIP_ALL_GIFTS = "1432"; //进所有VIP专属礼包

        public static final String CLICK_VIP_GO_ACTIVITY_FROM_MAIN = "1433"; //vipmain页进活动页

        public static final String CLICK_VIP_GO_ACTIVITY_FROM_LIST = "1434"; //vip list页进活动页

        public static final String CLICK_VIP_ALL_ACTIVITY = "1435"; //进所有VIP专属活动

        public static final String CLICK_VIP_PRIVILEGES_FROM_MAIN = "1436"; //vip main页进VIP权益页

        public static final String CLICK_VIP_ALL_PRIVILEGES = "1437"; //vip list页进VIP权益页

        public static final String CLICK_VIP_PRIVILEGES_FROM_LIST = "1438"; //list页点击vip权益列表

        public static final String CLICK_VIP_DIALOG_UNLOCK = "1439"; //弹窗点击解锁

        public static final String CLICK_VIP_DIALOG_OK = "1440"; //弹窗确定

        public static final String CLICK_VIP_DIALOG_CLUB = "1441"; //弹窗查看俱乐部

        public static final String CLICK_VIP_DIALOG_BACK = "1442"; //弹窗返回

        public static final String CLICK_VIP_GUIDE_VIEW = "1443"; //引导页

        public static final String CLICK_VIP_WELFARE = "1444"; //我的界面点击vip视图

        public static final String CLICK_VIP_BADGE_RECEIVE_BUTTON = "1445"; //领取

        public static final String CLICK_VIP_UPGRADE_WELFARE_RECEIVE = "1446"; //vip升级福利领取页领取按钮（蓝钻领取）

        public static final String CLICK_VIP_WELFARE_HELP = "1447"; //常见问题

        public static final String CLICK_VIP_HISTORICAL_COLLECTION_RECORDS = "1448"; //历史收集记录

        public static final String CLICK_VIP_AMBER_COMMUNITY = "1449"; //amber社区

    }

    public static class MsgCategory {
        /**
         * Uses "8001" to "8013" plus the three-digit "805" to "807".
         */
        public static final String MSG_CATEGORY = "100190";
        // 点击或者点击关注标签
        public static final String CLICK_SUBSCRIPTION = "8001";    //  消息界面点击总次数
        // 点击订阅设置的点击
        public static final String CLICK_SUBSCRIPTION_SETTING = "8005";
        // 点击订阅消息item统计操作
        public static final String CLICK_SUBSCRIPTION_MSG = "8006"; // 点击订阅list的详情

        /**
         * "8003" is declared before "8002".
         */
        public static final String DELETE_SUBSCRIPTION_CONFIRM = "8003";
        public static final String DELETE_SUBSCRIPTION_DIALOG = "8002";   // 长点击提示删除订阅的对话框
        // 删除订阅item统计操作
        public static final String DELETE_SUBSCRIPTION_MSG = "8007";

        public static final String SHOW_FORUM_TAB = "8004"; //  开关打开情况下，list上展示"社区"的tab次数
        // 点击论坛消息item统计操作
        public static final String CLICK_FORUM_MSG = "8009";
        public static final String REPLY_FORUM_MSG = "8008";

        /**
         * Three-digit codes in a class of "80xx" codes, declared as 807, 805, 806.
         */
        public static final String AUTO_SUBSCRIPTION = "807";

        public static final String CANCEL_SUBSCRIPTION = "805";

        public static final String MANUAL_SUBSCRIPTION = "806";

        public static final String CLICK_SUBSCRIPTION_SETTING_STICKY = "8010";

        public static final String CLICK_SUBSCRIPTION_SETTING_NO_DISTURB = "8011";

        public static final String CLICK_SUBSCRIPTION_SETTING_NO_MORE_MSG = "8012";

        public static final String CLICK_MSG_ENTRANCE = "8013";
    }

    public static class ForumCategory {
        /**
         * Its codes all lie between "6000" and "6058" and are not declared in numeric order, so
         * check the whole class before adding one.
         */
        public static final String FORUM_CATEGORY = "100180";
        public static final String CLICK_FORUM_SHOW_RED_POT = "6015"; //    显示论坛的红点
        public static final String CLICK_FORUM_DISMISS_RED_POT = "6016"; //    消除论坛的红点

        public static final String CLICK_DETAIL_NOTICE = "6010"; //     Forum下游戏论坛desc描述
        public static final String CLICK_DETAIL_ACT = "6011";
        public static final String CLICK_DETAIL_FOLLOW = "6012"; //  Forum关注
        public static final String CLICK_DETAIL_FOLLOW_CANCERL = "6017"; //  Forum关注取消
        public static final String CLICK_FORUM_MENU_BTN = "6013"; //  Forum左上角展示menu
        public static final String CLICK_FROUM_MENU_ITEM = "6014"; //  Forum左上角展示menu 选择按钮

        public static final String CLICK_POST_BTN = "6008"; //  社区发帖按钮
        public static final String CLICK_POST_GO_POST_PAGE = "6009";

        /**
         * "6018" pairs by name with "6023" further down, as "6004" does with "6019" and "6006"
         * with "6022".
         */
        public static final String CLICK_FLOOR_REPLY = "6018"; //帖子详情页楼中楼点击次数（键盘打开）
        public static final String CLICK_FLOOR_REPLY_SUCCESS = "6023"; //楼中楼回复成功次数
        public static final String CLICK_THREAD_COLLECT = "6004";
        public static final String CLICK_THREAD_COLLECT_SUCCESS = "6019";
        public static final String CLICK_THREAD_LIKE = "6005";
        public static final String CLICK_THREAD_REPLY = "6006";// 帖子回复
        public static final String CLICK_THREAD_REPLY_SUCCESS = "6022";// 帖子回复成功
        public static final String CLICK_THREAD_VIDEO = "6007";
        public static final String CLICK_THREAD_VOTE = "6020";// 给帖子投票的次数点击次数
        public static final String CLICK_VOTE_SUCCESS = "6021";// 给贴子投票的时候投票成功

        public static final String CLICK_POST_SUCCESS = "6024"; //     发帖成功

        public static final String CLICK_FOLLOW_SUCCESS = "6025"; //     关注号成功
        public static final String CLICK_LIKE_SUCCESS = "6026"; //     点赞成功

        public static final String CLICK_THREAD_DETAIL = "6003"; //     点击帖子详情
        public static final String CLICK_SEARCH_BOARD = "6000";
        public static final String CLICK_SEARCH_THREAD = "6002"; //     点击搜索到的帖子
        public static final String SHOW_GIF_AT_FIRST_RE = "6027"; //点击动态图
        public static final String SHOW_BOARD_AT_SEARCH = "6028"; //点击搜索下的论坛
        public static final String MODIFY_ACCOUNT_INFO = "6030"; //修改个人信息
        public static final String SHOW_ACCOUNT_INFO_PAGE = "6029"; //个人中心信息
        public static final String CLICK_MODIFY_USER_NAME_MAIN = "6031"; //点击个人中心设置界面的用户名
        public static final String SUCCESS_MODIFY_USER_NAME_MAIN = "6032"; //个人中心设置界面点击设置按钮（设置用户名成功）

        public static final String CLICK_JUMP_TO_AUTHENTICATION = "6033"; //点击跳转到实名认证
        public static final String SUCCESS_FOLLOW_USER = "6034"; // 成功关注用户
        public static final String CANCEL_FOLLOW_USER = "6035"; // 取消关注用户
        public static final String SHOW_LOGON_GUIDE = "6036"; //引导登录弹框
        public static final String CLICK_TO_LOGON_PAGE = "6037"; //引导登录界面点击按钮跳转到登陆界面
        public static final String SUCCESS_LOGON_AT_LOGON_PAGE = "6038"; //登陆界面登陆
        public static final String CLOSE_LOGON_GUIDE = "6039"; //点击弹框的X关闭弹框
        public static final String SHOW_MODIFY_CHANGE_NAME = "6040"; //弹框提示修改昵称,论坛使用。
        public static final String CLICK_JUMP_CHANGE_NAME = "6041"; //取名弹框点击实名评论跳转按钮
        public static final String SUCCESS_CHANGE_NAME_GUIDE = "6042"; //成功取名
        public static final String CLOSE_CHANGE_NAME_GUIDE = "6043"; //点击取消取名

        public static final String CLICK_BIG_PICURE_THREAD_DETAIL = "6045"; // 点击查看大图
        public static final String SUCCESS_DOWNLOAD_PICTURE = "6046"; // 成功下载图片
        public static final String CLICK_CORRECT_ORDER = "6047"; // 点击正序
        public static final String CLICK_INVERTED_ORDER = "6048"; // 倒序
        public static final String CLICK_ONLY_THREAD_STARTER = "6049"; // 只看楼主
        public static final String SUCCESS_OPEN_USER_MAIN = "6050"; // 点击用户头像成功跳转到个人主页
        public static final String CLICK_GATHER_BOARD_FOLLOW = "6051"; // 综合圈关注按钮点击
        public static final String CLICK_TO_GATHER_FOLLOW_LIST = "6052"; // 综合圈关注列表按钮点击
        public static final String CLICK_BOARD_IN_GATHER_FOLLOW_LIST = "6053"; // 点击论坛列表里面的论坛item进入论坛效果
        public static final String CLICK_BOARD_DT_TO_POST_ORDER = "6054"; //点击论坛按照发帖顺序处理
        public static final String CLICK_DEL_THREAD = "6055"; //删除帖子
        public static final String CLICK_DEL_REPLY = "6056"; //删除评论
        public static final String FORUM_THREAD_DT_RELATIVE_GAME_EXP = "6057";
        public static final String CLICK_RECOMMEND_BOARD_CLOSE = "6058";

    }
    public static class SelfUpgradeCategory {
        /**
         * These fields are static but not final, so they are not compile-time constants. They are
         * not inlined into callers and cannot be used as switch case labels.
         */
        public static String CATEGORY= "2052";

        /**
         * Besides event codes, these classes hold non-numeric keys. The key "remark" is declared
         * as a separate field in PatchEvents, QueryEvents, InstallEvents and DownloadEvents, all
         * with the same value.
         */
        public static class PatchEvents{
            public static String PATCH_SCCESS="220";
            public static String PATCH_FAIL="221";
            public static String PATCH_STARTED="222";
            public static String KEY_REMARK="remark";
        }
        /**
         * "300" to "313" are fourteen contiguous codes, declared in numeric order.
         */
        public static class UIEvents{
            public static String QUERYING_DIALOG_DISPLAYED = "300";
            public static String QUERY_DIALOG_CANCELED = "301";
            public static String RETRY_QUERY_DIALOG_DISPLAYED = "302";
            public static String RETRY_QUERY_BTN_CLICKED = "303";
            public static String RETRY_QUERY_DIALOG_CANCELED = "304";
            public static String CONFIRM_DIALOG_DISPLAYED = "305";
            public static String CONFIRM_DOWNLOAD_BTN_CLICKED = "306";
            public static String CANCEL_DOWNLOAD_BTN_CLICKED = "307";
            public static String CANCEL_DOWNLOAD_DIALOG = "308";
            public static String DOWNLOAD_PROGRESS_DISPLAYED = "309";
            public static String DOWNLOAD_PROGRESS_CANCEL_BTN_CLICKED = "310";
            public static String DOWNLOAD_ERROR_DIALOG_DISPLAYED = "311";
            public static String DOWNLOAD_ERROR_RETRY_BTN_CLICKED = "312";
            public static String DOWNLOAD_ERROR_CANCEL_BTN_CLICKED = "313";
        }
        /**
         * Codes "201" to "203" plus three keys: "ug_type", "need_ug" and "remark".
         */
        public static class QueryEvents{
            public static String QUERY_START = "201";
            public static String QUERY_FAILED = "202";
            public static String QUERY_SUCCESS = "203";
            public static String KEY_TYPE = "ug_type";
            public static String KEY_NEED_UPGRADE = "need_ug";
            public static String KEY_REMARK ="remark";
        }
        /**
         * "230" to "233" are contiguous, followed by the shared "remark" key.
         */
        public static class InstallEvents{
            public static String AUTO_INSTALL_STARTED = "230";
            public static String AUTO_INSTALL_FAILED = "231";
            public static String AUTO_INSTALL_SUCCESS = "232";
            public static String MANULE_INSTALL_STARTED = "233";
            public static String KEY_REMARK = "remark";

        }
        /**
         * The three keys are declared first, then the codes "210" to "214", with "211" declared
         * before "210".
         */
        public static class DownloadEvents{
            public static String KEY_STATUS="status";//下载任务状态
            public static String KEY_REMARK="remark";//下载时候备注信息
            public static String KEY_DOWNLOAD_SIZE="dl_size";//已下载的文件大小
            public static String DOWNLOAD_PAUSED = "211";
            public static String DOWNLOAD_STARTED = "210";
            public static String DOWNLOAD_FAILED = "212";
            public static String DOWNLOAD_CANCELED = "213";
            public static String DOWNLOAD_SUCCESSED="214";
        }
    }

    /**
     * "501" to "504" plus "804"; the mixed tab and space indentation has no effect on the values.
     */
    public static class VideoCategory{
        public static final String CATEGORY = "2050";
	    public static final String CLICK_VIDEO_PLAY="501";
	    public static final String CLICK_VIDEO_PAUSE="502";
	    public static final String CLICK_VIDEO_CONTINUE="503";
	    public static final String CLICK_VIDEO_FINISH="504";
	    public static final String CLICK_VIDEO_FULL_SCREEN="804";
    }

    /**
     * "101" to "115" are contiguous, plus "923" and "924".
     */
    public static class PayCategory {
        public static final String CATEGORY = "2051";
        public static final String PAY_PREPARE = "101"; //     买家确认页面支付点击
        public static final String PAY_LOGIN = "102"; // 需要登陆的点击登陆按钮,需要登陆时候的数据
        public static final String PAY_LOGIN_SUCCESS = "103";   // 登陆成功
        public static final String PAY_LOGIN_FAIL = "104";   // 登陆失败
        public static final String PAY_LOGINED = "105";// 已经登陆
        public static final String PAY_ORDER = "106"; // 请求下单
        public static final String PAY_ORDER_SUCCESS = "107"; // 下单成功
        public static final String PAY_ORDER_FAIL = "108"; // 下单失败
        public static final String PAY_INSTALL = "109";// 需要安装
        public static final String PAY_INSTALL_SUCCESS = "110"; // 调起安装接口
        public static final String PAY_INSTALL_FAIL = "111"; // 用户取消安装
        public static final String PAY_START = "112"; // 点击支付
        public static final String PAY_SUCCESS = "113"; // 成功支付
        public static final String PAY_SUCCESS_INVALIDE = "114"; // 无效的支付信息
        public static final String PAY_FAIL = "115"; // 调起支付失败
        public static final String PAY_RESULT = "923";
        public static final String PAY_ORDER_RESULT = "924";

    }

    /**
     * Operation codes "50" and "3002", paired with "2014".
     */
    public static class NetworkCategory{
        public static final String CATEGORY = "2014";
        public static final String EVENT_TEST = "50"; // 网络测速
         public static final String EVENT_REQUEST_FULL = "3002";
    }

    /**
     * "100" to "103", declared as 101, 100, 102, 103. "101" is also PayCategory.PAY_PREPARE and
     * SearchBoxCategory.OPERATION_TEXT_EXP, so only the category code tells them apart.
     */
    public static class InstantAppCategory{
        public static final String INSTANT_APP_CATEGORY = "2015";
        public static final String EVENT_START_INSTANT_APP_PLATFORM = "101";
        public static final String EVENT_REQUEST_INSTANT_PKG_RESOURCE = "100"; // 拉取即时应用资源
        public static final String EVENT_REQUEST_INSTANT_PKG_SUCCESS = "102"; // 拉取即时应用成功
        public static final String EVENT_REQUEST_INSTANT_PKG_FAIL ="103"; // 拉取即时应用失败
    }

    /**
     * Category "2002", with operation codes in the "21x" range that
     * SelfUpgradeCategory.DownloadEvents also uses under "2052".
     */
    public static class DownloadTechCategory{

        public static final String CATEGORY = "2002";
        public static final String PATCH_RESULT = "211";
        public static final String DOWNLOAD_FAIL_NETWORK = "211";
        //应用下载过程中断
        public static final String DOWNLOAD_INTERRUPT = "210";
    }

}
