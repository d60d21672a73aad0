/*
 * Keeps the app's settings, flags, timestamps and small cached records in key-value preference
 * stores, with one static getter or setter per value. Every store access goes through
 * getPrefStore, which keeps a single cached MmkvPreferences in two static fields and rebuilds it
 * whenever a different store name is asked for. Almost every method uses the "quickgame.pref"
 * store; only the no-network page data uses "no.network.data". Most getters pass a default to
 * getValue and cast the returned Object to the type the matching setter wrote, so each key must
 * keep one value type. A few methods add structure on top of plain keys: a JSON array of friend
 * foids, a delimited category color string, a task pick tagged with the day it was made, a check
 * against a "#"-separated visited id list, and keys given per-id suffixes.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import ability.AbilityUtil;
import app.util3.AppContext;
import com.nearme.play.app.BaseApp;
import app.image.CategoryColorCache;
import log.Logger2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds no instance state. The two static fields below are its only state, and every method
 * reaches them through one of the getPrefStore overloads.
 */
public class QuickGamePrefs {
    /**
     * The one cached store. It is replaced whenever getPrefStore is asked for a name other than
     * cachedPrefsName, so only one named store is held at a time.
     */
    private static MmkvPreferences cachedPrefs = null;
    /**
     * Name of the store now in cachedPrefs. It is set in the same synchronized block as
     * cachedPrefs, so the two always describe the same store.
     */
    private static String cachedPrefsName = "";

    /**
     * Returns the default "quickgame.pref" store, building it only when the slot is empty or holds
     * another name. The context is used only when a store is built; later calls get the store made
     * from whichever context built it. The method is synchronized on the class, so two concurrent
     * first calls build one store, not two.
     */
    public static synchronized MmkvPreferences getPrefStore(Context context) {
        if (cachedPrefs == null || !TextUtils.equals(cachedPrefsName, "quickgame.pref")) {
            cachedPrefs = new MmkvPreferences(context, "quickgame.pref");
            cachedPrefsName = "quickgame.pref";
        }
        return cachedPrefs;
    }

    /**
     * Shares its cache slot with the default overload, so switching names rebuilds. A call with
     * "no.network.data" followed by a default call creates two new stores, the second replacing
     * the first in the slot. A caller keeps the reference it was handed even after the slot is
     * replaced.
     */
    public static synchronized MmkvPreferences getPrefStore(Context context, String name) {
        // TextUtils.equals treats two nulls as equal, so a null name matches a slot whose name is
        // null and reuses that store.
        if (cachedPrefs == null || !TextUtils.equals(cachedPrefsName, name)) {
            cachedPrefs = new MmkvPreferences(context, name);
            cachedPrefsName = name;
        }
        return cachedPrefs;
    }

    /**
     * Returns the stored flag, or false when the key has never been written. As in most getters
     * here, the Object from getValue is cast directly, so a value of another type stored under
     * this key throws ClassCastException on read.
     */
    public static boolean isTaskReportNotifySwitchSuccess(Context context) {
        return (Boolean) getPrefStore(context).getValue("KEY_TASK_REPORT_NOTIFY_SWITCH_IS_SUCCESS", false);
    }

    public static void setTaskReportNotifySwitchSuccess(Context context, boolean isSuccess) {
        getPrefStore(context).putAsync("KEY_TASK_REPORT_NOTIFY_SWITCH_IS_SUCCESS", isSuccess);
    }

    /**
     * The new and old engine values live under separate keys, and each reads back as an empty
     * string when unset.
     */
    public static String getUpdateNewEngine(Context context) {
        return (String) getPrefStore(context).getValue("KEY_UPDATE_NEW_ENGINE", "");
    }

    public static void setUpdateNewEngine(Context context, String url) {
        getPrefStore(context).saveAsync("KEY_UPDATE_NEW_ENGINE", url);
    }

    public static String getUpdateOldEngine(Context context) {
        return (String) getPrefStore(context).getValue("KEY_UPDATE_OLD_ENGINE", "");
    }

    public static void setUpdateOldEngine(Context context, String url) {
        getPrefStore(context).saveAsync("KEY_UPDATE_OLD_ENGINE", url);
    }

    public static void setInstallEngineSuccess(Context context, boolean isInstall) {
        getPrefStore(context).putAsync("KEY_INSTALL_ENGINE_SUCCESS", isInstall);
    }

    public static void setOldEngineUpgradeSuccess(Context context, boolean isInstall) {
        getPrefStore(context).putAsync("KEY_OLD_ENGINE_UPGRADE_SUCCESS", isInstall);
    }

    public static boolean isOldEngineUpgradeSuccess(Context context) {
        return (Boolean) getPrefStore(context).getValue("KEY_OLD_ENGINE_UPGRADE_SUCCESS", false);
    }

    public static void setNewEngineUpgradeSuccess(Context context, boolean isInstall) {
        getPrefStore(context).putAsync("KEY_NEW_ENGINE_UPGRADE_SUCCESS", isInstall);
    }

    public static boolean isNewEngineUpgradeSuccess(Context context) {
        return (Boolean) getPrefStore(context).getValue("KEY_NEW_ENGINE_UPGRADE_SUCCESS", false);
    }

    public static void setNewEngineUpdateSuccess(Context context, boolean isUpdate) {
        getPrefStore(context).putAsync("KEY_NEW_ENGINE_UPDATE_SUCCESS", isUpdate);
    }

    public static void setOldEngineUpdateSuccess(Context context, boolean isUpdate) {
        getPrefStore(context).putAsync("KEY_OLD_ENGINE_UPDATE_SUCCESS", isUpdate);
    }

    /**
     * Returns false when the key has never been written; setLastUseNewEngineFlag stores the flag
     * under the same key.
     */
    public static boolean isLastUseNewEngineFlag(Context context) {
        return (Boolean) getPrefStore(context).getValue("KEY_LAST_USE_NEW_ENGINE_FLAG", false);
    }

    public static void setLastUseNewEngineFlag(Context context, boolean flag) {
        getPrefStore(context).putAsync("KEY_LAST_USE_NEW_ENGINE_FLAG", flag);
    }

    public static void setAppGameVersionIsUpdate(Context context, boolean isUpdate) {
        getPrefStore(context).putAsync("KEY_APP_GAME_VERSION_IS_UPDATE", isUpdate);
    }

    public static void setAppVersionName(Context context, String versionName) {
        getPrefStore(context).saveAsync("KEY_APP_VERSION_NAME", versionName);
    }

    public static String getAppVersionName(Context context) {
        return (String) getPrefStore(context).getValue("KEY_APP_VERSION_NAME", "");
    }

    /**
     * Stored as an int and cast back to Integer with default 0, so the value under this key must
     * stay an int for the getter to succeed.
     */
    public static void setAppCheckUpdate(Context context, int checkUpdate) {
        getPrefStore(context).putAsync("KEY_APP_CHECK_UPDATE", checkUpdate);
    }

    public static int getAppCheckUpdate(Context context) {
        return (Integer) getPrefStore(context).getValue("KEY_APP_CHECK_UPDATE", 0);
    }

    /**
     * Takes no Context and uses BaseApp.getInstance() instead. Because getPrefStore picks the
     * store by name, not by context, this reaches the same default store as the Context-taking
     * methods.
     */
    public static void setAppUpgradeEverydayShow(String data) {
        getPrefStore(BaseApp.getInstance()).putAsync("APP_UPGRADE_EVERYDAY_SHOW", data);
    }

    public static String getAppUpgradeEverydayShow() {
        return (String) getPrefStore(BaseApp.getInstance()).getValue("APP_UPGRADE_EVERYDAY_SHOW", "");
    }

    public static void setApkGameNameList(Context context, String gameName) {
        getPrefStore(context).putAsync("KEY_APK_GAME_NAME_LIST", gameName);
    }

    public static String getApkGameNameList(Context context) {
        return (String) getPrefStore(context).getValue("KEY_APK_GAME_NAME_LIST", "");
    }

    /**
     * isAssignmentAndGradeGuide below defaults to true when unset, unlike most boolean getters in
     * this class.
     */
    public static void setAssignmentAndGradeGuide(Context context, boolean isShow) {
        getPrefStore(context).putAsync("KEY_ASSIGNMENT_AND_GRADE_GUIDE", isShow);
    }

    public static boolean isAssignmentAndGradeGuide(Context context) {
        return (Boolean) getPrefStore(context).getValue("KEY_ASSIGNMENT_AND_GRADE_GUIDE", true);
    }

    public static void setIsOpenAboutGame(Context context, boolean isOpenAboutGame) {
        getPrefStore(context).putAsync("KEY_IS_OPEN_ABOUT_GAME", isOpenAboutGame);
    }

    public static boolean isOpenAboutGame(Context context) {
        return (Boolean) getPrefStore(context).getValue("KEY_IS_OPEN_ABOUT_GAME", false);
    }

    /**
     * Takes a boxed Boolean; isGameBackSwitch unboxes the stored value and returns true when the
     * key is unset.
     */
    public static void setGameBackSwitch(Context context, Boolean canGameBack) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_GAME_BACK_SWITCH", canGameBack);
    }

    public static boolean isGameBackSwitch(Context context) {
        return (Boolean) getPrefStore(context).getValue("KEY_GAME_BACK_SWITCH", true);
    }

    /**
     * The desktop and buoy switches are stored as strings rather than booleans and read back as ""
     * when unset.
     */
    public static void setGameAutoAddDesktopSwitch(Context context,
            String canGameAddDesktop) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_GAME_AUTO_ADD_DESKTOP_SWITCH", canGameAddDesktop);
    }

    public static String getGameAutoAddDesktopSwitch(Context context) {
        return (String) getPrefStore(context).getValue(
                "KEY_GAME_AUTO_ADD_DESKTOP_SWITCH", "");
    }

    public static void setGameBuoySwitch(Context context, String canGameBuoy) {
        getPrefStore(context).putAsync("KEY_GAME_BUOY_SWITCH", canGameBuoy);
    }

    public static String getGameBuoySwitch(Context context) {
        return (String) getPrefStore(context).getValue("KEY_GAME_BUOY_SWITCH", "");
    }

    /**
     * The key literal here is shared with getWindowGameBackShowTime; changing it in only one of
     * the two orphans values already stored.
     */
    public static void setWindowGameBackShowTime(Context context, Long time) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KET_WINDOW_GAME_BACK_SHOW_TIME", time);
    }

    /**
     * Returns a boxed Long, 0L when unset. The stored value must be a Long; one written as an
     * Integer would fail the cast.
     */
    public static Long getWindowGameBackShowTime(Context context) {
        return (Long) getPrefStore(context).getValue("KET_WINDOW_GAME_BACK_SHOW_TIME", 0L);
    }

    /**
     * Returns 0 when saveLastVersionCode has never stored a code under this key.
     */
    public static int getPrefLastVersionCode(Context context) {
        return (Integer) getPrefStore(context).getValue("KEY_PREF_LAST_VERSIONCODE", 0);
    }

    /**
     * Takes the version code from AppContext at call time. Reading getPrefLastVersionCode before
     * this call gives the code stored by an earlier call of this method, which lets a caller
     * compare it with the current one.
     */
    public static void saveLastVersionCode(Context context) {
        int versionCode = AppContext.getVersionCode(context);
        getPrefStore(context).putAsync("KEY_PREF_LAST_VERSIONCODE", versionCode);
    }

    /**
     * markFirstEnter writes only Boolean.TRUE under this key; before any write this returns false.
     */
    public static boolean isFirstEnter(Context context) {
        return (Boolean) getPrefStore(context).getValue("KEY_IS_FIRST_ENTER", false);
    }

    public static void markFirstEnter(Context context) {
        getPrefStore(context).putAsync("KEY_IS_FIRST_ENTER", Boolean.TRUE);
    }

    /**
     * Written with putSync, where most setters in this class use putAsync; getPushSaveType reads
     * it back with default 0.
     */
    public static void setPushSaveType(Context context, int saveType) {
        getPrefStore(context).putSync("KEY_PUSH_SAVE_TYPE", saveType);
    }

    public static int getPushSaveType(Context context) {
        return (Integer) getPrefStore(context).getValue("KEY_PUSH_SAVE_TYPE", 0);
    }

    /**
     * isPush must be a decimal integer string: "1" is stored as int 1, while "" or "yes" makes
     * Integer.parseInt throw NumberFormatException before anything is written.
     */
    public static void setIsPushMessage(Context context, String isPush) {
        int push = Integer.parseInt(isPush);
        getPrefStore(context).putSync("KEY_IS_PUSH_MESSAGE", push);
    }

    /**
     * Reads the int back and turns it into text with String.valueOf, so a stored 1 returns "1", an
     * unset key returns "0", and input "01" comes back as "1".
     */
    public static String getIsPushMessage(Context context) {
        return String.valueOf(
                getPrefStore(context).getValue("KEY_IS_PUSH_MESSAGE", 0));
    }

    /**
     * Returns the stored JSON text as given, "" when unset; it is neither parsed nor checked here.
     */
    public static String getUserSwitchUploadStat(Context context) {
        return (String) getPrefStore(context).getValue("KEY_USER_SWITCH_UPLOAD_STAT",
                "");
    }

    public static void setUserSwitchUploadStat(Context context, String json) {
        getPrefStore(context).putAsync("KEY_USER_SWITCH_UPLOAD_STAT", json);
    }

    /**
     * Compares the decimal text of foid with each element of the stored JSON array. foid 42
     * matches the element "42" but not the number 42, because casting a numeric element to String
     * throws and the catch skips it. The loop scans every element even after a match.
     */
    public static boolean containsFriendFoid(Context context, long foid) {
        boolean result = false;
        JSONArray array = loadFriendFoids(context);
        for (int i = 0; i < array.length(); i++) {
            try {
                // array.get(i) is within bounds here, so the cast is the step that can fail, and
                // that failure only skips the element.
                String value = (String) array.get(i);
                if (value != null && value.equals(String.valueOf(foid))) {
                    result = true;
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Appends foid as text only when no element already equals it, so foid 42 added twice leaves
     * one "42". A stored value that fails to parse comes back from loadFriendFoids as an empty
     * array, so the result then holds only this foid.
     */
    public static void addFriendFoid(Context context, long foid) {
        boolean result = false;
        JSONArray array = loadFriendFoids(context);
        for (int i = 0; i < array.length(); i++) {
            try {
                String value = (String) array.get(i);
                if (value != null && value.equals(String.valueOf(foid))) {
                    result = true;
                }
            } catch (Exception e) {
            }
        }
        // result is true only when a string element equal to the foid's text was found; numeric
        // elements never count.
        if (!result) {
            array.put(String.valueOf(foid));
        }
        // The array is written back even when nothing was appended.
        getPrefStore(context).putAsync("KEY_PREF_APPLY_FRIEND_FOIDS", array.toString());
    }

    /**
     * JSONArray.remove exists only from API level 19, which the annotation states. Only the first
     * matching element is removed, and the break stops right after it, so elements shifted into
     * slot i are not examined.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void removeFriendFoid(Context context, long foid) {
        JSONArray array = loadFriendFoids(context);
        for (int i = 0; i < array.length(); i++) {
            try {
                String value = (String) array.get(i);
                if (value != null && value.equals(String.valueOf(foid))) {
                    // Only JSONException is caught in this loop, so a non-string element's
                    // ClassCastException leaves the method before the array is saved.
                    array.remove(i);
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        getPrefStore(context).putAsync("KEY_PREF_APPLY_FRIEND_FOIDS", array.toString());
    }

    /**
     * Zero is ignored, so a foid already saved stays when 0 is passed. Any other value, negative
     * included, is stored as its decimal text, replacing the earlier one.
     */
    public static void saveFriendUserFoid(Context context, long userFoid) {
        // The test is on the raw long, so only exactly 0 is skipped.
        if (userFoid != 0) {
            getPrefStore(context).putAsync("KEY_PREF_USER_FOIDS", String.valueOf(userFoid));
        }
    }

    /**
     * The name the sign-in calls saveFriendUserFoid by.
     */
    public static void setSaveFriendUserFoid(Context context, long userFoid) {
        saveFriendUserFoid(context, userFoid);
    }

    /**
     * Whether the user chose to remember the customer service dialog's answer.
     */
    public static boolean isServiceDialogRemembered() {
        // Reads through BaseApp.getInstance() while setServiceDialogRemembered takes a Context;
        // both resolve to the default store, so the flag written there is read here.
        return (Boolean) getPrefStore(BaseApp.getInstance()).getValue("KEY_SERVICE_DIALOG_REMEMBERED", false);
    }

    public static void setServiceDialogRemembered(Context ctx, boolean remembered) {
        getPrefStore(ctx).putAsync("KEY_SERVICE_DIALOG_REMEMBERED", remembered);
    }

    /**
     * Parses the stored text as a JSON array of foids and never returns null.
     */
    private static JSONArray loadFriendFoids(Context context) {
        String foids = (String) getPrefStore(context).getValue("KEY_PREF_APPLY_FRIEND_FOIDS", "");
        JSONArray array = new JSONArray();
        try {
            // An unset key gives "", which the JSONArray constructor rejects, so the catch below
            // supplies an empty array.
            array = new JSONArray(foids);
        } catch (Exception e) {
            // Any malformed stored text also yields an empty array, and the next add or remove
            // then overwrites the stored text with the new array.
            array = new JSONArray();
        }
        return array;
    }

    public static void setAllSearchOpenGuide(Context context, int count) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_ALL_SEARCH_OPEN_GUIDE", count);
    }

    public static int getAllSearchOpenGuide(Context context) {
        return (Integer) getPrefStore(context).getValue("KEY_ALL_SEARCH_OPEN_GUIDE", 0);
    }

    /**
     * Appends suffixKey to baseKey unless it is null or empty, in which case the bare base key is
     * used: ("KET_TIME_OF_REFLOW_DIALOG", "7") gives "KET_TIME_OF_REFLOW_DIALOG7", and a null
     * suffix gives the base key. Parts are joined with no separator, so base "A" with suffix "12"
     * and base "A1" with suffix "2" give the same key.
     */
    private static String concatKey(String baseKey, String suffixKey) {
        if (TextUtils.isEmpty(suffixKey)) {
            return baseKey;
        }
        return baseKey + suffixKey;
    }

    /**
     * Records the save time in epoch milliseconds under KEY_HOT_WORDS_TIME next to the words
     * themselves; getHotWords reads only the words.
     */
    public static void saveHotWords(Context context, String hotWords) {
        MmkvPreferences spanger = getPrefStore(context);
        // The timestamp is written before the words, both through saveAsync on the same store.
        spanger.saveAsync("KEY_HOT_WORDS_TIME", System.currentTimeMillis());
        spanger.saveAsync("KEY_HOT_WORDS", hotWords);
    }

    public static String getHotWords(Context context) {
        return (String) getPrefStore(context).getValue("KEY_HOT_WORDS", "");
    }

    /**
     * Writes KEY_IS_SHOW_GAME_BACK_GUID, a different key from KEY_SHOW_GAME_BACK_GUID written by
     * setShowGameBackGuid, so a value set through one setter is not seen under the other key.
     */
    public static void setIsShowGameBackGuid(Context context, Boolean isShowGameBackGuid) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_IS_SHOW_GAME_BACK_GUID", isShowGameBackGuid);
    }

    /**
     * Returns true when unset; setKetIsFirstShowWindowGameBack writes the flag this reads.
     */
    public static boolean isFirstShowWindowGameBack(Context context) {
        return (Boolean) getPrefStore(context).getValue("KET_IS_FIRST_SHOW_WINDOW_GAME_BACK", true);
    }

    public static void setKetIsFirstShowWindowGameBack(Context context, boolean status) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KET_IS_FIRST_SHOW_WINDOW_GAME_BACK", status);
    }

    public static void setDeleteWindowGameBack(Context context, boolean isDelete) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KET_IS_DELETE_WINDOW_GAME_BACK", isDelete);
    }

    /**
     * Returns true when unset, like isFirstShowWindowGameBack; setDeleteWindowGameBack writes the
     * same key.
     */
    public static boolean isKetIsDeleteWindowGameBack(Context context) {
        return (Boolean) getPrefStore(context).getValue("KET_IS_DELETE_WINDOW_GAME_BACK", true);
    }

    /**
     * Each red point kind keeps a Boolean exposure flag defaulting to false and a String flag
     * defaulting to "", under separate keys.
     */
    public static Boolean getUserAssetsRedPointAdFreeTicketExposure(Context context) {
        return (Boolean) getPrefStore(context).getValue("KEY_USER_ASSETS_RED_POINT_AD_FREE_TICKET_EXPOSURE", false);
    }

    public static void setUserAssetsRedPointAdFreeTicketExposure(Context context, Boolean exposure) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_USER_ASSETS_RED_POINT_AD_FREE_TICKET_EXPOSURE", exposure);
    }

    /**
     * The String flag is stored as given; no format is imposed here, and "" is returned when
     * unset.
     */
    public static String getUserAssetsRedPointAdFreeTicketFlag(Context context) {
        return (String) getPrefStore(context).getValue("KEY_USER_ASSETS_RED_POINT_AD_FREE_TICKET_FLAG", "");
    }

    public static void setUserAssetsRedPointAdFreeTicketFlag(Context context, String flag) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_USER_ASSETS_RED_POINT_AD_FREE_TICKET_FLAG", flag);
    }

    public static Boolean getUserAssetsRedPointMeldaTorTicketExposure(Context context) {
        return (Boolean) getPrefStore(context).getValue("KEY_USER_ASSETS_RED_POINT_KE_COIN_TICKET_EXPOSURE", false);
    }

    public static void setUserAssetsRedPointMeldaTorTicketExposure(Context context, Boolean exposure) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_USER_ASSETS_RED_POINT_KE_COIN_TICKET_EXPOSURE", exposure);
    }

    public static String getUserAssetsRedPointMeldaTorFlag(Context context) {
        return (String) getPrefStore(context).getValue("KEY_USER_ASSETS_RED_POINT_KE_COIN_FLAG", "");
    }

    public static void setUserAssetsRedPointMeldaTorFlag(Context context, String flag) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_USER_ASSETS_RED_POINT_KE_COIN_FLAG", flag);
    }

    public static String getUserAssetsRedPointHourlyAdFlag(Context context) {
        return (String) getPrefStore(context).getValue("KEY_USER_ASSETS_RED_POINT_HOURLY_AD_FLAG", "");
    }

    public static void setUserAssetsRedPointHourlyAdFlag(Context context, String flag) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_USER_ASSETS_RED_POINT_HOURLY_AD_FLAG", flag);
    }

    public static String getUserAssetsHourlyAdSoonExpireListFlag(Context context) {
        return (String) getPrefStore(context).getValue("KEY_USER_ASSETS_HOURLY_AD_SOON_EXPIRE_LIST_FLAG", "");
    }

    public static void setUserAssetsHourlyAdSoonExpireListFlag(Context context, String flag) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_USER_ASSETS_HOURLY_AD_SOON_EXPIRE_LIST_FLAG", flag);
    }

    public static String getUserAssetsSoonExpireListFlag(Context context) {
        return (String) getPrefStore(context).getValue("KEY_USER_ASSETS_SOON_EXPIRE_LIST_FLAG", "");
    }

    public static void setUserAssetsSoonExpireListFlag(Context context, String flag) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_USER_ASSETS_SOON_EXPIRE_LIST_FLAG", flag);
    }

    public static boolean isVideoClickPraise(Context context) {
        return (Boolean) getPrefStore(context).getValue("KEY_VIDEO_IS_CLICK_PRAISE", false);
    }

    public static void setVideoIsClickPraise(Context context, boolean isClick) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_VIDEO_IS_CLICK_PRAISE", isClick);
    }

    /**
     * Stored as an int with default 0 when unset; setFireFlyCorner writes the same key.
     */
    public static int getFireFlyCorner(Context context) {
        return (Integer) getPrefStore(context).getValue("KEY_FIRE_FLY_CORNER", 0);
    }

    public static void setFireFlyCorner(Context context, int fireFlyCorner) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_FIRE_FLY_CORNER", fireFlyCorner);
    }

    public static void loadColorCache(Context context) {
        HashMap<String, int[]> categoryColors = new HashMap<>();
        String colorCache = (String) getPrefStore(context).getValue("KEY_COLOR_CACHE", "");
        // The "^" characters are escaped because String.split takes a regular expression and "^"
        // is special there; "@@" needs no escaping. Trailing empty pieces are dropped by split.
        String[] colorCacheList = colorCache.split("\\^\\^");
        if (colorCacheList.length > 0) {
            for (String colorItem : colorCacheList) {
                // Skips empty pieces, such as the single "" that splitting an empty string yields.
                if (!TextUtils.isEmpty(colorItem)) {
                    // An item without "@@" leaves colorItems with one element, so colorItems[1]
                    // throws ArrayIndexOutOfBoundsException, and a non-numeric number throws
                    // NumberFormatException; either aborts the load before the cache is replaced.
                    String[] colorItems = colorItem.split("@@");
                    // A key seen twice keeps its last value, since HashMap.put replaces the
                    // earlier entry.
                    categoryColors.put(colorItems[0],
                            new int[] { Integer.parseInt(colorItems[1]) });
                }
            }
        }
        // Replaces the whole map in CategoryColorCache, so entries not in the stored text are
        // dropped.
        CategoryColorCache.getInstance().setCategoryColors(categoryColors);
    }

    /**
     * Serializes the map in the form loadColorCache parses, each entry as key, "@@", first int,
     * "^^". Only the first element of each array is kept, so [7, 9] is restored as [7]. Entry
     * order follows HashMap iteration and carries no meaning.
     */
    public static void saveColorCache(Context context) {
        HashMap<String, int[]> categoryColors = CategoryColorCache.getInstance().getCategoryColors();
        StringBuilder colorCacheBuilder = new StringBuilder();
        for (Map.Entry<String, int[]> entry : categoryColors.entrySet()) {
            colorCacheBuilder.append(entry.getKey());
            colorCacheBuilder.append("@@");
            // Every array must have at least one element, or getValue()[0] throws; keys must not
            // contain "@@" or "^^", or loadColorCache splits them wrongly.
            colorCacheBuilder.append(entry.getValue()[0]);
            colorCacheBuilder.append("^^");
        }
        // Written with putSync, unlike most setters here, and the whole stored string is replaced
        // each time.
        getPrefStore(context).putSync("KEY_COLOR_CACHE", colorCacheBuilder.toString());
    }

    public static int getProPatternPlayedGameTimeMode(Context context) {
        return (Integer) getPrefStore(context).getValue("KEY_PRO_PATTERN_PLAYED_GAME_TIME_MODE", 0);
    }

    public static void setProPatternPlayedLightGameName(Context context, String gameName) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.saveAsync("KEY_PRO_PATTERN_PLAYED_LIGHT_GAME_NAME", gameName);
    }

    public static void setProPatternPlayedLightGameTime(Context context, String gameTime) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.saveAsync("KEY_PRO_PATTERN_PLAYED_LIGHT_GAME_TIME", gameTime);
    }

    public static String getProPatternQuitGuide(Context context) {
        return (String) getPrefStore(context).getValue("KEY_PRO_PATTERN_QUIT_GUIDE", "");
    }

    /**
     * Returns true when the key has never been written; setEnterNoNetworkPage writes the same key
     * in the default store.
     */
    public static boolean isEnterNoNetworkPage() {
        return (Boolean) getPrefStore(BaseApp.getInstance()).getValue("KEY_ENTER_NO_NETWORK_PAGE", true);
    }

    public static void setEnterNoNetworkPage(Context context, boolean isEnter) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_ENTER_NO_NETWORK_PAGE", isEnter);
    }

    /**
     * This pair uses the separate "no.network.data" store, so each call takes over the shared
     * cache slot; the next default-store call then builds a fresh "quickgame.pref" store, and the
     * call after that rebuilds this one.
     */
    public static String getNoNetworkPageData(Context context) {
        return (String) getPrefStore(context, "no.network.data").getValue("KEY_NO_NETWORK_PAGE_DATA", "");
    }

    public static void saveNoNetworkPageData(Context context, String data) {
        MmkvPreferences nHolder = getPrefStore(context, "no.network.data");
        nHolder.putAsync("KEY_NO_NETWORK_PAGE_DATA", data);
    }

    public static boolean isFirstPreNoNetworkData() {
        return (Boolean) getPrefStore(BaseApp.getInstance()).getValue("KEY_FIRST_PRE_NO_NETWORK_DATA", true);
    }

    public static void setFirstPreNoNetworkData(Context context, boolean isFirst) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_FIRST_PRE_NO_NETWORK_DATA", isFirst);
    }

    public static void setNoNetworkNotificationTime(Context context, Long time) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_NO_NETWORK_NOTIFICATION_TIME", time);
    }

    public static Long getNoNetworkNotificationTime() {
        return (Long) getPrefStore(BaseApp.getInstance()).getValue("KEY_NO_NETWORK_NOTIFICATION_TIME", 0L);
    }

    /**
     * Clears by storing an empty string under the key setFollowerNotifyMessage writes, rather than
     * removing the key.
     */
    public static void clearFollowerNotifyMessage(Context context) {
        getPrefStore(context).putAsync("KEY_FOLLOWER_NOTIFY_MESSAGE", "");
    }

    public static void setFollowerNotifyMessage(Context context, String message) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_FOLLOWER_NOTIFY_MESSAGE", message);
    }

    /**
     * Returns true only when goldId is non-zero and "#" + goldId does not appear in the stored
     * string. The lookup matches whole "#"-delimited ids, so for ids "#3#12" and goldId 1 the mark
     * "#1" is not matched by "#12" and the result is true.
     */
    public static boolean isInGoldMarketVisitIds(int goldId) {
        String ids = (String) getPrefStore(BaseApp.getInstance()).getValue("KEY_GLODEN_MARKET_VISIT_IDS", "");
        String idStr = "#" + goldId;
        // An unset or empty list is replaced with "-1", so the isEmpty test on the return line
        // always passes and an empty list reports every non-zero goldId as not visited: goldId 5
        // checks "-1#" for "#5#" and returns true.
        if (TextUtils.isEmpty(ids)) {
            ids = "-1";
        }
        // Logs the raw list, the mark and the contains result, which is the negation of the
        // returned value whenever goldId is non-zero.
        Logger2.log("TAG", " isInGoldMarketVisitIds idsStr : " + ids + "  idMark : " + idStr + " isVisit : " + (ids + "#").contains(idStr + "#"));
        // Appending "#" to both sides makes the match end at an id boundary: ids "#3#12" with
        // goldId 12 becomes "#3#12#", which contains "#12#", so the result is false.
        return goldId != 0 && !TextUtils.isEmpty(ids) && !(ids + "#").contains(idStr + "#");
    }

    public static void setGameDownloadUpdateRedData(String data) {
        getPrefStore(BaseApp.getInstance()).putAsync("KEY_GAME_DOWNLOAD_UPDATE_RED_DATA", data);
    }

    public static String getGameDownloadUpdateRedData() {
        return (String) getPrefStore(BaseApp.getInstance()).getValue("KEY_GAME_DOWNLOAD_UPDATE_RED_DATA", "");
    }

    /**
     * The red point maps, like the download update data above, are kept as opaque strings in the
     * default store; this class neither parses nor validates them.
     */
    public static void setRedPointShowNumMap(String data) {
        getPrefStore(BaseApp.getInstance()).putAsync("KEY_REDPOINT_SHOWNUM_MAP", data);
    }

    public static String getRedPointShowNumMap() {
        return (String) getPrefStore(BaseApp.getInstance()).getValue("KEY_REDPOINT_SHOWNUM_MAP", "");
    }

    public static void setRedPointStatusMap(String data) {
        getPrefStore(BaseApp.getInstance()).putAsync("KEY_REDPOINT_STATUS_MAP", data);
    }

    public static String getRedPointStatusMap() {
        return (String) getPrefStore(BaseApp.getInstance()).getValue("KEY_REDPOINT_STATUS_MAP", "");
    }

    /**
     * Today's game time is a string, the two click times are Longs and the strategy values are
     * Integers; each getter casts to the matching type with a 0, 0L or "" default.
     */
    public static void setRecentPlayAppWidgetBannerTodayGameTime(Context context, String gameTime) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_RECENT_PLAY_APP_WIDGET_BANNER_TODAY_GAME_TIME", gameTime);
    }

    public static String getRecentPlayAppWidgetBannerTodayGameTime() {
        return (String) getPrefStore(BaseApp.getInstance()).getValue("KEY_RECENT_PLAY_APP_WIDGET_BANNER_TODAY_GAME_TIME", "");
    }

    public static void setRecentPlayAppWidgetBannerTodayClickBtnTime(Context context, Long time) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_RECENT_PLAY_APP_WIDGET_BANNER_TODAY_CLICK_BTN_TIME", time);
    }

    public static Long getRecentPlayAppWidgetBannerTodayClickBtnTime() {
        return (Long) getPrefStore(BaseApp.getInstance()).getValue("KEY_RECENT_PLAY_APP_WIDGET_BANNER_TODAY_CLICK_BTN_TIME", 0L);
    }

    public static void setRecentPlayAppWidgetBannerTodayClickCloseBtnTime(Context context, Long time) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_RECENT_PLAY_APP_WIDGET_BANNER_TODAY_CLICK_CLOSE_BTN_TIME", time);
    }

    public static Long getRecentPlayAppWidgetBannerTodayClickCloseBtnTime() {
        return (Long) getPrefStore(BaseApp.getInstance()).getValue(
                "KEY_RECENT_PLAY_APP_WIDGET_BANNER_TODAY_CLICK_CLOSE_BTN_TIME", 0L);
    }

    public static void setRecentPlayAppWidgetBannerStrategyGamePlayTimes(Context context, Integer gamePlayTimes) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_RECENT_PLAY_APP_WIDGET_BANNER_STRATEGY_GAME_PLAY_TIMES",
                gamePlayTimes);
    }

    public static Integer getRecentPlayAppWidgetBannerStrategyGamePlayTimes() {
        return (Integer) getPrefStore(BaseApp.getInstance()).getValue(
                "KEY_RECENT_PLAY_APP_WIDGET_BANNER_STRATEGY_GAME_PLAY_TIMES", 0);
    }

    public static void setRecentPlayAppWidgetBannerStrategyGameTime(Context context, Integer gameTime) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_RECENT_PLAY_APP_WIDGET_BANNER_STRATEGY_GAME_TIME", gameTime);
    }

    public static Integer getRecentPlayAppWidgetBannerStrategyGameTime() {
        return (Integer) getPrefStore(BaseApp.getInstance()).getValue(
                "KEY_RECENT_PLAY_APP_WIDGET_BANNER_STRATEGY_GAME_TIME", 0);
    }

    public static void setTodayGamePlayTimesInfo(Context context, String gamePlayTimes) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("TODAY_GAME_PLAY_TIMES_INFO", gamePlayTimes);
    }

    /**
     * Unlike most getters, passes null as the default and checks the type, so an unset key or a
     * non-string value yields null instead of a ClassCastException.
     */
    public static String getTodayGamePlayTimesInfo(Context context) {
        Object value = getPrefStore(context).getValue("TODAY_GAME_PLAY_TIMES_INFO", null);
        // instanceof is false for null, so the unset case falls through to the null return.
        if (value instanceof String) {
            return (String) value;
        }
        return null;
    }

    public static boolean isWindowPermissionToast(Context context) {
        return (Boolean) getPrefStore(context).getValue("KEY_WINDOW_PERMISSION_TOAST", false);
    }

    public static void setWindowPermissionToast(Context context, boolean windowPermissionToast) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_WINDOW_PERMISSION_TOAST", windowPermissionToast);
    }

    public static String getWindowPermissionShowStrategy(Context context) {
        return (String) getPrefStore(context).getValue("KEY_WINDOW_PERMISSION_SHOW_STRATEGY", "");
    }

    public static void setWindowPermissionShowStrategy(Context context, String json) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_WINDOW_PERMISSION_SHOW_STRATEGY", json);
    }

    public static void setSignInRemindDialogShowTime(Context context, long time) {
        getPrefStore(context).putAsync("KEY_SIGN_IN_REMIND_DIALOG_SHOW_TIME", time);
    }

    public static long getSignInRemindDialogShowTime(Context context) {
        return (Long) getPrefStore(context).getValue("KEY_SIGN_IN_REMIND_DIALOG_SHOW_TIME", 0L);
    }

    /**
     * The suffix chooses a per-suffix key through concatKey; a null or empty suffix writes to the
     * bare KEY_SIGN_IN_NOTIFY_CONTENT key, which all such calls then share.
     */
    public static void setSignInNotifyContent(Context context, String content, String suffix) {
        getPrefStore(context).putAsync(concatKey("KEY_SIGN_IN_NOTIFY_CONTENT", suffix), content);
    }

    public static void setWelfareSignInTime(Context context, String time) {
        getPrefStore(context).putAsync("KEY_WELFARE_SIGN_IN_TIME", time);
    }

    /**
     * Stores the current epoch milliseconds; getWelfareSignInNotifyTime returns 0 when it has
     * never been saved.
     */
    public static void saveWelfareSignInNotifyTime() {
        getPrefStore(BaseApp.getInstance()).putAsync("key_welfare_sign_in_notify_time", System.currentTimeMillis());
    }

    public static long getWelfareSignInNotifyTime() {
        return (Long) getPrefStore(BaseApp.getInstance()).getValue("key_welfare_sign_in_notify_time", 0L);
    }

    public static boolean isWelfareGameCoinGuideShow(Context context) {
        return (Boolean) getPrefStore(context).getValue("KEY_WELFARE_GAME_COIN_GUIDE_IS_SHOW", false);
    }

    public static void setWelfareGameCoinGuideShow(Context context, boolean isShow) {
        getPrefStore(context).putAsync("KEY_WELFARE_GAME_COIN_GUIDE_IS_SHOW", isShow);
    }

    public static boolean isLockPersonalSwitchIfChild(Context context) {
        return (Boolean) getPrefStore(context).getValue("KEY_LOCK_PERSONAL_SWITCH_IF_CHILD", false);
    }

    public static void setLockPersonalSwitchIfChild(Context context, boolean value) {
        getPrefStore(context).putAsync("KEY_LOCK_PERSONAL_SWITCH_IF_CHILD", value);
    }

    /**
     * Returns true when the key has never been written, unlike isLockPersonalSwitchIfChild above,
     * which returns false.
     */
    public static boolean isPersonalSwitch(Context context) {
        return (Boolean) getPrefStore(context).getValue("KEY_PERSONAL_SWITCH", true);
    }

    public static void setPersonalSwitch(Context context, boolean value) {
        getPrefStore(context).putAsync("KEY_PERSONAL_SWITCH", value);
    }

    public static void setEventAreaReadList(String json) {
        getPrefStore(BaseApp.getInstance()).putAsync("EVENT_AREA_READ_LIST", json);
    }

    public static String getEventAreaReadList() {
        return (String) getPrefStore(BaseApp.getInstance()).getValue("EVENT_AREA_READ_LIST", "");
    }

    public static void setDynamicTabData(Context context, String json) {
        getPrefStore(context).putAsync("KEY_dynamic_tab_data", json);
    }

    public static String getDynamicTabData(Context context) {
        return (String) getPrefStore(context).getValue("KEY_dynamic_tab_data", "");
    }

    public static void setAllSearchExitDialogShowCount(Context context, int count) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("key_all_search_exit_dialog_show_count", count);
    }

    public static int getAllSearchExitDialogShowCount(Context context) {
        return (Integer) getPrefStore(context).getValue("key_all_search_exit_dialog_show_count", 0);
    }

    /**
     * The card list id goes through BaseApp.getInstance() while the request type takes a Context;
     * both land in the same default store.
     */
    public static void setGameMenuRequestCardListId(String cardListId) {
        MmkvPreferences prefs = getPrefStore(BaseApp.getInstance());
        prefs.putAsync("KEY_GAME_MENU_REQUEST_CARD_LIST_ID", cardListId);
    }

    public static String getGameMenuRequestCardListId() {
        return (String) getPrefStore(BaseApp.getInstance()).getValue(
                "KEY_GAME_MENU_REQUEST_CARD_LIST_ID", "");
    }

    public static void setGameMenuRequestType(Context context, int type) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_GAME_MENU_REQUEST_TYPE", type);
    }

    public static int getGameMenuRequestType(Context context) {
        return (Integer) getPrefStore(context).getValue("KEY_GAME_MENU_REQUEST_TYPE", 0);
    }

    public static boolean isScrollTab(Context context) {
        return (Boolean) getPrefStore(context).getValue("KEY_IS_SCROLL_TAB", false);
    }

    public static void setIsScrollTab(Context context, boolean isScroll) {
        getPrefStore(context).putAsync("KEY_IS_SCROLL_TAB", isScroll);
    }

    public static void setDeskTopQuickReturnStrategy(Context context, String strategy) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_DESK_TOP_QUICK_RETURN_STRAEGY", strategy);
    }

    public static String getDeskTopQuickReturnStrategy(Context context) {
        return (String) getPrefStore(context).getValue("KEY_DESK_TOP_QUICK_RETURN_STRAEGY", "");
    }

    public static void setExitGudeLocalStrategy(Context context, String strategy) {
        getPrefStore(context).putAsync("KEY_EXIT_GUDE_LOCAL_STRATEGY", strategy);
    }

    public static String getExitGudeLocalStrategy(Context context) {
        return (String) getPrefStore(context).getValue("KEY_EXIT_GUDE_LOCAL_STRATEGY", "");
    }

    /**
     * The lucky-draw card the user turned, as "taskId/index"; empty before any turn.
     */
    public static void saveTurnCardRecord(Context context, String record) {
        getPrefStore(context).putAsync("KEY_TURN_CARD_RECORD", record);
    }

    /**
     * Returns "" when no record has been saved.
     */
    public static String getTurnCardRecord(Context context) {
        return (String) getPrefStore(context).getValue("KEY_TURN_CARD_RECORD", "");
    }

    public static void setMaskSaveData(String maskDataStr) {
        getPrefStore(BaseApp.getInstance()).putAsync("key_mask_save_data", maskDataStr);
    }

    public static String getMaskSaveData() {
        return (String) getPrefStore(BaseApp.getInstance()).getValue("key_mask_save_data", "");
    }

    public static void setPersistRandomNumber(Context ctx, int persistRandomNumber) {
        getPrefStore(ctx).putAsync("KEY_PERSIST_RANDOM_NUMBER", persistRandomNumber);
    }

    /**
     * Returns -1 when unset, a default distinct from the 0 that most int getters here use.
     */
    public static int getPersistRandomNumber(Context ctx) {
        return (Integer) getPrefStore(ctx).getValue("KEY_PERSIST_RANDOM_NUMBER", -1);
    }

    public static boolean isVideoDoubleClickNumber(Context ctx) {
        return (Boolean) getPrefStore(ctx).getValue("KEY_VIDEO_DOUBLE_CLICK_NUMBER", false);
    }

    public static void setVideoDoubleClickNumber(Context ctx, boolean videoDoubleClickNumber) {
        getPrefStore(ctx).putAsync("KEY_VIDEO_DOUBLE_CLICK_NUMBER", videoDoubleClickNumber);
    }

    public static void setExitGuideDialogFirstRequestStatus(Context ctx, boolean status) {
        getPrefStore(ctx).putAsync("KEY_EXIT_GUIDE_DIALOG_FIRST_REQUEST_STATUS", status);
    }

    /**
     * The name the exit guide dialog calls setExitGuideDialogFirstRequestStatus by: a failed load
     * asks for a new request next time.
     */
    public static void setExitGuideFlag(Context ctx, boolean status) {
        setExitGuideDialogFirstRequestStatus(ctx, status);
    }

    /**
     * Returns true when the key has never been written; setExitGuideDialogFirstRequestStatus and
     * setExitGuideFlag both write it.
     */
    public static boolean isExitGuideDialogFirstRequestStatus(Context ctx) {
        return (Boolean) getPrefStore(ctx).getValue("KEY_EXIT_GUIDE_DIALOG_FIRST_REQUEST_STATUS", true);
    }

    /**
     * The exit guide dialog data is split over several keys: refresh time as a long, module id as
     * an int, and page id, page item id and title as strings, each with a 0, 0L or "" default.
     */
    public static void setExitGuideDialogLastRefreshTime(Context ctx, long lastRefreshTime) {
        getPrefStore(ctx).putAsync("KEY_EXIT_GUIDE_DIALOG_LAST_REFRESH_TIME", lastRefreshTime);
    }

    public static long getExitGuideDialogLastRefreshTime(Context ctx) {
        return (Long) getPrefStore(ctx).getValue("KEY_EXIT_GUIDE_DIALOG_LAST_REFRESH_TIME", 0L);
    }

    public static void setExitGuideDialogModuleId(Context ctx, int moduleId) {
        getPrefStore(ctx).putAsync("KEY_EXIT_GUIDE_DIALOG_MODULE_ID", moduleId);
    }

    public static int getExitGuideDialogModuleId(Context ctx) {
        return (Integer) getPrefStore(ctx).getValue("KEY_EXIT_GUIDE_DIALOG_MODULE_ID", 0);
    }

    public static void setExitGuideDialogPageId(Context ctx, String pageId) {
        getPrefStore(ctx).putAsync("KEY_EXIT_GUIDE_DIALOG_PAGE_ID", pageId);
    }

    public static String getExitGuideDialogPageId(Context ctx) {
        return (String) getPrefStore(ctx).getValue("KEY_EXIT_GUIDE_DIALOG_PAGE_ID", "");
    }

    public static void setExitGuideDialogPageExpItemId(Context ctx, String pageExpItemId) {
        getPrefStore(ctx).putAsync("KEY_EXIT_GUIDE_DIALOG_PAGE_EXP_ITEM_ID", pageExpItemId);
    }

    public static String getExitGuideDialogPageExpItemId(Context ctx) {
        return (String) getPrefStore(ctx).getValue("KEY_EXIT_GUIDE_DIALOG_PAGE_EXP_ITEM_ID", "");
    }

    public static void setExitGuideDialogTitle(Context ctx, String title) {
        getPrefStore(ctx).putAsync("KEY_EXIT_GUIDE_DIALOG_TITLE", title);
    }

    public static String getExitGuideDialogTitle(Context ctx) {
        return (String) getPrefStore(ctx).getValue("KEY_EXIT_GUIDE_DIALOG_TITLE", "");
    }

    /**
     * Builds its key from a fixed prefix plus AbilityUtil.getKeySuffix(), so each suffix gets its
     * own key, and stores the flag as int 1 or 0 rather than as a boolean.
     */
    public static void setBuglyFlag(boolean isIntl) {
        String key = "bugly_" + AbilityUtil.getKeySuffix();
        // AppContext.getContext() is used for the store; since the store is picked by name, this
        // is the same default store the other methods use.
        getPrefStore(AppContext.getContext()).putAsync(key, isIntl ? 1 : 0);
    }

    /**
     * Stores the current epoch milliseconds at call time; getWelfareKepiExpireTime reads it back
     * as a Long, 0L when unset.
     */
    public static void saveWelfareKepiExpireTime() {
        MmkvPreferences prefs = getPrefStore(BaseApp.getInstance());
        prefs.saveAsync("key_welfare_kepi_expire_time",
                System.currentTimeMillis());
    }

    public static long getWelfareKepiExpireTime() {
        return (Long) getPrefStore(BaseApp.getInstance()).getValue(
                "key_welfare_kepi_expire_time", 0L);
    }

    /**
     * The ad-free dialog ids and data are strings kept in two pairs, one for the expired dialog
     * and one for the received dialog, each "" when unset.
     */
    public static void setAdFreeExpiredDialogId(Context ctx, String adFreeExpiredDialogId) {
        getPrefStore(ctx).putAsync("KEY_AD_FREE_EXPIRED_DIALOG_ID", adFreeExpiredDialogId);
    }

    public static String getAdFreeExpiredDialogId(Context ctx) {
        return (String) getPrefStore(ctx).getValue("KEY_AD_FREE_EXPIRED_DIALOG_ID", "");
    }

    public static void setAdFreeExpiredDialogData(Context ctx, String adFreeExpiredDialogData) {
        MmkvPreferences spanger = getPrefStore(ctx);
        spanger.putAsync("KEY_AD_FREE_EXPIRED_DIALOG_DATA", adFreeExpiredDialogData);
    }

    public static String getAdFreeExpiredDialogData(Context ctx) {
        return (String) getPrefStore(ctx).getValue("KEY_AD_FREE_EXPIRED_DIALOG_DATA", "");
    }

    public static void setAdFreeReceivedDialogId(Context ctx, String adFreeReceivedDialogId) {
        getPrefStore(ctx).putAsync("KEY_AD_FREE_RECEIVED_DIALOG_ID",
                adFreeReceivedDialogId);
    }

    public static String getAdFreeReceivedDialogId(Context ctx) {
        return (String) getPrefStore(ctx).getValue("KEY_AD_FREE_RECEIVED_DIALOG_ID", "");
    }

    public static void setAdFreeReceivedDialogData(Context ctx, String adFreeReceivedDialogData) {
        getPrefStore(ctx).putAsync("KEY_AD_FREE_RECEIVED_DIALOG_DATA",
                adFreeReceivedDialogData);
    }

    public static String getAdFreeReceivedDialogData(Context ctx) {
        return (String) getPrefStore(ctx).getValue("KEY_AD_FREE_RECEIVED_DIALOG_DATA", "");
    }

    public static void setAdEndTime(Context ctx, long adEndTime) {
        getPrefStore(ctx).putAsync("KEY_AD_END_TIME", adEndTime);
    }

    public static long getAdEndTime(Context ctx) {
        return (Long) getPrefStore(ctx).getValue("KEY_AD_END_TIME", 0L);
    }

    public static void setAdH5Type(Context ctx, int type) {
        getPrefStore(ctx).putAsync("KEY_AD_H5_TYPE", type);
    }

    /**
     * Defaults to 1, not 0, when unset.
     */
    public static int getAdH5Type(Context ctx) {
        return (Integer) getPrefStore(ctx).getValue("KEY_AD_H5_TYPE", 1);
    }

    public static void setAdH5IsDownload(Context ctx, boolean type) {
        getPrefStore(ctx).putAsync("KEY_AD_H5_IS_download", type);
    }

    public static boolean isAdH5IsDownload(Context ctx) {
        return (Boolean) getPrefStore(ctx).getValue("KEY_AD_H5_IS_download", false);
    }

    public static void setAdH5EntranceId(Context ctx, String type) {
        getPrefStore(ctx).putAsync("KEY_AD_H5_ENTRANCE_ID", type);
    }

    public static String getAdH5EntranceId(Context ctx) {
        return (String) getPrefStore(ctx).getValue("KEY_AD_H5_ENTRANCE_ID", "");
    }

    public static void setAdH5ShowUrl(Context ctx, String type) {
        getPrefStore(ctx).putAsync("KEY_AD_H5_SHOW_URL", type);
    }

    public static String getAdH5ShowUrl(Context ctx) {
        return (String) getPrefStore(ctx).getValue("KEY_AD_H5_SHOW_URL", "");
    }

    public static void setAdH5JumpUrl(Context ctx, String type) {
        getPrefStore(ctx).putAsync("KEY_AD_H5_JUMP_URL", type);
    }

    public static String getAdH5JumpUrl(Context ctx) {
        return (String) getPrefStore(ctx).getValue("KEY_AD_H5_JUMP_URL", "");
    }

    public static String getAdH5PicPath(Context ctx) {
        return (String) getPrefStore(ctx).getValue("KEY_AD_H5_PIC_PATH", "");
    }

    public static void setAdH5RetCode(Context ctx, String type) {
        getPrefStore(ctx).putAsync("KEY_AD_H5_RET_CODE", type);
    }

    public static String getAdH5RetCode(Context ctx) {
        return (String) getPrefStore(ctx).getValue("KEY_AD_H5_RET_CODE", "");
    }

    public static void setAdH5OdsId(Context ctx, String type) {
        getPrefStore(ctx).putAsync("KEY_AD_H5_ODS_ID", type);
    }

    public static String getAdH5OdsId(Context ctx) {
        return (String) getPrefStore(ctx).getValue("KEY_AD_H5_ODS_ID", "");
    }

    public static void setAdH5TraceId(Context ctx, String type) {
        getPrefStore(ctx).putAsync("KEY_AD_H5_TRACE_ID", type);
    }

    public static String getAdH5TraceId(Context ctx) {
        return (String) getPrefStore(ctx).getValue("KEY_AD_H5_TRACE_ID", "");
    }

    public static void setAdH5ContentId(Context ctx, long value) {
        getPrefStore(ctx).putAsync("KEY_AD_H5_CONTENT_ID", value);
    }

    public static long getAdH5ContentId(Context ctx) {
        return (Long) getPrefStore(ctx).getValue("KEY_AD_H5_CONTENT_ID", 0L);
    }

    public static void setAdH5ExperimentId(Context ctx, String type) {
        getPrefStore(ctx).putAsync("KEY_AD_H5_EXPERIMENT_ID", type);
    }

    /**
     * Defaults to null, not "", so this returns null when the key is unset.
     */
    public static String getAdH5ExperimentId(Context ctx) {
        return (String) getPrefStore(ctx).getValue("KEY_AD_H5_EXPERIMENT_ID", null);
    }

    public static void setAdH5LastShowTime(Context ctx, long time) {
        getPrefStore(ctx).putAsync("KEY_AD_H5_LAST_SHOW_TIME", time);
    }

    public static long getAdH5LastShowTime(Context ctx) {
        return (Long) getPrefStore(ctx).getValue("KEY_AD_H5_LAST_SHOW_TIME", 0L);
    }

    public static void setAdH5StartTime(Context ctx, long startTime) {
        getPrefStore(ctx).putAsync("KEY_AD_H5_START_TIME", startTime);
    }

    public static long getAdH5StartTime(Context ctx) {
        return (Long) getPrefStore(ctx).getValue("KEY_AD_H5_START_TIME", 0L);
    }

    public static void setAdH5ShowRateType(Context ctx, int showRate) {
        getPrefStore(ctx).putAsync("KEY_AD_H5_SHOW_RATE_TYPE", showRate);
    }

    public static int getAdH5ShowRateType(Context ctx) {
        return (Integer) getPrefStore(ctx).getValue("KEY_AD_H5_SHOW_RATE_TYPE", 0);
    }

    public static void setSplashIsSaveData(Context ctx, boolean isSave) {
        getPrefStore(ctx).putAsync("KEY_SPLASH_IS_SAVE_DATA", isSave);
    }

    public static boolean isSplashIsSaveData() {
        return (Boolean) getPrefStore(BaseApp.getInstance()).getValue("KEY_SPLASH_IS_SAVE_DATA", false);
    }

    /**
     * Stores the int parameter with saveAsync under a key ending in an underscore; getSaveIsH5
     * reads the same literal with default 0.
     */
    public static void setSaveIsH5(Context ctx, int version) {
        getPrefStore(ctx).saveAsync("KEY_SAVE_IS_H5_", version);
    }

    public static int getSaveIsH5(Context ctx) {
        return (Integer) getPrefStore(ctx).getValue("KEY_SAVE_IS_H5_", 0);
    }

    public static void setSaveIsLeaveMain(Context ctx, boolean isLeaveMain) {
        getPrefStore(ctx).putAsync("KEY_SAVE_IS_LEAVE_MAIN", isLeaveMain);
    }

    /**
     * Returns true when the key has never been written.
     */
    public static boolean isSaveIsLeaveMain(Context ctx) {
        return (Boolean) getPrefStore(ctx).getValue("KEY_SAVE_IS_LEAVE_MAIN", true);
    }

    public static void setSaveIsStartH5Webview(Context ctx, boolean isStartH5Webview) {
        getPrefStore(ctx).putAsync("KEY_SAVE_IS_START_H5_WEBVIEW",
                isStartH5Webview);
    }

    public static boolean isSaveIsStartH5Webview(Context ctx) {
        return (Boolean) getPrefStore(ctx).getValue("KEY_SAVE_IS_START_H5_WEBVIEW", false);
    }

    public static void setAcceptInviteSwitch(Context context, boolean isAccept) {
        getPrefStore(context).putAsync("KEY_ACCEPT_INVITE_SWITCH", isAccept);
    }

    /**
     * Returns true when the key has never been written; setAcceptInviteSwitch stores the flag.
     */
    public static boolean isAcceptInviteSwitch(Context context) {
        return (Boolean) getPrefStore(context).getValue("KEY_ACCEPT_INVITE_SWITCH", true);
    }

    public static void setForbidInviteTime(Context context, long time) {
        getPrefStore(context).putAsync("KEY_FORBID_INVITE_TIME", time);
    }

    public static long getForbidInviteTime(Context context) {
        return (Long) getPrefStore(context).getValue("KEY_FORBID_INVITE_TIME", 0L);
    }

    public static void setSearchHistory2(Context context, String searchHistory2) {
        getPrefStore(context).saveAsync("KEY_SEARCH_HISTORY_2", searchHistory2);
    }

    public static String getSearchHistory2(Context context) {
        return (String) getPrefStore(context).getValue("KEY_SEARCH_HISTORY_2", "");
    }

    /**
     * The caller's key is appended to "key_message_box_" with no separator or empty check, so a
     * null key gives "key_message_box_null" through string concatenation.
     */
    public static void saveMessageBoxText(Context context, String text, String key) {
        getPrefStore(context).putAsync("key_message_box_" + key, text);
    }

    public static String getMessageBoxText(Context context, String key) {
        return (String) getPrefStore(context).getValue("key_message_box_" + key, "");
    }

    public static void setCategoryThreadTitlePosition(Context context, int position) {
        getPrefStore(context).saveAsync("KEY_CATEGORY_THREAD_TITLE_POSITION", position);
    }

    public static int getCategoryThreadTitlePosition(Context context) {
        return (Integer) getPrefStore(context).getValue("KEY_CATEGORY_THREAD_TITLE_POSITION", 0);
    }

    public static void setImMessageSystemTips(Context context, String imMessageSystem) {
        getPrefStore(context).putAsync("KEY_IM_MESSAGE_SYSTEM_TIPS", imMessageSystem);
    }

    public static String getImMessageSystemTips(Context context) {
        return (String) getPrefStore(context).getValue("KEY_IM_MESSAGE_SYSTEM_TIPS", "");
    }

    public static void setIsShowLoginRedPoint(Context context, boolean isShow) {
        getPrefStore(context).putAsync("KEY_IS_SHOW_LOGIN_RED_POINT", isShow);
    }

    /**
     * Returns true when the key has never been written.
     */
    public static boolean isShowLoginRedPoint(Context context) {
        return (Boolean) getPrefStore(context).getValue("KEY_IS_SHOW_LOGIN_RED_POINT", true);
    }

    public static void setUpdateInstantPlatform(Context context, String platform) {
        getPrefStore(context).saveAsync("KEY_UPDATE_INSTANT_PLATFORM", platform);
    }

    public static String getUpdateInstantPlatform(Context context) {
        return (String) getPrefStore(context).getValue("KEY_UPDATE_INSTANT_PLATFORM", "");
    }

    public static boolean isShowAntiCountryDialog(Context ctx) {
        return (Boolean) getPrefStore(ctx).getValue("key_is_show_anti_country_dialog", false);
    }

    public static void setShowAntiCountryDialog(Context ctx, boolean isShow) {
        getPrefStore(ctx).putAsync("key_is_show_anti_country_dialog", isShow);
    }

    /**
     * A non-empty id gets its own key: id "42" gives "show_ip_introduce42", while null or empty
     * ids share the bare "show_ip_introduce" key. The key and value are logged before the write.
     */
    public static void setIsShowIpIntroduce(Context context, String id, boolean isShow) {
        String key = TextUtils.isEmpty(id) ? "show_ip_introduce" : "show_ip_introduce" + id;
        Logger2.log("CreditsUpgradeBusiness", "setShowIpIntroduce(" + key + ")=" + isShow);
        getPrefStore(context).putAsync(key, isShow);
    }

    /**
     * Builds the key exactly as the setter does, so the same id reads back what was set; an id
     * never set returns false.
     */
    public static boolean getIsShowIpIntroduce(Context context, String id) {
        String key = TextUtils.isEmpty(id) ? "show_ip_introduce" : "show_ip_introduce" + id;
        boolean isShow = (Boolean) getPrefStore(context).getValue(key, false);
        Logger2.log("CreditsUpgradeBusiness", "getShowIpIntroduce(" + key + ")=" + isShow);
        return isShow;
    }

    /**
     * Same suffix rule as the IP introduce keys: id "8" gives "agree_credit_upgrade8", null or
     * empty gives the bare key, and getIfAgreeCreditUpgrade rebuilds it the same way.
     */
    public static void setIfAgreeCreditUpgrade(Context context, String id, boolean ifAgree) {
        String key = "agree_credit_upgrade";
        if (!TextUtils.isEmpty(id)) {
            key = key + id;
        }
        getPrefStore(context).putAsync(key, ifAgree);
    }

    public static boolean getIfAgreeCreditUpgrade(Context context, String id) {
        String key = "agree_credit_upgrade";
        if (!TextUtils.isEmpty(id)) {
            key = key + id;
        }
        return (Boolean) getPrefStore(context).getValue(key, false);
    }

    /**
     * Stored as an int under KEY_IS_SHOW_ACCOUNT_UPGRADE_DIALOG and read back by
     * getShowEvvaDorDialog.
     */
    public static void setShowEvvaDorDialog(Context context, int showEvvaDorDialog) {
        getPrefStore(context).putAsync("KEY_IS_SHOW_ACCOUNT_UPGRADE_DIALOG", showEvvaDorDialog);
    }

    /**
     * Defaults to 3 when unset and returns a boxed Integer.
     */
    public static Integer getShowEvvaDorDialog(Context context) {
        return (Integer) getPrefStore(context).getValue("KEY_IS_SHOW_ACCOUNT_UPGRADE_DIALOG", 3);
    }

    public static void setCardPreCreateData(Context context, String creditUpgradeCardStr) {
        getPrefStore(context).putAsync("KEY_CARD_PRE_CREATE_DATA", creditUpgradeCardStr);
    }

    public static String getCardPreCreateData(Context context) {
        return (String) getPrefStore(context).getValue("KEY_CARD_PRE_CREATE_DATA", "");
    }

    /**
     * A per-id timestamp through concatKey; getTimeOfReturnUserTip returns 0 for an id never
     * saved, and null or empty ids share the bare key.
     */
    public static void saveTimeOfReturnUserTip(Context context, String id, long time) {
        getPrefStore(context).putAsync(concatKey("KET_TIME_OF_RETURN_USER_TIP", id), time);
    }

    public static long getTimeOfReturnUserTip(Context context, String id) {
        return (Long) getPrefStore(context).getValue(concatKey("KET_TIME_OF_RETURN_USER_TIP", id), 0L);
    }

    /**
     * Same per-id scheme as the return user tip, under its own base key, so the two timestamps
     * never collide for the same id.
     */
    public static void saveTimeOfReflowDialog(Context context, String id, long time) {
        getPrefStore(context).putAsync(concatKey("KET_TIME_OF_REFLOW_DIALOG", id), time);
    }

    public static long getTimeOfReflowDialog(Context context, String id) {
        return (Long) getPrefStore(context).getValue(concatKey("KET_TIME_OF_REFLOW_DIALOG", id), 0L);
    }

    public static void setMessageRevoke(Context context, String messageRevokeStr) {
        getPrefStore(context).putAsync("KEY_MESSAGE_REVOKE", messageRevokeStr);
    }

    public static String getMessageRevoke(Context context) {
        return (String) getPrefStore(context).getValue("KEY_MESSAGE_REVOKE", "");
    }

    public static boolean isFirstOpenGameInstallPage(Context ctx) {
        String key = "KEY_IS_FIRST_OPEN_GAME_INSTALL_PAGE";
        return (Boolean) getPrefStore(ctx).getValue(key, false);
    }

    public static void setIsFirstOpenGameInstallPage(Context ctx, boolean isOpenGameInstallPage) {
        getPrefStore(ctx).putAsync("KEY_IS_FIRST_OPEN_GAME_INSTALL_PAGE", isOpenGameInstallPage);
    }

    public static void setInterestTagDialogFlag(Context ctx, boolean isShow) {
        getPrefStore(ctx).putAsync("KEY_INTEREST_TAG_DIALOG_FLAG", isShow);
    }

    public static boolean isInterestTagDialogFlag(Context ctx) {
        return (Boolean) getPrefStore(ctx).getValue("KEY_INTEREST_TAG_DIALOG_FLAG", false);
    }

    public static void setShowGameBackGuid(Context context, Boolean isShowGameBackGuid) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_SHOW_GAME_BACK_GUID", isShowGameBackGuid);
    }

    public static boolean isGameLikeGuide(Context context) {
        return (Boolean) getPrefStore(context).getValue("KEY_GAME_LIKE_GUIDE", false);
    }

    public static void setGameLikeGuide(Context context, boolean isDelete) {
        MmkvPreferences prefs = getPrefStore(context);
        prefs.putAsync("KEY_GAME_LIKE_GUIDE", isDelete);
    }

    public static boolean isMineWelfareGoCommunityDialog() {
        return (Boolean) getPrefStore(BaseApp.getInstance()).getValue("KEY_MINE_WELFARE_GO_COMMUNITY_DIALOG", false);
    }

    public static void setMineWelfareGoCommunityDialog(Context ctx, boolean isShow) {
        getPrefStore(ctx).putAsync("KEY_MINE_WELFARE_GO_COMMUNITY_DIALOG", isShow);
    }

    /**
     * Both store dialog records are opaque strings; this class keeps whatever text the caller
     * builds and returns "" when unset.
     */
    public static void setStoreHadDialogInThisWeek(Context context, String content) {
        getPrefStore(context).putAsync("KEY_STORE_HAD_DIALOG_IN_THIS_WEEK", content);
    }

    public static String getStoreHadDialogInThisWeek(Context context) {
        return (String) getPrefStore(context).getValue("KEY_STORE_HAD_DIALOG_IN_THIS_WEEK", "");
    }

    public static void setStoreHadDialogInTheSameDay(Context context, String content) {
        getPrefStore(context).putAsync("KEY_STORE_HAD_DIALOG_IN_THE_SAME_DAY", content);
    }

    public static String getStoreHadDialogInTheSameDay(Context context) {
        return (String) getPrefStore(context).getValue("KEY_STORE_HAD_DIALOG_IN_THE_SAME_DAY", "");
    }

    public static void setStoreFeedbackDialogPopupIdWithRsp(Context context, String applyId) {
        getPrefStore(context).putAsync("KEY_STORE_FEEDBACK_DIALOG_POPUPID_WITH_RSP", applyId);
    }

    public static String getStoreFeedbackDialogPopupIdWithRsp(Context context) {
        return (String) getPrefStore(context).getValue("KEY_STORE_FEEDBACK_DIALOG_POPUPID_WITH_RSP", "");
    }

    // Stores "taskId/position" together with today's date
    public static void setPickedTask(Context context, String pickedTask) {
        // pickedTask must contain "/": with none, parts has one element and parts[1] throws
        // ArrayIndexOutOfBoundsException after PICKED_TASK_ID has been written. Text after a
        // second "/" is dropped, since only parts[0] and parts[1] are kept.
        String[] parts = pickedTask.split("/");
        getPrefStore(context).putAsync("PICKED_TASK_ID", parts[0]);
        getPrefStore(context).putAsync("PICKED_POSITION", parts[1]);
        // The day is formatted as yyyy-MM-dd in the default time zone, the same pattern
        // getPickedTask compares against.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        getPrefStore(context).putAsync("PICKED_DATE", today);
    }

    // Returns "taskId/position" only when it was picked today, otherwise ""
    public static String getPickedTask(Context context) {
        String pickedDate = (String) getPrefStore(context).getValue("PICKED_DATE", "");
        if (TextUtils.isEmpty(pickedDate)) {
            return "";
        }
        // Any stored day other than today's gives "", while the task id and position stay stored
        // until the next setPickedTask.
        if (!pickedDate.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())))) {
            return "";
        }
        // Joins the two parts with "/" again, so "17/3" saved today returns "17/3".
        return (String) getPrefStore(context).getValue("PICKED_TASK_ID", "") + "/"
                + (String) getPrefStore(context).getValue("PICKED_POSITION", "");
    }

    /**
     * The confirm flag and the two last-show times use saveAsync; isZenvaRioStatementHasConfirm
     * returns false when unset.
     */
    public static void setZenvaRioStatementHasConfirm(Context context, boolean hasConfirm) {
        getPrefStore(context).saveAsync("KEY_ANTI_ADDICTION_STATEMENT_HAS_CONFIRM",
                hasConfirm);
    }

    public static boolean isZenvaRioStatementHasConfirm(Context context) {
        return (Boolean) getPrefStore(context).getValue(
                "KEY_ANTI_ADDICTION_STATEMENT_HAS_CONFIRM", false);
    }

    public static void setZenvaRioLastShowTimeUpRemindTime(Context context, long time) {
        getPrefStore(context).saveAsync(
                "KEY_ANTI_ADDICTION_LAST_SHOW_TIME_UP_REMIND_TIME", time);
    }

    public static void setZenvaRioLastShowDailyRemindTime(Context context, long time) {
        getPrefStore(context).saveAsync(
                "KEY_ANTI_ADDICTION_LAST_SHOW_DAILY_REMIND_TIME", time);
    }

    /**
     * Returns the stored config text as given, "" when unset; setZenvaRioConfigNew below writes
     * the same key.
     */
    public static String getZenvaRioConfigNew(Context context) {
        return (String) getPrefStore(context).getValue("KEY_ANTI_ADDICTION_CONFIG_NEW", "");
    }

    public static void setZenvaRioConfigNew(Context context, String config) {
        getPrefStore(context).saveAsync("KEY_ANTI_ADDICTION_CONFIG_NEW", config);
    }

    public static void setMeldaTorRemindIdList(Context context, String ids) {
        getPrefStore(context).putAsync("KEY_KE_COIN_REMIND_ID_LIST", ids);
    }

    public static String getMeldaTorRemindIdList(Context context) {
        return (String) getPrefStore(context).getValue("KEY_KE_COIN_REMIND_ID_LIST", "");
    }

    public static void setHasRedBadge(Context context, boolean hasRedBadge) {
        getPrefStore(context).putAsync("key_has_red_badge", hasRedBadge);
    }

    public static boolean hasRedBadge(Context context) {
        return (Boolean) getPrefStore(context).getValue("key_has_red_badge", false);
    }

    public static void setLastLocality(Context context, String locality) {
        getPrefStore(context).putAsync("KEY_LAST_LOCALITY", locality);
    }

    public static String getLastLocality(Context context) {
        return (String) getPrefStore(context).getValue("KEY_LAST_LOCALITY", "");
    }

    /**
     * Returns true when the key has never been written.
     */
    public static boolean isAssistantMessageSwitch(Context context) {
        return (Boolean) getPrefStore(context).getValue("KEY_ASSISTANT_MESSAGE_SWITCH", true);
    }

}
