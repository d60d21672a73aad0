/*
 * Holds the server-delivered configuration as strings in one static in-memory map and turns them
 * into typed settings such as switches, numbers, URLs and '#'-separated lists, each with its own
 * default. parseWebWhiteListConfig fills the map by replacing it wholesale and then reloads the
 * deeplink and SSL lists into PackageWhitelist. parseFunctionSwitchConfig merges entries into the
 * current map in place, and both report changed values to ConfigRefreshNotifier. The setting
 * readers go through getConfigValue, which prefers keys suffixed with the device brand and region
 * over the plain key. Until the first load the map is empty, so readers return their defaults.
 */
package com.oplus.play.middleware.comp.common.util;

import android.os.Build;
import android.text.TextUtils;

import ability.AbilityUtil;
import com.nearme.common.util.DeviceUtil;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.PackageWhitelist;
import log.Logger2;
import com.nearme.play.R;
import lanvitec.ConfigRefreshNotifier;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务端配置静态值获取方法
 */
public class CommonConfigUtil {

    /**
     * 缓存所有config配置
     */
    private static volatile ConcurrentHashMap<String, String> configCache = new ConcurrentHashMap<>(8);

    /**
     * Only the exact string "true" turns the switch on: an absent key (null), an empty value or a
     * different case such as "TRUE" all give false.
     */
    public static boolean isMeldaTorWelfareEntrySwitch() {
        String result = getConfigValue("ke_coin_welfare_entry_switch");
        if (TextUtils.isEmpty(result)) {
            return false;
        } else {
            Logger2.info("APP_CONFIG", "getMeldaTorWelfareImportSwitch =" + result);
            return "true".equals(result);
        }
    }

    /**
     * The name the mine page calls isMeldaTorWelfareEntrySwitch by: the wallet entry shows the
     * coin welfare.
     */
    public static boolean isWalletEnabled() {
        return isMeldaTorWelfareEntrySwitch();
    }

    public static String getLittleGameCoinDetailedUrl() {
        // Returns null when no matching key is cached, because getConfigValue passes on the map's
        // null.
        String coinDetailedUrl = getConfigValue("little_game_coin_detailed_url");
        Logger2.info("APP_CONFIG", "getLittleGameCoinDetailed =" + coinDetailedUrl);
        return coinDetailedUrl;
    }

    public static int getReturnRequestMeldaTorTicketGrantAndUse() {
        // getIntValue returns 3 when the key is absent, empty or not a valid integer.
        return getIntValue("return_request_ke_coin_ticket_grant_and_use", 3);
    }

    public static int getReturnReflowDialogCacheTime() {
        return getIntValue("return_reflow_dialog_cache_time", 1);
    }

    public static int getReturnUserTipRecordCacheTime() {
        return getIntValue("return_user_tip_record_cache_time", 21);
    }

    public static String getNewMineOrderListUrl() {
        String url = getConfigValue("new_mine_order_list_url");
        Logger2.info("APP_CONFIG", "getNewMineOrderListUrl =" + url);
        return url;
    }

    /**
     * 好友聊天顶部的提示文字，未配置时为空
     */
    public static String getMilestoneTip() {
        return getConfigValue("im_milestone_tip");
    }

    public static String getExitGuideDialogToastContent() {
        return getConfigValue("exit_guide_dialog_toast_content");
    }

    public static int getExitGuideDialogRefreshHourPeriod() {
        String result = getConfigValue("exit_guide_dialog_refresh_hour_period");
        // Only a plain run of digits is parsed: "48" gives 48, while "-6", "12h" or an empty value
        // fall back to 24 hours.
        if (!TextUtils.isEmpty(result) && TextUtils.isDigitsOnly(result)) {
            return Integer.parseInt(result);
        }
        return 24;
    }

    public static Boolean getNewWelfareSignInSwitch() {
        String result = getConfigValue("new_welfare_sign_in_switch");
        Logger2.info("APP_CONFIG", "getNewWelfareSignInSwitch =" + result);
        // Only "true" yields true; the result is boxed into a Boolean, so callers get
        // Boolean.FALSE rather than null when the key is missing.
        if (TextUtils.isEmpty(result) || result == null) {
            return false;
        } else {
            return result.equals("true");
        }
    }

    public static boolean isNotAllowedApkInstallCardToast() {
        String result = getConfigValue("not_allowed_apk_install_card_toast");
        if (TextUtils.isEmpty(result)) {
            return false;
        } else {
            Logger2.info("APP_CONFIG", "getNotAllowedApkInstallCardToast =" + result);
            return result.equals("true");
        }
    }

    /**
     * Hashes the last three characters of an identifier into a bucket number; inputs of three
     * characters or fewer, or null, give -1.
     */
    public static int getDigitCodeValue(String imei) {
        if (TextUtils.isEmpty(imei) || imei.length() <= 3) {
            return -1;
        }
        String first;
        String second;
        String third;
        first = imei.substring(imei.length() - 1);
        second = imei.substring(imei.length() - 2, imei.length() - 1);
        third = imei.substring(imei.length() - 3, imei.length() - 2);
        try {
            char firstChar = first.toCharArray()[0];
            char secondChar = second.toCharArray()[0];
            char thirdChar = third.toCharArray()[0];
            int firstV = charToDigitValue(firstChar);
            int secondV = charToDigitValue(secondChar);
            int thirdV = charToDigitValue(thirdChar);
            // Weights the characters as a three-place number with the last character as units,
            // e.g. an identifier ending "345" gives 5 + 4*10 + 3*100 = 345.
            int sumV = firstV + secondV * 10 + thirdV * 100;
            // Integer division scales the sum down: 345 * 999 / 6882 = 50. With alphanumeric
            // characters the sum is at most 61 + 610 + 6100 = 6771, so the result stays between 0
            // and 982.
            return sumV * 999 / 6882;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static String getOnlineServiceUrl() {
        return getConfigValue("onlineServiceUrl");
    }

    public static String getRealNameAttestationUrl() {
        String url = getConfigValue("real_name_attestation_url");
        Logger2.info("APP_CONFIG", "getRealNameAttestationUrl =" + url);
        return url;
    }

    public static float getRefreshPageInterval() {
        try {
            // getFloatValue already returns its default on a parse failure; the outer catch also
            // yields 8.
            return getFloatValue("refresh_page_interval_float", 8);
        } catch (Exception e) {
            return 8;
        }
    }

    /**
     * Built once on first use and then reused; since the built value always contains the two '#'
     * characters it is never empty again.
     */
    private static String platformSuffix = "";

    private static String getPlatformSuffix() {
        if (TextUtils.isEmpty(platformSuffix)) {
            // Stored as "#brand#" and lowercased on every read, so a brand "Oppo" yields the
            // suffix "#oppo#".
            platformSuffix = "#" + BrandUtil.getRomBrand(BaseApp.getInstance()) + "#";
        }
        return platformSuffix.toLowerCase();
    }

    private static String regionSuffix = "";

    private static String getRegionSuffix() {
        if (TextUtils.isEmpty(regionSuffix)) {
            // Stored already lowercased between '$' signs, e.g. region "CN" becomes "$cn$"; like
            // the platform suffix it is computed once.
            regionSuffix =
                    "$"
                            + AppBusinessFacade.INSTANCE
                                    .getDevModeHelper()
                                    .getRegion()
                                    .toLowerCase()
                            + "$";
        }
        return regionSuffix.toLowerCase();
    }

    public static int getReqRedPointRefreshTimeDiffer() {
        return getIntValue("req_red_point_refresh_time_differ", 0);
    }

    public static String getServicePhone() {
        String servicePhone = getConfigValue("servicePhone");
        if (TextUtils.isEmpty(servicePhone)) {
            // The brand fallback applies only when no config value is set; on other brands the
            // method returns the config value as is, which may be null or empty.
            if (BrandUtil.isOppo()) {
                servicePhone =
                        BaseApp.getInstance().getResources().getString(R.string.service_phone);
            } else if (BrandUtil.isRealme()) {
                servicePhone = "4001234567";
            }
        }
        return servicePhone;
    }

    /**
     * 话题自动滚动卡片栏 中断时间
     */
    public static int getTopicAutoScrollCardInterruptedTime() {
        String result = getConfigValue("topic_auto_scroll_card_interrupted_time");
        if (TextUtils.isEmpty(result)) {
            return 0;
        }
        // Accepts an optional leading '+' followed by digits, e.g. "+15" gives 15, while "-3" or
        // "1.5" fall through to 0.
        Pattern pattern = Pattern.compile("^[+]?[\\d]*$");
        if (pattern.matcher(result).matches()) {
            int time = Integer.parseInt(result);
            return Math.max(time, 0);
        }
        return 0;
    }

    /**
     * 话题自动滚动卡片栏 滚动速率
     */
    public static int getTopicAutoScrollCardRollRate() {
        String result = getConfigValue("topic_auto_scroll_card_roll_rate");
        if (TextUtils.isEmpty(result)) {
            return 0;
        }
        Pattern pattern = Pattern.compile("^[+]?[\\d]*$");
        if (pattern.matcher(result).matches()) {
            int rollRate = Integer.parseInt(result);
            // Only rates from 1 to 30 inclusive are used; "45" or "0" give 0.
            if (rollRate <= 30 && rollRate >= 1) {
                return Integer.parseInt(result);
            }
        }
        return 0;
    }

    /**
     * The name the topic card builder calls getTopicAutoScrollCardRollRate by.
     */
    public static int getRollRate() {
        return getTopicAutoScrollCardRollRate();
    }

    /**
     * 话题自动滚动卡片栏 每秒移动多少像素
     */
    public static int getTopicAutoScrollCardScrollSpeed() {
        String result = getConfigValue("topic_auto_scroll_card_scroll_speed");
        if (TextUtils.isEmpty(result)) {
            return 0;
        }
        // Same format rule as the interrupted time: unsigned digits only, anything else gives 0.
        Pattern pattern = Pattern.compile("^[+]?[\\d]*$");
        if (pattern.matcher(result).matches()) {
            int speed = Integer.parseInt(result);
            return Math.max(speed, 0);
        }
        return 0;
    }

    /**
     * 获取配置值，优先使用带平台+地区、地区、平台后缀的key
     * @return String
     */
    public static String getConfigValue(String key) {
        // An empty or null key short-circuits to "" before the suffixes are built.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String platformKey = key + getPlatformSuffix();
        String regionKey = key + getRegionSuffix();
        String newKey = platformKey + getRegionSuffix();
        String targetKey = key ;
        // Lookup order is brand+region, region, brand, then the plain key. For key "foo" on a
        // device with suffixes "#oppo#" and "$cn$", the candidates are "foo#oppo#$cn$", "foo$cn$"
        // and "foo#oppo#".
        if (configCache.containsKey(newKey)) {
            targetKey = newKey;
        } else if (configCache.containsKey(regionKey)) {
            targetKey = regionKey;
        } else if (configCache.containsKey(platformKey)) {
            targetKey = platformKey;
        }

        // A missing key yields null, not "", so callers must guard against both.
        String value = configCache.get(targetKey);

        String msg = "getValue key: " + targetKey + " value:" + value;

        Logger2.info("APP_CONFIG", msg);
        return value;
    }

    /**
     * The name the recent-play card limit reads getConfigValue by.
     */
    public static String getConfig(String key) {
        return getConfigValue(key);
    }

    public static String getWelfareGameCoinStrategyUrl() {
        String coinStrategyUrl = getConfigValue("welfare_game_coin_strategy_url");
        Logger2.info("APP_CONFIG", "getWelfareGameCoinStrategyUrl =" + coinStrategyUrl);
        return coinStrategyUrl;
    }

    public static String getWelfareWareJumpUrl() {
        String wareJumpUrl = getConfigValue("welfare_ware_jump_url");
        Logger2.info("APP_CONFIG", "getWelfareWareJumpUrl =" + wareJumpUrl);
        return wareJumpUrl;
    }

    public static boolean isLoadConfigV2Switch() {
        String switchValue = getConfigValue("load_config_v2_switch");
        if (TextUtils.isEmpty(switchValue)) {
            return true;
        }

        // Unlike most switches this one defaults to on: an absent or empty value returns true, and
        // only "1" keeps it on once set.
        return switchValue.equals("1");
    }

    public static boolean isEnableOfflineGameSwitch() {
        String result = getConfigValue("enable_offline_game_switch");
        if (TextUtils.isEmpty(result)) {
            return false;
        } else {
            Logger2.info("APP_CONFIG", "getCheckNetGameSwitch =" + result);
            return result.equals("true");
        }
    }

    public static boolean isAdFreeTipSwitch() {
        // Through getIntValue an unset or non-numeric value counts as 0, so only the value 1
        // enables it.
        return CommonConfigUtil.getIntValue("adFreeTipSwitch", 0) == 1;
    }

    public static boolean isGrayPage() {
        String result = getConfigValue("is_gray_page");
        if (TextUtils.isEmpty(result)) {
            return false;
        } else {
            return result.equals("1");
        }
    }

    /**
     * 获取跨域登录开关值
     */
    public static int getAccountCrossDomainLoginSwitch() {
        return CommonConfigUtil.getIntValue("account_cross_domain_login_switch", 0);
    }

    /**
     * The account setting of the server config that the config refresh hands to AccountManager:
     * the cross-domain login switch.
     */
    public static int getAccountConfig() {
        return getAccountCrossDomainLoginSwitch();
    }
    /**
     * 判断是否是bugly白名单机型
     */
    public static boolean isInBuglyWhiteList() {
        // The device code is matched as a substring of the list with a leading '#', so a list such
        // as "#a1#b2" contains "#b2".
        String uuid = "#" + AbilityUtil.getAbilityCode();
        boolean result = false;
        String whiteList = getConfigValue("bugly_wl");
        // The null check covers a missing key, for which getConfigValue returns null.
        if (whiteList != null && whiteList.contains(uuid)) {
            result = true;
        }
        String msg = "isInBuglyWhiteList code=" + uuid
                + ", value=" + whiteList
                + ", result=" + result;
        Logger2.info("APP_CONFIG", msg);
        return result;
    }

    /**
     * The name the config refresh calls isInBuglyWhiteList by.
     */
    public static boolean getBuglyFlag() {
        return isInBuglyWhiteList();
    }

    public static String getAdvertTicketExplainUrl() {
        String url = getConfigValue("advert_ticket_explain_url");
        Logger2.info("APP_CONFIG", "getAdvertTicketExplainUrl =" + url);
        return url;
    }

    public enum XGameOperation {
        INSTALL, OPEN
    }

    /**
     * 判断当前Android系统版本是否是指定操作的黑名单
     * @return 是否是黑名单，
     */
    public static boolean isAndroidVersionBlacklisted(XGameOperation  operator) {
        String versions;
        if (operator == XGameOperation.INSTALL) {
            versions = getConfigValue("xgame_install_android_version_black_list");
        } else {
            versions = getConfigValue("xgame_open_android_version_black_list");
        }
        String[] versionArray = null;
        if (!TextUtils.isEmpty(versions)) {
            // Versions are '#'-separated; each entry is compared case-insensitively with the
            // string form of DeviceUtil.getAndroidVersion().
            versionArray = versions.split("#");
        }
        boolean result = false;
        if (versionArray != null) {
            String curVersionCode = "" + DeviceUtil.getAndroidVersion();
            for (String version : versionArray) {
                if (curVersionCode.equalsIgnoreCase(version)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public static String getAmberMemberUserInfo() {
        String info = getConfigValue("amber_member_user_info");
        Logger2.info("APP_CONFIG", "getAmberMemberUserInfo =" + info);
        return info;
    }

    /**
     * 检查当前手机imei号是否在配置的区间内
     */
    public static boolean isImeiInRange(XGameOperation operator) {
        String range;
        if (operator == XGameOperation.INSTALL) {
            range = getConfigValue("xgame_install_imei_range_2");
        } else {
            range = getConfigValue("xgame_open_imei_range_2");
        }
        String[] rangeArray = null;
        if (!TextUtils.isEmpty(range)) {
            // The range is "low-high" with inclusive bounds, e.g. "0-499"; only the first two
            // parts are used, and a non-numeric bound makes the check fail.
            rangeArray = range.split("-");
        }
        boolean result = false;
        if (rangeArray != null && rangeArray.length >= 2) {
            int[] nrange = new int[2];
            try {
                nrange[0] = Integer.parseInt(rangeArray[0]);
                nrange[1] = Integer.parseInt(rangeArray[1]);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            String imei;
            int imeiValue = -1;
            // From Android Q the device identifier is hashed by getDigitCodeValue into 0 to 982;
            // older versions use the last three IMEI digits, 0 to 999.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imei = DeviceUtil.getDeviceIdentifier();
                if (TextUtils.isEmpty(imei)) {
                    // Without an identifier the result falls back to the flag stored by
                    // QuickGamePrefs instead of the range check.
                    return QuickGamePrefs.isLastUseNewEngineFlag( BaseApp.getInstance());
                }
                imeiValue = CommonConfigUtil.getDigitCodeValue(imei);
            } else {
                imei = DeviceUtil.getImei( BaseApp.getInstance());
                if (TextUtils.isEmpty(imei)) {
                    return QuickGamePrefs.isLastUseNewEngineFlag( BaseApp.getInstance());
                }
                imeiValue = parseTrailingDigits(imei);
            }
            // -1 marks an identifier too short or not parseable, which always fails the check.
            if (imeiValue == -1) {
                return false;
            }
            if (imeiValue >= nrange[0] && imeiValue <= nrange[1]) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isAppUpgradeMainSwitch() {
        String result = getConfigValue("app_upgrade_main_switch");
        Logger2.info("APP_CONFIG", "getAppUpgradeMainSwitch =" + result);
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        return TextUtils.equals(result, "1");
    }

    /**
     * 判断是否是检查机型的黑名单
     */
    public static boolean isPhoneModelBlacklisted(XGameOperation operator) {
        String models;
        if (operator == XGameOperation.INSTALL) {
            models = getConfigValue("xgame_install_phone_black_list");
        } else {
            models = getConfigValue("xgame_open_phone_black_list");
        }
        String[] modelArray = null;
        if (!TextUtils.isEmpty(models)) {
            modelArray = models.split("#");
        }
        if (modelArray != null) {
            for (String model : modelArray) {
                // Build.MODEL is compared case-insensitively with each '#'-separated entry, so
                // "pixel 7" matches a model "Pixel 7".
                if (Build.MODEL.equalsIgnoreCase(model)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isAppUpgradeSwitch() {
        String result = getConfigValue("app_upgrade_switch");
        Logger2.info("APP_CONFIG", "getAppUpgradeSwitch =" + result);
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        return TextUtils.equals(result, "1");
    }

    public static boolean isOpenGameNeedLogin() {
        String result = getConfigValue("is_open_game_need_login");
        boolean needLogin = false;
        if (!TextUtils.isEmpty(result) && "true".equals(result)) {
            needLogin = true;
        }
        String msg = "instant_game_need_login : result=" + needLogin;
        Logger2.info("APP_CONFIG", msg);
        return needLogin;
    }

    /**
     * 获取限制使用方式
     */
    public static int getAppUpgradeUsageMethod() {
        // Defaults to 1 when the key is absent, empty or not an integer.
        int method = getIntValueOrOne("app_upgrade_usage_method");
        Logger2.info("APP_CONFIG", "getAppUpgradeUsageMethod =" + method);
        return method;
    }

    /**
     * 是否展示apk基础卡
     */
    public static boolean isShowApkBasicsCard() {
        String result = getConfigValue("is_show_apk_basics_card");
        if (TextUtils.isEmpty(result)) {
            // An absent or empty value shows the card; once set, only "1" shows it.
            return true;
        } else {
            return result.equals("1");
        }
    }

    /**
     * The name the basics card builder calls isShowApkBasicsCard by.
     */
    public static boolean isLegacyApkSupported() {
        return isShowApkBasicsCard();
    }

    public static String getApplicationFilingsLink() {
        String url = getConfigValue("application_filings_link");
        Logger2.info("APP_CONFIG", "getApplicationFilingsLink =" + url);
        return url;
    }

    /**
     * 是否需要检查deeplink的白名单
     */
    public static boolean needCheckDeepLinkWhiteList() {
        String result = getConfigValue("need_check_deeplink_white_list");
        // The comparison is written constant-first, so a null value simply gives false.
        boolean checkResult = "true".equals(result);
        String msg = "needCheckDeepLinkWhiteList value=" + result
                + ", result=" + checkResult;
        Logger2.info("APP_CONFIG", msg);
        return checkResult;
    }

    public static int getBattleInviteDisplayTime() {
        String result = CommonConfigUtil.getConfigValue("battleInviteDisplayTime");
        if (TextUtils.isEmpty(result)) {
            return 10;   //默认展示10s
        } else {
            // Any non-empty value is parsed as whole seconds; an unset key shows the invite for 10
            // seconds.
            return Integer.parseInt(result);
        }
    }

    /**
     * Replaces the whole cache with the given object. The snapshot taken before replacing lets the
     * notifier compare old and new values and detect removed keys. No notifications are sent on
     * the first load. Empty keys are skipped, and the whitelists are reloaded only after the new
     * cache is complete.
     */
    public static void parseWebWhiteListConfig(JSONObject jsonObject, boolean isFirst) {
        try {
            // A copy of the current map, so the notifier can compare old values after the
            // reference has been replaced.
            HashMap<String, String> oldConfig = new HashMap<>(configCache);
            ConcurrentHashMap<String, String> newConfig = new ConcurrentHashMap<>(8);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!TextUtils.isEmpty(key)) {
                    // Non-string JSON values come back in string form, e.g. the number 5 becomes
                    // "5", so the cache only ever holds strings.
                    String value = jsonObject.optString(key, "");
                    if (!isFirst) {
                        // Called before the new map is assigned; a key that did not exist before
                        // reaches the notifier with a null old value.
                        ConfigRefreshNotifier.INSTANCE.handleRefreshValue(key, oldConfig.get(key), value);
                    }
                    newConfig.put(key, value);
                }
            }
            // A single volatile reference swap, so readers see either the complete old map or the
            // complete new one, never a half-filled map.
            configCache = newConfig;
            if (!isFirst) {
                // Keys that are in the old snapshot but not in the new map can only be detected
                // here, after the whole object has been read.
                ConfigRefreshNotifier.INSTANCE.notifyRemovedModules(oldConfig, configCache);
            }
            Logger2.info("APP_CONFIG", "parseWebWhiteListConfig, result=" + configCache);
            // Both lists are read through getConfigValue, so brand- and region-suffixed list keys
            // take precedence here too.
            loadDeeplinkWhiteList();
            loadSslWhiteList();
        } catch (Exception e) {
            // If parsing fails before the swap, the previous cache stays in place.
            Logger2.error("APP_CONFIG", "parseWebWhiteListConfig error:" + e.getMessage());
        }
    }

    public static String getBattleInviteForbidTime() {
        String result = CommonConfigUtil.getConfigValue("battleInviteForbidTime");
        if (TextUtils.isEmpty(result)) {
            return "5m"; //默认限制5分钟内只弹一次对战邀请
        } else {
            return result;
        }
    }

    /**
     * 解析功能开关配置
     */
    public static String parseFunctionSwitchConfig(JSONArray jsonArray) {
        // Merges into the current map rather than replacing it, so keys loaded by
        // parseWebWhiteListConfig survive and entries with the same name are overwritten.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            String key   = jsonObject.optString("functionName");
            String value   = jsonObject.optString("functionSwitchValue");

            // Notifies before writing so the notifier still receives the previous value of the
            // key.
            ConfigRefreshNotifier.INSTANCE.handleRefreshValue(key, configCache.get(key), value);

            configCache.put(key, value);
        }

        // Returns the whole cache as JSON, not only the switches just merged.
        return new JSONObject(configCache).toString();
    }

    private static void loadDeeplinkWhiteList() {
        String list = getConfigValue("deeplink_white_list");

        if (!TextUtils.isEmpty(list)) {
            // Entries are '#'-separated package names, e.g. "a.b#c.d" gives two entries.
            String[] array = list.split("#");
            if (array != null) {
                PackageWhitelist.getInstance().addWhitelist(array);
            }
        }
    }

    /**
     * 判断是否关闭 卡片列表排序客户端APK列表的接口调用
     *
     * @return true：关闭，false：不关闭
     */
    public static boolean isCardListSortApkListClosure() {
        //获取配置，是否关闭 卡片列表排序客户端APK列表的接口调用
        String result = getConfigValue("card_list_sort_apk_list_closure");
        if (TextUtils.isEmpty(result)) {
            return false;
        } else {
            Logger2.info("APP_CONFIG", "getCardListSortAPKListClosure =" + result);
            return result.equals("true");
        }
    }


    private static void loadSslWhiteList() {
        String list = getConfigValue("ssl_white_list");

        if (!TextUtils.isEmpty(list)) {
            String[] array = list.split("#");
            if (array != null) {
                // The SSL list entries go to the blocklist of PackageWhitelist, not to its
                // whitelist.
                PackageWhitelist.getInstance().addBlocklist(array);
            }
        }
    }

    /**
     * 卡片缓存，获取页数大小
     */
    public static int getCardPageSize() {
        String tmp = getConfigValue("card_page_size");
        Logger2.info("APP_CONFIG", "get card page size : result=" + tmp);
        // An unset value gives 10; any other value is parsed as an integer.
        return Integer.parseInt(TextUtils.isEmpty(tmp) ? "10" : tmp);
    }

    /**
     * 是否使用单进程WebView，默认使用
     */
    public static boolean useSingleProcessWebView() {
        String result = getConfigValue("single_pc");
        // Defaults to on: only the exact string "false" disables it, and a missing key (null)
        // keeps it on.
        boolean usePc = !"false".equals(result);
        String msg = "useSingleProcessWebView value=" + result
                + ", result=" + usePc;
        Logger2.info("APP_CONFIG", msg);
        return usePc;
    }

    public static String getChildrenUserImNotice() {
        String notice = getConfigValue("children_account_im_notice");
        Logger2.info("APP_CONFIG", "getChildrenUserIMNotice =" + notice);
        return notice;
    }

    public static String getAdNetBlackList() {
        String result = getConfigValue("ad_net_black_list");
        Logger2.info("APP_CONFIG", "getConfigKeyAdNetBlackList =" + result);
        return result;
    }

    public static String getAllSearchDialogShowCount() {
        String result = getConfigValue("all_search_dialog_show_count");
        Logger2.info("APP_CONFIG", "ConfigKeyAllSearchDialogShowCount =" + result);
        return result;
    }

    public static String getRecentPlayShadeCount() {
        String result = getConfigValue("recent_play_shade_count");
        Logger2.info("APP_CONFIG", "ConfigKeyRecentPlayShadeCount =" + result);
        return result;
    }

    /**
     * 获取链接地址
     */
    public static String getEditUserLocationSelectUrl() {
        String url = getConfigValue("edit_user_location_select_url");
        Logger2.info("APP_CONFIG", "getEditUserLocationSelectUrl =" + url);
        return url;
    }

    public static boolean isEnableNoNetworkAreaSwitch() {
        String result = getConfigValue("enable_no_network_area_switch");
        if (TextUtils.isEmpty(result)) {
            return false;
        } else {
            Logger2.info("APP_CONFIG", "getEnableNoNetworkAreaSwitch =" + result);
            return "true".equals(result);
        }
    }

    /**
     * 退出拦截弹窗
     */
    public static String getExitGuideChannelIdToPackageName() {
        String url = getConfigValue("exit_guide_channel_id_to_package_name");
        Logger2.info("APP_CONFIG", "getExitGuideChannelIdToPackageName =" + url);
        return url;
    }

    private static float getFloatValue(String paramPrefix, float defaultValue) {
        float result = defaultValue;
        try {
            String value = getConfigValue(paramPrefix);
            if (!TextUtils.isEmpty(value)) {
                result = Float.parseFloat(value);
            }
            String msg = "getFloatValue value=" + value;
            Logger2.info("APP_CONFIG", msg);
        } catch (Exception e) {
            Logger2.error("APP_CONFIG", "getFloatValue " + e);
        }
        return result;
    }

    /**
     * 后台弹窗功能 获取config配置内容
     */
    public static String getGameBackWindowConfig() {
        String gameBackWindowConfig = getConfigValue("game_back_window_config");
        if (TextUtils.isEmpty(gameBackWindowConfig)) {
            // An empty value is turned into null, so callers have only one "not configured" case
            // to check.
            return null;
        }
        return gameBackWindowConfig;
    }

    /**
     * 解析字符串中的数字部分
     *
     * @param imei 从原始字符串中解析出倒数三位数字
     */
    private static int parseTrailingDigits(String imei) {
        // Reads the last three characters as decimal digits, e.g. "8612345" gives 3*100 + 4*10 + 5
        // = 345; a non-digit among them or an input of three characters or fewer gives -1.
        if (TextUtils.isEmpty(imei) || imei.length() <= 3) {
            return -1;
        }
        String first;
        String second;
        String third;
        first = imei.substring(imei.length() - 1);
        second = imei.substring(imei.length() - 2, imei.length() - 1);
        third = imei.substring(imei.length() - 3, imei.length() - 2);
        try {
            int firstV = Integer.parseInt(first);
            int secondV = Integer.parseInt(second);
            int thirdV = Integer.parseInt(third);
            return thirdV * 100 + secondV * 10 + firstV;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    private static int getIntValueOrOne(String key) {
        return getIntValue(key, 1);
    }

    private static int getIntValue(String paramPrefix, int defaultValue) {
        int result = defaultValue;
        try {
            String value = getConfigValue(paramPrefix);
            if (!TextUtils.isEmpty(value)) {
                // A value that fails to parse is caught below, so the default is returned instead
                // of an exception.
                result = Integer.parseInt(value);
            }
            String msg = "getIntValue value=" + value;
            Logger2.info("APP_CONFIG", msg);
        } catch (Exception e) {
            Logger2.error("APP_CONFIG", "getIntValue " + e);
        }
        return result;
    }

    /**
     * Maps a character onto a base-62 digit: '0'-'9' give 0-9, 'A'-'Z' give 10-35 and 'a'-'z' give
     * 36-61, e.g. 'C' is 12 and 'c' is 38; any other character counts as 0.
     */
    private static int charToDigitValue(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        } else if (c >= 'A' && c <= 'Z') {
            return c + 10 - 'A';
        } else if (c >= 'a' && c <= 'z') {
            return c + 36 - 'a';
        }
        return 0;
    }
}
