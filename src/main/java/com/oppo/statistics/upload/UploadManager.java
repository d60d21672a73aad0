/*
 * Triggers statistics uploads from static entry points. startUploadService sends the upload action
 * to this app's own service. uploadRecord throttles uploads using the time stored in
 * PreferenceHandler. The two uploadAll methods queue UploadThread tasks after checking the
 * user-experience toggle and the Europe/OID condition. A static counter is kept alongside and
 * clamped at zero, and every method except startUploadService synchronizes on the class, so none
 * of them overlap.
 */
package com.oppo.statistics.upload;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.Log;

import com.oppo.statistics.NearMeStatistics;
import com.oppo.statistics.data.DataConstants;
import com.oppo.statistics.data.StatisticBean;
import com.oppo.statistics.storage.DBHandler;
import com.oppo.statistics.storage.PreferenceHandler;
import com.oppo.statistics.upload.thread.UploadThread;
import com.oppo.statistics.util.LogUtil;

/**
 * 任务启动类
 */
public class UploadManager {

    private static final String TAG = "UploadManager";

    public static final int MaxRecordCount = 30;

    private static int count = 0;

    /**
     * Adds a signed delta to the shared count; the parameter shadows the field, so the field is
     * reached through the class name. A result below zero is logged and reset, e.g. count 2 with
     * delta -5 gives -3, then 0.
     */
    public static synchronized void changeCount(int count) {
        UploadManager.count += count;
        if (UploadManager.count < 0) {
            LogUtil.d("com.android.statistics", "changeCount--count:" + UploadManager.count + ",i"
                    + count);
            UploadManager.count = 0;
        }
    }

    public static synchronized void resetCount() {
        count = 0;
    }

    public static synchronized int getCount() {
        return count;
    }

    /**
     * setPackage keeps the intent inside this app. startService can throw IllegalStateException,
     * which is logged rather than passed to the caller.
     */
    public static void startUploadService(Context context, String taskType) {
        Intent issueIntent = new Intent("com.oppo.statistics.upload.action");
        issueIntent.putExtra("taskType", taskType);
        issueIntent.setPackage(context.getPackageName());
        try {
            context.startService(issueIntent);
        } catch (IllegalStateException e) {
            Log.e("com.android.statistics", "startService error: " + e.toString());
        }
    }

    public synchronized static void uploadRecord(Context context, StatisticBean statisticBean) {
        // The realtime path is started before the throttle check, so it fires even when the
        // periodic upload below is skipped.
        if (statisticBean.getDataType() == 11) {
            // realtime 类型，立即触发上传
            NearMeStatistics.startUploadCommonNow(context);
        }
        long currentTime = System.currentTimeMillis();
        long lastUploadTime = PreferenceHandler.getUploadTime(context);
        long period = currentTime - lastUploadTime;
        // The strategy period is in minutes: with a period of 30 and a last upload 10 minutes ago,
        // 600000 ms is below 1800000 ms and the method returns without uploading.
        if (period < StrategyManager.getInstance(context).getUploadPeriod() * DateUtils.MINUTE_IN_MILLIS) {
            return;
        }
        // The time is stamped before the upload starts, so later records inside the period are
        // skipped whatever the upload's outcome.
        PreferenceHandler.setUploadTime(context);
        NearMeStatistics.startUpload(context);
    }

    public synchronized static void uploadAllRecordNow(Context context) {
        StrategyManager strategyModel = StrategyManager.getInstance(context);
        if (!strategyModel.isUserExperienceToggleOn(context, true)) {
            return;
        }

        // 处理Europe OID流程：一周未上传则清空所有表
        if (strategyModel.isEurope() && !strategyModel.getOidModel().hasOid()) {
            long lastUploadTime = PreferenceHandler.getUploadTime(context);
            long currentTime = System.currentTimeMillis();
            long period = currentTime - lastUploadTime;
            
            LogUtil.d(TAG, "uploadAllRecordNow: lastUploadTime = " + lastUploadTime + ", currentTime = " + currentTime + ", gap = " + period);
            
            // 604800000 ms is seven days; past that, every table is dropped and the time reset. In
            // either case no upload is queued while no OID exists.
            if (period > 604800000L) {
                DBHandler.delAllTables(context);
                PreferenceHandler.setUploadTime(context);
            }
            return;
        }

        LogUtil.d("com.android.statistics", "upload in uploadProcess");

        for (Integer dataType : DataConstants.ALL_DATA_TYPES) {
            UploadThread.addTask(context, dataType, 0L);
        }
    }

    public synchronized static void uploadAllCommonNowRecordNow(Context context) {
        StrategyManager strategyModel = StrategyManager.getInstance(context);
        if (!strategyModel.isUserExperienceToggleOn(context, true)) {
            return;
        }

        // 处理Europe OID流程
        if (strategyModel.isEurope() && !strategyModel.getOidModel().hasOid()) {
            return;
        }

        LogUtil.d("com.android.statistics", "upload common_now in uploadProcess");

        // Only the realtime type 11 is queued here, behind the same toggle and OID checks as the
        // full upload.
        UploadThread.addTask(context, Integer.valueOf(11), 0L);
    }
}
