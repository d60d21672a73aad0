/*
 * Singleton that keeps device, channel and session values for statistics and builds StatAgent
 * events. createEvent, createTypedEvent and createRawEvent return an unsent agent, which is
 * prefilled with the data provider's common parameters only in the main process; callers then send
 * or report it. initialize() sets up StatDeviceHelper and reads system properties by reflection
 * before marking the manager initialized. getCachedIds supplies the id string either from a stored
 * preference or from the ids gathered with addId.
 */
package app.stat2;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.AuthResColor;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.SessionIdUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.HashSet;
import java.util.Map;

import ability.AbilityUtil;
import app.device.StatDeviceHelper;
import log.Logger2;
import stat.StatAction;
import app.util.AndroidVersionUtil;
import app.util.Md5Util;
import app.util.ProcessInfo;
import app.util3.ReflectUtil;

public class StatManager {

    /**
     * Set only at the very end of initialize().
     */
    private boolean initialized;
    private static StatManager instance;
    private boolean debug;
    private String osVersion = "";
    private String channelId = "";
    private String appName = "";
    private String enterId = "";
    private String productName = "";
    private String enterMode = "";
    private String serial = "";
    private String romDisplayId = "";
    private String hardwareId = "";
    private String imsi = "";

    /**
     * Filled by addId; as a set it keeps duplicate ids once, and its iteration order, and so the
     * joined order, is unspecified.
     */
    private final HashSet<String> ids = new HashSet<>();
    private String cachedIds = "";
    private String cachedDeviceId = "";
    /**
     * Defaults to true, so getCachedIds reads the stored preference unless setMultiIdMode(false)
     * has been called.
     */
    private Boolean multiIdMode = true;
    /**
     * Stays true until the first single-id-mode call of getCachedIds writes the joined ids to
     * preferences.
     */
    private Boolean idPending = true;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static StatManager getInstance() {
        if (instance == null) {
            instance = new StatManager();
        }
        return instance;
    }

    /**
     * Calls the platform's hidden SystemProperties.get(key, default) through ReflectUtil and casts
     * the result to String.
     */
    private static String getSystemProperty(String key, String defValue) {
        Class<?> c = ReflectUtil.loadClass("android.os.SystemProperties");
        return (String) ReflectUtil.invokeStatic(c, "get", new Class[]{String.class, String.class}, new Object[]{key, defValue});
    }

    public static int getEventType(boolean isRealTime) {
        // The flag is ignored; every event uses type 2.
        return 2;
    }

    /**
     * Joins the ids with "&", e.g. {"a","b"} gives "a&b" or "b&a"; a null or empty set gives "".
     */
    private String joinIds(HashSet<String> ids) {
        String v = "";
        if (ids == null) {
            return v;
        }
        for (String key : ids) {
            if (TextUtils.isEmpty(v)) {
                v += key;
            } else {
                v += "&" + key;
            }
        }
        return v;
    }

    /**
     * Replaces hardwareId with a newly generated session id, which getHardwareId then returns.
     */
    public void resetSession() {
        hardwareId = SessionIdUtil.generate();
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getAppName() {
        return appName;
    }

    public String getEnterId() {
        return enterId;
    }

    public void setEnterId(String enterId) {
        this.enterId = null == enterId ? "" : enterId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getEnterMode() {
        return enterMode;
    }

    public void setEnterMode(String enterMode) {
        this.enterMode = null == enterMode ? "" : enterMode;
    }

    public String getSerial() {
        return this.serial;
    }

    public void setMultiIdMode(Boolean multiIdMode) {
        this.multiIdMode = multiIdMode;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getRomDisplayId() {
        return this.romDisplayId;
    }

    public void setRomDisplayId(String romDisplayId) {
        this.romDisplayId = romDisplayId;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public String getImsi() {
        return imsi;
    }

    /**
     * Null becomes "", and the value is passed on to StatDeviceHelper as well as kept here.
     */
    public void setImsi(Context context, String imsi) {
        if (imsi == null) {
            imsi = "";
        }
        this.imsi = imsi;
        StatDeviceHelper.setImsi(context, imsi);
    }

    public void clearImsi(Context context) {
        this.imsi = "";
        StatDeviceHelper.clearImsi(context);
    }

    public void setAppName(String appName) {
        this.appName = null == appName ? "" : appName;
    }

    public void addId(String id) {
        ids.add(id);
    }

    public void setDebug(boolean isDebug) {
        this.debug = isDebug;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public StatAgent createEvent(StatConstant.StatEvent event) {
        return createTypedEvent(event, getEventType(true));
    }

    public StatAgent createEvent(StatConstant.StatEvent event, int type) {
        return createTypedEvent(event, type);
    }

    /**
     * The agent gets the event's category and name codes and the debug flag; outside the main
     * process it carries no common parameters.
     */
    public StatAgent createTypedEvent(StatConstant.StatEvent event, int type) {
        StatAgent agent = new StatAgent(event.categoryCode(), event.nameCode(), type, debug);
        if (ProcessInfo.isMainProcess()) {
            Map<String, String> commonMap = AppBusinessFacade.INSTANCE.getDataProvider().getCommonStatParams();
            for (Map.Entry<String, String> entry : commonMap.entrySet()) {
                agent.add(entry.getKey(), entry.getValue());
            }
        }
        return agent;
    }

    /**
     * Reports a page action as a page click with its page and module ids.
     */
    public void report(StatAction action) {
        createEvent(StatConstant.StatEvent.PAGE_CLICK_ENTER)
                .put("page_id", action.getPageId())
                .put("module_id", action.getModuleId())
                .report();
    }

    /**
     * Same as createTypedEvent, but the category and call type are given as strings.
     */
    public StatAgent createRawEvent(String categoryId, String callType, int eventType) {
        StatAgent agent = new StatAgent(categoryId, callType, eventType, this.debug);
        if (ProcessInfo.isMainProcess()) {
            Map<String, String> commonMap = AppBusinessFacade.INSTANCE.getDataProvider().getCommonStatParams();
            for (Map.Entry<String, String> entry : commonMap.entrySet()) {
                agent.add(entry.getKey(), entry.getValue());
            }
        }
        return agent;
    }

    /**
     * In multi-id mode the preference is read while cachedDeviceId is empty and then returned, so
     * an empty preference is read again on each call. Otherwise the ids are joined while cachedIds
     * is empty, and only the first call writes the result to preferences. For example, if no ids
     * were added yet, "" is written, and later joins are returned but not stored.
     */
    public String getCachedIds() {
        if (multiIdMode) {
            if (TextUtils.isEmpty(cachedDeviceId)) {
                cachedDeviceId = QuickGamePrefs.getUserSwitchUploadStat(BaseApp.getInstance());
            }
            return cachedDeviceId;
        } else {
            if (TextUtils.isEmpty(cachedIds)) {
                cachedIds = joinIds(ids);
            }

            if (idPending) {
                idPending = false;
                QuickGamePrefs.setUserSwitchUploadStat(BaseApp.getInstance(), cachedIds);
            }
        }
        return cachedIds;
    }

    /**
     * The steps run in this order: device helper setup, MD5 of gsm.serial only where GSM is
     * supported, debug flag and OS version, then the ROM display id, which falls back to "" on an
     * exception. initialized is set last.
     */
    public void initialize() {
        StatDeviceHelper.init(BaseApp.getInstance(), AbilityUtil.isDebug(), AuthResColor.getNormalColor(), AuthResColor.getPressedColor(), AuthResColor.getDisabledColor(), true);

        if (AndroidVersionUtil.isGsmSupported()) {
            this.setSerial(Md5Util.md5(getSystemProperty("gsm.serial", "")));
        }
        this.setDebug(AbilityUtil.isDebug());
        this.setOsVersion(AbilityUtil.getOsVersion());
        String romDisplayId = "";
        try {
            romDisplayId = getSystemProperty("ro.build.display.id", "");
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("APP_PLAY", "获取rom信息失败");
        }
        this.setRomDisplayId(romDisplayId);
        initialized = true;
    }

    /**
     * A null agent is ignored. Unlike the create methods, this adds the common parameters in any
     * process and sends the agent itself.
     */
    public void fillCommonParams(StatAgent agent) {
        if (null == agent) {
            return;
        }
        Map<String, String> commonMap = AppBusinessFacade.INSTANCE.getDataProvider().getCommonStatParams();
        for (Map.Entry<String, String> entry : commonMap.entrySet()) {
            agent.add(entry.getKey(), entry.getValue());
        }
        agent.send();
    }
}
