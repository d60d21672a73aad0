package com.oppo.statistics.upload;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.oppo.statistics.NearMeStatistics;
import com.oppo.statistics.crypto.AESUtil;
import com.oppo.statistics.storage.PreferenceHandler;
import com.oppo.statistics.util.LogUtil;
import com.oppo.statistics.util.SystemInfoUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据处理策略类，实现数据过滤、策略连接和存储等功能策略
 *
 */
public class StrategyManager {
    private static final String TAG = "StrategyManager";
	/** 策略配置中需要入库的通用事件集合 */
    private Set<String> mDataFilterSet = new HashSet<String>();
    /** 需要实时上报的数据集合 */
    private Set<String> mRealTimeDataSet = new HashSet<String>();
    /** store_type为1的logTag集合 */
    private Set<String> mSpecialLogTagSet = new HashSet<String>();
    /** 地区过滤可能会在多线程被访问，故需要加锁 */
    private static Set<String> mRegionFilterSet = new HashSet<String>();
    private Object mLockObj = new Object();
    private int mInfoNumLimit = 100;
    private int mDataKeepDuration = 128;
    private int mUploadPeriod = 5;
    /** 不同的任务使用不同的更新周期 */
    private HashMap<Integer, Integer> mConfigUpdatePeriod = new HashMap<Integer, Integer>();

    private static StrategyManager instance;
    private String mSecretKey;
    private int mSecretKeyID;
    private int mAppPauseTimeout;
    private String mHostName;

    private Context mContext;

    // 默认策略配置更新周期
    private static final int DEFAULT_UPDATE_CONFIG_PERIOD = 12;
    // 默认缓存数据清理时长，单位毫秒
    public static final long DEFAULT_CLEAR_PERIOD = 7 * 24 * 3600 * 1000;

    // #### SP中保存的相关字段信息 - Begin #####
	public static final String SP_KEY_SECRETKEY = "sk";
	public static final String SP_KEY_SECRETKEY_ID = "sk_id";
	private static final String SP_KEY_DATA_FILTER = "data_filter";
	private static final String SP_KEY_REALTIME_DATA = "realtime_data";
	private static final String SP_KEY_SPECIAL_LOGTAG = "special_logtag";
	private static final String SP_KEY_CHECKSUM = "config_checksum";
	private static final String UPLOAD_PERIOD = "uploadPeriod";
    private static final String APP_PAUSE_TIMEOUT = "appPauseTimeout";
    private static final String DATA_CONFIG_UPLOAD_PERIOD = "dataConfigUpdatePeriod";
    private static final String GLOBAL_CONFIG_UPLOAD_PERIOD = "globalConfigUpdatePeriod";
    private static final String KEY_CONFIG_UPLOAD_PERIOD = "keyConfigUpdatePeriod";
    private static final String KEEP_DATA_DURATION = "keepDataDuration";
    private static final String LIMIT = "limit";
    private static final String HOST_NAME = "hostName";
    private static final String REGION_FILTER = "regionFilter";
    private static final String REGION_FILTER_NEW = "regionFilter_new";
	// #### SP中保存的相关字段信息 - End #####

    private OidModel mOidModel;
    private boolean mIsUserExperienceToggleOn = false;

    private boolean mIsEurope = true;

    private StrategyManager(Context context) {
        mContext = context.getApplicationContext();

        mDataFilterSet = PreferenceHandler.getStringSet(mContext, SP_KEY_DATA_FILTER, mDataFilterSet);
        mRealTimeDataSet = PreferenceHandler.getStringSet(mContext, SP_KEY_REALTIME_DATA, mRealTimeDataSet);
        mSpecialLogTagSet = PreferenceHandler.getStringSet(mContext, SP_KEY_SPECIAL_LOGTAG, mSpecialLogTagSet);
        mRegionFilterSet = PreferenceHandler.getStringSet(mContext, REGION_FILTER_NEW, mRegionFilterSet);
        mInfoNumLimit = PreferenceHandler.getInt(mContext, LIMIT, mInfoNumLimit);
        mUploadPeriod = PreferenceHandler.getInt(mContext, UPLOAD_PERIOD, mUploadPeriod);
        // 任务类型 13: 数据配置，14: 全局配置，12: 密钥配置
        mConfigUpdatePeriod.put(13, PreferenceHandler.getInt(mContext, DATA_CONFIG_UPLOAD_PERIOD, DEFAULT_UPDATE_CONFIG_PERIOD));
        mConfigUpdatePeriod.put(14, PreferenceHandler.getInt(mContext, GLOBAL_CONFIG_UPLOAD_PERIOD, DEFAULT_UPDATE_CONFIG_PERIOD));
        mConfigUpdatePeriod.put(12, PreferenceHandler.getInt(mContext, KEY_CONFIG_UPLOAD_PERIOD, DEFAULT_UPDATE_CONFIG_PERIOD));
        mDataKeepDuration = PreferenceHandler.getInt(mContext, KEEP_DATA_DURATION, mDataKeepDuration);
        String encryptedSecretKey = PreferenceHandler.getString(mContext, SP_KEY_SECRETKEY, "");
        if (!TextUtils.isEmpty(encryptedSecretKey)) {
            AESUtil aesUtil = new AESUtil("elYolMjjQdJY4yld");
            mSecretKey = aesUtil.decrypt(encryptedSecretKey);
        }
        mSecretKeyID = PreferenceHandler.getInt(mContext, SP_KEY_SECRETKEY_ID, 0);
        mAppPauseTimeout = PreferenceHandler.getInt(mContext, APP_PAUSE_TIMEOUT, mAppPauseTimeout);
        mHostName = PreferenceHandler.getString(mContext, HOST_NAME, "");

        mIsUserExperienceToggleOn = getUserExperienceToggleOnFromSystem(context);
        // 欧洲地区版本判断
        mIsEurope = context.getPackageManager().hasSystemFeature("oppo.dcs.enable.anonymous");

        Log.i(TAG, "init mIsEurope = " + mIsEurope);

        mOidModel = new OidModel(context);
    }

    public static synchronized StrategyManager getInstance(Context context) {
        if (instance == null) {
            instance = new StrategyManager(context);
        }
        return instance;
    }

    /***
     * 基础策略判断是否需要将数据入库保存:
     * 1. 判断用户体验计划开关是否打开；
     * 2. 判断是否是被过滤了的海外地区的数据，过滤的数据不入库
     * 3. 判断如果策略配置中，该数据要忽略
     * @param flag 数据类型
     * @param logTag 数据的标识
     * @param eventID 数据的标识
     * @return true: 入库保存； false: 不入库保存
     */
    public boolean isDataNeeded(int flag, String logTag, String eventID) {
        boolean result;

        if (!isUserExperienceToggleOn(mContext, false)) {
            LogUtil.d(TAG, "isDataNeeded: false, type: " + flag
                    + ", logTag: " + logTag
                    + ", eventID: " + eventID
                    + ", UserExperienceToggleOff");
            return false;
        }

        if (SystemInfoUtil.isWxVersion(mContext)) {
            if (!isForeignDataNeeded(flag)) {
                LogUtil.d(TAG, "isDataNeeded: false, type: " + flag
                        + ", logTag: " + logTag
                        + ", eventID: " + eventID
                        + ", Region Forbid");
                return false;
            }
        }

        switch (flag) {
        case 2:
        case 8:
            result = false;
            break;

        case 10:
            result = isCommonDataNeeded(logTag, eventID);
            break;

        default:
            result = true;
            break;

        }
        LogUtil.d(TAG, "isDataNeeded: " + result
                + ", type: " + flag
                + ", logTag: " + logTag
                + ", eventID: " + eventID);
        return result;
    }

    /**
     * 判断是否是被过滤了的海外地区的数据，过滤的数据不入库
     * @return true 当前地区的数据可以保存
     */
    private boolean isForeignDataNeeded(int flag) {
        boolean result = true;

        synchronized (mLockObj) {
            if (mRegionFilterSet.isEmpty()) {
                LogUtil.d(TAG, "region config is empty, isForeignDataNeeded true");
                return true;
            }

            result = !mRegionFilterSet.contains(SystemInfoUtil.getRegion());
        }

        return result;
    }

    /**
     * 通用事件的策略过滤规则
     * @param logTag 数据的标识
     * @param eventID 数据的标识
     * @return true: 策略配置中包含该数据
     */
    private boolean isCommonDataNeeded(String logTag, String eventID) {
        synchronized (mLockObj) {
            if (mDataFilterSet.isEmpty()) {
                LogUtil.d(TAG, "data config is empty, isCommonDataNeeded false");
                return false;
            }

            StringBuilder sb = new StringBuilder();
            sb.append(logTag).append("\u0001").append(eventID);

            if (mDataFilterSet.contains(sb.toString())) {
                LogUtil.d(TAG, "isCommonDataNeeded return true");
                return true;
            }
            return false;
        }
    }

    public void updateDataConfigs(JSONObject dataConfigsObj) throws JSONException {
        synchronized (mLockObj) {
            Set<String> specialLogTagSet = new HashSet<String>();
            Set<String> realTimeDataSet = new HashSet<String>();
            Set<String> dataFilterSet = new HashSet<String>();

            String newCheckSum = dataConfigsObj.getString("checksum");
            JSONArray eventsArray = new JSONArray(dataConfigsObj.getString("events"));
            for (int i = 0; i < eventsArray.length(); i++) {
                JSONObject businessGroupObj = eventsArray.getJSONObject(i);
                JSONArray businessArray = businessGroupObj.getJSONArray("businesses");
                for (int j = 0; j < businessArray.length(); j++) {
                    JSONObject businessObj = businessArray.getJSONObject(j);
                    String logTag = businessObj.getString("evcate");
                    int store = businessObj.getInt("store_type");
                    if (store == 1) {
                        specialLogTagSet.add(logTag);
                    }
                    JSONArray eventTrackingsObj = businessObj.getJSONArray("eventTrackings");
                    for (int k= 0; k < eventTrackingsObj.length(); k++) {
                        JSONObject eventTrackingObj = eventTrackingsObj.getJSONObject(k);
                        int type = eventTrackingObj.getInt("trigger");
                        String eventID = eventTrackingObj.getString("evid");
                        StringBuilder sb = new StringBuilder();
                        sb.append(logTag).append("\u0001").append(eventID);
                        dataFilterSet.add(sb.toString());
                        if (type == 0) {
                            realTimeDataSet.add(sb.toString());
                        }
                    }
                }
            }

            LogUtil.d(TAG, "updateDataConfigs end"
                    + " dataFilterSet: " + dataFilterSet
                    + ", realTimeDataSet: " + realTimeDataSet
                    + ", mSpecialAppIDSet: "
                    + ", specialLogTagSet: " + specialLogTagSet);

            PreferenceHandler.setStringSet(mContext, SP_KEY_DATA_FILTER, dataFilterSet);
            PreferenceHandler.setStringSet(mContext, SP_KEY_REALTIME_DATA, realTimeDataSet);
            PreferenceHandler.setStringSet(mContext, SP_KEY_SPECIAL_LOGTAG, specialLogTagSet);
            PreferenceHandler.setString(mContext, SP_KEY_CHECKSUM + 13, newCheckSum);

            mDataFilterSet = dataFilterSet;
            mRealTimeDataSet = realTimeDataSet;
            mSpecialLogTagSet = specialLogTagSet;
        }
    }

    public void updateKeyConfig(JSONObject keyConfigsObj) throws JSONException {
        String newCheckSum = keyConfigsObj.getString("checksum");
        mSecretKeyID = keyConfigsObj.getInt("secretKeyID");
        mSecretKey = keyConfigsObj.getString("secretKey");
        PreferenceHandler.setString(mContext, SP_KEY_CHECKSUM + 12, newCheckSum);
        PreferenceHandler.setInt(mContext, SP_KEY_SECRETKEY_ID, mSecretKeyID);
        if (!TextUtils.isEmpty(mSecretKey)) {
            AESUtil aesUtil = new AESUtil("elYolMjjQdJY4yld");
            byte[] encryptBytes = aesUtil.encrypt(mSecretKey.getBytes());
            byte[] encryptBytesBase64 = Base64.encode(encryptBytes, Base64.DEFAULT);
            String encryptSecretKey = new String(encryptBytesBase64);
            if (!TextUtils.isEmpty(encryptSecretKey)) {
                PreferenceHandler.setString(mContext, SP_KEY_SECRETKEY, encryptSecretKey);
            }
            NearMeStatistics.startUpdateKeys(mContext, mSecretKey, mSecretKeyID);
        }
    }

	public void updateGlobalConfig(JSONObject globalConfigsObj) throws JSONException {
        String newCheckSum = globalConfigsObj.getString("checksum");
        JSONObject configObj = new JSONObject(globalConfigsObj.getString("conf"));
        LogUtil.d(TAG, "updateGlobalConfig config: " + configObj);
        mUploadPeriod = configObj.getInt(UPLOAD_PERIOD);
        mAppPauseTimeout = configObj.getInt(APP_PAUSE_TIMEOUT);
        mDataKeepDuration = configObj.getInt(KEEP_DATA_DURATION);
        mInfoNumLimit = configObj.getInt(LIMIT);
        int dataConfitUploadPeriod = configObj.getInt(DATA_CONFIG_UPLOAD_PERIOD);
        int globalConfigUploadPeriod = configObj.getInt(GLOBAL_CONFIG_UPLOAD_PERIOD);
        int keyConfigUploadPeriod = configObj.getInt(KEY_CONFIG_UPLOAD_PERIOD);
        mHostName = configObj.getString(HOST_NAME);
        synchronized (mLockObj) {
            mConfigUpdatePeriod.put(13, dataConfitUploadPeriod);
            mConfigUpdatePeriod.put(14, globalConfigUploadPeriod);
            mConfigUpdatePeriod.put(12, keyConfigUploadPeriod);

            Set<String> regionFilterSet = new HashSet<String>();
            String regionFilter = configObj.getString(REGION_FILTER);
            String region[] = regionFilter.split("&");
            if (region != null && region.length > 0) {
                for (int i = 0; i < region.length; i++) {
                    regionFilterSet.add(region[i]);
                }
            }
            PreferenceHandler.setStringSet(mContext, REGION_FILTER_NEW, regionFilterSet);
            mRegionFilterSet = regionFilterSet;
        }
        PreferenceHandler.setInt(mContext, UPLOAD_PERIOD, mUploadPeriod);
        PreferenceHandler.setInt(mContext, APP_PAUSE_TIMEOUT, mAppPauseTimeout);
        PreferenceHandler.setInt(mContext, DATA_CONFIG_UPLOAD_PERIOD, dataConfitUploadPeriod);
        PreferenceHandler.setInt(mContext, GLOBAL_CONFIG_UPLOAD_PERIOD, globalConfigUploadPeriod);
        PreferenceHandler.setInt(mContext, KEY_CONFIG_UPLOAD_PERIOD, keyConfigUploadPeriod);
        PreferenceHandler.setString(mContext, HOST_NAME, mHostName);
        PreferenceHandler.setInt(mContext, KEEP_DATA_DURATION, mDataKeepDuration);
        PreferenceHandler.setInt(mContext, LIMIT, mInfoNumLimit);
        PreferenceHandler.setString(mContext, SP_KEY_CHECKSUM + 14, newCheckSum);
	}

    public boolean isRealTimeData(String logTag, String eventID) {
        StringBuilder sb = new StringBuilder();
        sb.append(logTag).append("\u0001").append(eventID);
        synchronized (mLockObj) {
            if (mRealTimeDataSet.contains(sb.toString())) {
                return true;
            }
            return false;
        }
    }

    public String getCommonType(String logTag) {
        LogUtil.d(TAG, "getType logTag: " + logTag);
        StringBuilder result = new StringBuilder();
        result.append("common");
        synchronized (mLockObj) {
            if (mSpecialLogTagSet.contains(logTag)) {
                result.append(logTag);
            } else {
                result.append("0");
            }
        }
        LogUtil.d(TAG, "getType result: " + result.toString());
        return result.toString();
    }

    public String getSecretKey() {
        return mSecretKey;
    }

    public int getSecretKeyID() {
        return mSecretKeyID;
    }

    public int getInfoNumLimit() {
        return mInfoNumLimit;
    }

    public int getAppPauseTimeout() {
        return mAppPauseTimeout;
    }

    public int getUploadPeriod() {
        return mUploadPeriod;
    }

    public int getConfigUpdatePeriod(int taskType) {
        if (mConfigUpdatePeriod.containsKey(taskType)) {
            return mConfigUpdatePeriod.get(taskType);
        } else {
            return DEFAULT_UPDATE_CONFIG_PERIOD;
        }
    }

    public int getDataKeepDuration() {
       return mDataKeepDuration;
    }

    public String getHostName() {
        return mHostName;
    }

    private boolean getUserExperienceToggleOnFromSystem(final Context context) {
        int val = 1;
        try {
            val = Settings.System.getInt(context.getContentResolver(),
                    "oppo_cta_user_experience", 1);
        } catch (Exception e) {
            LogUtil.e(TAG, "getUserExperienceToggleOnFromSystem Exception: " + e);
        }
        LogUtil.d(TAG, "NetHelper-getUserExperienceToggleOnFromSystem val:" + (val == 1 ? true : false));
        return val == 1 ? true : false;

    }

    public boolean isUserExperienceToggleOn(Context context, boolean refreshFromSystem) {
        if (refreshFromSystem) {
            mIsUserExperienceToggleOn = getUserExperienceToggleOnFromSystem(context);
        }
        LogUtil.d(TAG, "isUserExperienceToggleOn: result = " + mIsUserExperienceToggleOn);
        return mIsUserExperienceToggleOn;
    }

    public OidModel getOidModel() {
        return mOidModel;
    }

    public boolean isEurope() {
        return mIsEurope;
    }

    public void updateSecretKeys(String keys, int secretId) {
        if (TextUtils.isEmpty(mSecretKey) && mSecretKeyID == 0  && !TextUtils.isEmpty(keys) && secretId != 0) {
            LogUtil.d(TAG, "updateSecretKeys in upload process");
            mSecretKey = keys;
            mSecretKeyID = secretId;
        }
    }
}
