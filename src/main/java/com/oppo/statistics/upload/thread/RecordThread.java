/*
 * Records statistics beans on one background thread that stores them in the local database and
 * triggers uploads. The static addTask is the entry point. On each call it refreshes any overdue
 * server configs and, on European builds, checks the device oid. It then queues the bean only if
 * the strategy wants that data type, tag and event. getInstance keeps one live RecordThread and
 * replaces it once the previous one has quit after three idle minutes. onTask persists each bean,
 * counts it, and starts a bulk upload once more than 30 records are pending.
 */
package com.oppo.statistics.upload.thread;

import android.content.Context;
import android.os.Build;

import com.oppo.statistics.NearMeStatistics;
import com.oppo.statistics.data.AppLogBean;
import com.oppo.statistics.data.AppStartBean;
import com.oppo.statistics.data.BaseEventBean;
import com.oppo.statistics.data.CommonBean;
import com.oppo.statistics.data.DownloadActionBean;
import com.oppo.statistics.data.PageVisitBean;
import com.oppo.statistics.data.SpecialAppStartBean;
import com.oppo.statistics.data.StatisticBean;
import com.oppo.statistics.data.UserActionBean;
import com.oppo.statistics.net.NetExcuteHelper;
import com.oppo.statistics.storage.DBHandler;
import com.oppo.statistics.storage.PreferenceHandler;
import com.oppo.statistics.upload.OidModel;
import com.oppo.statistics.upload.StrategyManager;
import com.oppo.statistics.upload.UploadManager;
import com.oppo.statistics.util.LogUtil;

public class RecordThread extends TaskThread<StatisticBean> {

    public static final String TAG = "RecordThread";
    /**
     * Guards creation and clearing of mRecordThread. getInstance and onFinishThread share it, so a
     * finishing thread cannot erase a newer instance while the two swap.
     */
    private static Object mInstanceLock = new Object();
    private volatile static RecordThread mRecordThread;
    private Context mContext;

    private RecordThread(Context context) {
        super("RecordThread");
        mContext = context;
    }

    /**
     * Idle timeout before the thread quits: 3 × 60 × 1000 = 180,000 ms.
     */
    private static final long IDEL_MILLIS = 3 * 60 * 1000;

    public static void addTask(Context context, StatisticBean bean) {
        StrategyManager strategyManager = StrategyManager.getInstance(context);
        // The config refresh and the oid check run on the caller's thread before queuing, and they
        // run even when the strategy then rejects the bean.
        updateConfigIfNeeded(context);
        if (strategyManager.isEurope()) {
            checkOidIfNeeded(context);
        }
        if (strategyManager.isDataNeeded(bean.getDataType(), bean.getLogTag(),
                bean.getEventID())) {
            try {
                // If the singleton quit between getInstance and addTask, addTask throws
                // IllegalThreadStateException. The retry calls getInstance again, which sees
                // isFinished and starts a new thread.
                RecordThread.getInstance(context).addTask(bean, 0);
            } catch (IllegalThreadStateException e) {
                RecordThread.getInstance(context).addTask(bean, 0);
            }
        }
    }

    /**
     * Checks config types 12, 13 and 14 in turn, and each is refetched only when its own period
     * has elapsed.
     */
    public static void updateConfigIfNeeded(Context context) {
        updateConfig(context, 12);
        updateConfig(context, 13);
        updateConfig(context, 14);
    }

    private static void checkOidIfNeeded(Context context) {
        OidModel oidModel = StrategyManager.getInstance(context).getOidModel();
        // From API 23 the phone-state permission is checked at runtime. Any result other than 0
        // (PackageManager.PERMISSION_GRANTED) skips the whole oid check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission("android.permission.READ_PHONE_STATE") != 0) {
                LogUtil.d(TAG, "registerOid: no permission to read phone state!");
                return;
            }
        }
        // The checks run in this order: a missing oid registers with reason 0, an unexpired local
        // check period stops early, and a failed local verification registers with its code. Only
        // after these is the server-side period consulted.
        if (!oidModel.hasOid()) {
            LogUtil.d(TAG, "checkOidIfNeeded: register new oid, reason = " + 0);
            registerOid(context, 0);
            return;
        }
        // use local-time first
        if (!oidModel.isCheckExpired(true)) {
            LogUtil.d(TAG, "checkOidIfNeeded: not expired(local)");
            return;
        }
        int code = oidModel.verifyOid();
        // Any code other than 100 is passed on as the registration reason.
        if (code != 100) {
            LogUtil.d(TAG, "checkOidIfNeeded: register new oid, reason = " + code);
            registerOid(context, code);
            return;
        }
        // then the server-side check period
        if (oidModel.isCheckExpired(false)) {
            LogUtil.d(TAG, "checkOidIfNeeded: check oid if oid valid from server");
            checkOid(context);
            return;
        } else {
            LogUtil.d(TAG, "checkOidIfNeeded: not expired(remote)");
        }
        LogUtil.d(TAG, "checkOidIfNeeded: ok");
    }

    private static void registerOid(Context context, int reason) {
        StrategyManager strategyManager = StrategyManager.getInstance(context);
        OidModel oidModel = strategyManager.getOidModel();
        // Registration is throttled by its own interval and needs the user-experience toggle. The
        // last registration time is stamped after the request whatever its result, so a failed
        // attempt still waits out the interval.
        if (oidModel.isRegisterExpired()) {
            if (strategyManager.isUserExperienceToggleOn(context, true)) {
                NetExcuteHelper.updateOidConfig(context, 15, reason);
                oidModel.updateLastRegTime();
            }
        }
    }

    private static void checkOid(Context context) {
        OidModel oidModel = StrategyManager.getInstance(context).getOidModel();
        // send request to check oid
        boolean ok = NetExcuteHelper.updateOidConfig(context, 16, -1);
        if (!ok || oidModel.isCurOidValid()) {
            return;
        }
        // cur oid is invalid.
        // register new oid
        registerOid(context, 3);
    }

    private static void updateConfig(Context context, int type) {
        // A type never updated has stored time 0. Its duration then equals the current epoch
        // milliseconds and exceeds any realistic period, so it is fetched on the first call.
        long duration = System.currentTimeMillis() - PreferenceHandler.getLong(context,
                "config_update_time" + type, 0);
        // The period is given in hours. A period of 24 becomes 24 × 3,600,000 = 86,400,000 ms, so
        // that type refreshes once a day has passed since its stored time.
        LogUtil.d(TAG, "updateConfig begin. duration: " + duration + ", type:" + type);
        // update period is given in hours
        if (duration >= StrategyManager.getInstance(context).getConfigUpdatePeriod(type)
                * 3600000L) {
            LogUtil.d(TAG, "updateConfig --start updating...");
            NetExcuteHelper.updateServerConfig(context, type);
        } else {
            LogUtil.d(TAG, "updateConfig --not expired time...");
        }
    }

    private static RecordThread getInstance(Context context) {
        synchronized (mInstanceLock) {
            // A finished thread cannot accept tasks, so it is replaced. The application context is
            // taken so the long-lived thread does not hold on to the caller's context.
            if (mRecordThread == null || mRecordThread.isFinished()) {
                context = context.getApplicationContext();
                mRecordThread = new RecordThread(context);
                mRecordThread.start();
            }
            return mRecordThread;
        }
    }

    @Override
    protected long getIdelMillis() {
        return IDEL_MILLIS;
    }

    @Override
    protected void onTask(StatisticBean bean) {
        if (bean != null) {
            try {
                UploadManager.startUploadService(mContext, "taskTypeRecord");
                recordData(mContext, bean);
                UploadManager.changeCount(1);
                LogUtil.d("com.android.statistics",
                        "RecordThread--count:" + UploadManager.getCount());
                // Example: with the counter at 30, recording one more bean makes it 31 > 30 and
                // starts a bulk upload. UploadThread lowers the counter by the number of rows it
                // sends.
                if (UploadManager.getCount() > 30) {
                    NearMeStatistics.startUpload(mContext);
                }
            } catch (Exception e) {
                LogUtil.e("com.android.statistics", e);
            }
            // Data type 5 is left out of the per-record upload.
            if (5 != bean.getDataType()) {
                UploadManager.uploadRecord(mContext, bean);
            }
        }
    }

    private void recordData(Context context, StatisticBean bean) throws Exception {
        // Casts by data type, so each bean's getDataType must match its class. Types with no case
        // here, such as 5, are not stored.
        switch (bean.getDataType()) {
        case 1: {
            AppStartBean appStartBean = (AppStartBean) bean;
            DBHandler.addAppStart(context, appStartBean.getSsoid(), appStartBean.getTime());
            break;
        }
        case 2: {
            UserActionBean actionBean = (UserActionBean) bean;
            DBHandler.addUserAction(context, actionBean.getActionCode(), actionBean.getActionDate(),
                    actionBean.getActionAmount());
            break;
        }
        case 3: {
            PageVisitBean visitBean = (PageVisitBean) bean;
            DBHandler.addPageVisit(context, visitBean);
            break;
        }
        case 4: {
            AppLogBean appLogBean = (AppLogBean) bean;
            DBHandler.addAppLog(context, appLogBean);
            break;
        }
        case 9: {
            BaseEventBean eventBean = (BaseEventBean) bean;
            DBHandler.addBaseEvent(context, eventBean);
            break;
        }
        // Types 11 and 10 share CommonBean and differ only in the flag passed to addCommonInfo.
        case 11: {
            CommonBean commonBean = (CommonBean) bean;
            DBHandler.addCommonInfo(context, commonBean, true);
            break;
        }
        case 10: {
            CommonBean commonBean = (CommonBean) bean;
            DBHandler.addCommonInfo(context, commonBean, false);
            break;
        }
        case 8: {
            DownloadActionBean actionBeam = (DownloadActionBean) bean;
            DBHandler.addDownloadAction(context, actionBeam);
            break;
        }
        case 7: {
            SpecialAppStartBean appStart = (SpecialAppStartBean) bean;
            DBHandler.addSpecialAppStart(context, appStart);
            break;
        }
        }
    }

    @Override
    protected void onFinishThread() {
        super.onFinishThread();
        // Clears the singleton only if it still points here, so a replacement thread already
        // created by getInstance is not lost. mContext is dropped so the quit thread holds no
        // context.
        synchronized (mInstanceLock) {
            mContext = null;
            if (mRecordThread == this) {
                mRecordThread = null;
            }
        }
    }

}
