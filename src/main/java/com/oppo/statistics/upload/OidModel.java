/*
 * Keeps this device's OiD and its timestamp in preferences, along with two salted MD5 digests: one
 * over the device identifiers and one over the OiD. updateOid writes the pair and both digests,
 * and verifyOid recomputes the digests to detect a changed device or a changed OiD. isCheckExpired
 * and isRegisterExpired compare stored times with the clock to decide when a local check, remote
 * check or registration is due. excuteOidResponseData applies server replies for registration
 * (task 15) and remote check (task 16), updating the stored values, the check time and the
 * validity flag.
 */
package com.oppo.statistics.upload;

import android.content.Context;
import android.text.TextUtils;

import com.oppo.statistics.NearMeStatistics;
import com.oppo.statistics.storage.PreferenceHandler;
import com.oppo.statistics.util.LogUtil;
import com.oppo.statistics.util.MD5Util;
import com.oppo.statistics.util.SystemInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OiD自注册接口相关Model
 */
public class OidModel {
    private static final String TAG = "OidModel";

    // 本地验证时间间隔 24小时
    private static final long EXPIRED_LOCAL_DURATION = 24 * 3600 * 1000;
    // 远端校验时间间隔 7天
    private static final long EXPIRED_REMOTE_DURATION = 7 * 24 * 3600 * 1000;
    // 注册时间间隔 1小时
    private static final long EXPIRED_REG_DURATION = 3600 * 1000;

    /**
     * Preference keys for the stored values; only the OiD and timestamp keys are public.
     */
    public static final String OID_KEY = "oid_key";
    public static final String TS_KEY = "ts_key";
    private static final String DIGEST_KEY_1 = "digest_key_1";
    private static final String DIGEST_KEY_2 = "digest_key_2";
    private static final String LAST_CHECK_TIME_LOCAL_KEY = "last_check_time_local_key";
    private static final String LAST_CHECK_TIME_REMOTE_KEY = "last_check_time_key";
    private static final String LAST_REG_TIME_KEY = "last_reg_time_key";

    /**
     * Result codes; verifyOid in this class only ever returns VERIFY_OK,
     * VERIFY_FAIL_DEVICE_INFO_CHANGED or VERIFY_FAIL_OID_CHANGED.
     */
    public static final int VERIFY_OK = 100;
    public static final int VERIFY_FAIL_NOT_EXIST = 0;
    public static final int VERIFY_FAIL_DEVICE_INFO_CHANGED = 1;
    public static final int VERIFY_FAIL_OID_CHANGED = 2;
    public static final int VERIFY_FAIL_SERVER_CHECK = 3;

    private static final String SALT1 = "af25d8770f03c820";
    private static final String SALT2 = "3a8f0554b2d4ea1e";

    private Context mContext;
    private String mOid = "";
    private String mTs = "";
    /**
     * Held only in memory, so each new instance assumes the OiD is valid until a check response
     * sets it.
     */
    private boolean mIsOidValid = true;

    /**
     * Loads the cached pair, defaulting each to an empty string, so hasOid is false until
     * updateOid has run once.
     */
    OidModel(Context context) {
        mContext = context;
        mOid = PreferenceHandler.getString(mContext, OID_KEY, "");
        mTs = PreferenceHandler.getString(mContext, TS_KEY, "");
    }

    /** 获取OiD */
    public String getOid() {
        return mOid;
    }

    /** 获取时间戳 */
    public String getTs() {
        return mTs;
    }

    /** 获取上次校验的时间 */
    public long getLastCheckTime(boolean isCheckLocal) {
        if (isCheckLocal) {
            return PreferenceHandler.getLong(mContext, LAST_CHECK_TIME_LOCAL_KEY, 0);
        }

        return PreferenceHandler.getLong(mContext, LAST_CHECK_TIME_REMOTE_KEY, 0);
    }

    /** 是否包含OiD信息 */
    public boolean hasOid() {
        return !TextUtils.isEmpty(mOid);
    }

    /** 更新OiD信息 */
    public void updateOid(String oid, String ts) {
        LogUtil.d(TAG, "updateOid start");
        mOid = oid;
        PreferenceHandler.setString(mContext, OID_KEY, mOid);
        mTs = ts;
        PreferenceHandler.setString(mContext, TS_KEY, mTs);

        // This digest depends on IMEI, model and board, so a change to any of them later makes
        // verifyOid report a device change.
        String salt1MD5Value = SystemInfoUtil.getImei(mContext) + SystemInfoUtil.getModel() + SystemInfoUtil.getBoard() + SALT1;
        salt1MD5Value = MD5Util.getMD5String(salt1MD5Value);
        PreferenceHandler.setString(mContext, DIGEST_KEY_1, salt1MD5Value);

        String salt2MD5Value = mOid + SALT2;
        salt2MD5Value = MD5Util.getMD5String(salt2MD5Value);
        PreferenceHandler.setString(mContext, DIGEST_KEY_2, salt2MD5Value);

        // Storing a new OiD counts as a remote check, which restarts the 7-day remote interval.
        updateLastCheckTime(false);
    }

    /** 校验OiD，返回值是 100:本地校验成功，1:设备信息变了，2:OiD变了 */
    public int verifyOid() {
        // Both comparisons always run; if both fail, the OiD result (2) wins because it is
        // assigned last. When no digest was stored yet, the stored value cannot match a computed
        // MD5, so verification fails.
        int result = VERIFY_OK;

        // salt1MD5Value为SP中保存的imei+model+board加盐后的MD5值
        String imei = SystemInfoUtil.getImei(mContext);
        String model = SystemInfoUtil.getModel();
        String board = SystemInfoUtil.getBoard();
        String salt1MD5Value = PreferenceHandler.getString(mContext, DIGEST_KEY_1, "");

        String curMD5Value = imei + model + board + SALT1;
        curMD5Value = MD5Util.getMD5String(curMD5Value);
        if(!TextUtils.equals(salt1MD5Value, curMD5Value)) {
            result = VERIFY_FAIL_DEVICE_INFO_CHANGED;
        }

        // 对比OiD
        String salt2MD5Value = PreferenceHandler.getString(mContext, DIGEST_KEY_2, "");
        curMD5Value = mOid + SALT2;
        curMD5Value = MD5Util.getMD5String(curMD5Value);
        if(!TextUtils.equals(salt2MD5Value, curMD5Value)) {
            result = VERIFY_FAIL_OID_CHANGED;
        }

        LogUtil.d(TAG, "verifyOid: result = " + result);
        return result;
    }

    /** 判断是否超过上次校验的间隔期，对应本地1天，对应远端7天 */
    public boolean isCheckExpired(boolean isCheckLocal) {
        // Any negative difference, such as after the clock is moved back, counts as expired.
        long currentTime = System.currentTimeMillis();
        LogUtil.d(TAG, "isCheckExpired: currentTime = " + currentTime + ", isLocal = " + isCheckLocal);

        if(isCheckLocal) {
            long lastCheckTimeLocal = PreferenceHandler.getLong(mContext, LAST_CHECK_TIME_LOCAL_KEY, 0);
            LogUtil.d(TAG, "isCheckExpired: lastCheckTime = " + lastCheckTimeLocal);
            long timeDiff = currentTime - lastCheckTimeLocal;
            // The local branch records the current time before returning, so the call itself
            // counts as the check. For example, with the last check 25 hours ago, the difference
            // of 90,000,000 ms exceeds 86,400,000 and the result is true; a second call right
            // after returns false.
            updateLastCheckTime(true);
            return (timeDiff < 0) || (timeDiff > EXPIRED_LOCAL_DURATION);
        }

        // Unlike the local branch, this branch does not record the time; that happens through
        // updateOid, updateLastCheckTime(false) or a handled check response. A missing value reads
        // as 0, so the first call returns true.
        long lastCheckTimeRemote = PreferenceHandler.getLong(mContext, LAST_CHECK_TIME_REMOTE_KEY, 0);
        LogUtil.d(TAG, "isCheckExpired: lastCheckTime = " + lastCheckTimeRemote);
        long timeDiff = currentTime - lastCheckTimeRemote;
        return (timeDiff < 0) || (timeDiff > EXPIRED_REMOTE_DURATION);
    }

    /** 判断是否超过上次注册的间隔期，1小时注册一次 */
    public boolean isRegisterExpired() {
        boolean result = false;

        long currentTime = System.currentTimeMillis();
        // The registration time changes only through updateLastRegTime, so this stays true until
        // that is called.
        long lastRegisterTime = PreferenceHandler.getLong(mContext, LAST_REG_TIME_KEY, 0);
        long timeDiff = currentTime - lastRegisterTime;
        result = (timeDiff < 0) || (timeDiff > EXPIRED_REG_DURATION);
        LogUtil.d(TAG, "isRegisterExpired: result = " + result);
        return result;
    }

    /** 上次的OiD是否有效 */
    public boolean isCurOidValid() {
        return mIsOidValid;
    }

    /** 设置上次的OiD是否有效 */
    public void setIsOidValid(boolean isIsOidValid) {
        mIsOidValid = isIsOidValid;
    }

    /** 更新上次校验的时间 */
    public void updateLastCheckTime(boolean isCheckLocal) {
        long currentTime = System.currentTimeMillis();
        if(isCheckLocal) {
            PreferenceHandler.setLong(mContext, LAST_CHECK_TIME_LOCAL_KEY, currentTime);
        } else {
            PreferenceHandler.setLong(mContext, LAST_CHECK_TIME_REMOTE_KEY, currentTime);
        }
    }

    /** 更新上次Register的时间 */
    public void updateLastRegTime() {
        long currentTime = System.currentTimeMillis();
        PreferenceHandler.setLong(mContext, LAST_REG_TIME_KEY, currentTime);
    }

    /** 执行OiD响应后的操作 */
    public boolean excuteOidResponseData(int taskType, JSONObject response) throws JSONException {
        boolean result = false;
        LogUtil.d(TAG, "excuteOidResponseData: type = " + taskType);
        // A missing "code" throws JSONException to the caller before any state changes.
        int code = response.getInt("code");

        // 15: 注册OiD，16: 校验OiD
        if(taskType == 15) {
            // Only a 200 reply with a non-empty id replaces the OiD; a missing "data", "id" or
            // "ts" throws instead.
            if(code == 200) {
                JSONObject data = response.getJSONObject("data");
                LogUtil.d(TAG, "excuteOidResponseData: data = " + data.toString());
                String newOid = data.getString("id");
                String newTs = data.getString("ts");
                if(!TextUtils.isEmpty(newOid)) {
                    updateOid(newOid, newTs);
                    NearMeStatistics.startUpdateOid(mContext, newOid, newTs);
                    setIsOidValid(true);
                    result = true;
                }
            }
        } else if(taskType == 16) {
            // Both 200 and 430 count as handled and restart the remote check interval; 430 marks
            // the current OiD invalid. Other codes change nothing and return false.
            if(code == 200) {
                setIsOidValid(true);
                updateLastCheckTime(false);
                result = true;
            } else if(code == 430) {
                setIsOidValid(false);
                updateLastCheckTime(false);
                result = true;
            }
        }

        return result;
    }
}
