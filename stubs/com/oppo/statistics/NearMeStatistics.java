package com.oppo.statistics;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.oppo.statistics.upload.UploadManager;
import com.oppo.statistics.upload.UploadService;

// Stand-in for the statistics SDK's facade: hands upload, key and oid tasks to the SDK's own UploadService.
public class NearMeStatistics {

    public static void startUpload(Context context) {
        UploadManager.startUploadService(context, UploadService.TASK_TYPE_UPLOAD);
    }

    public static void startUploadCommonNow(Context context) {
        UploadManager.startUploadService(context, UploadService.TASK_TYPE_UPLOAD_NOW);
    }

    public static void startUpdateKeys(Context context, String secretKey, int secretKeyId) {
        Intent intent = newTaskIntent(context, UploadService.TASK_TYPE_UPDATE_KEY);
        intent.putExtra("sk", secretKey);
        intent.putExtra("sk_id", secretKeyId);
        startService(context, intent);
    }

    public static void startUpdateOid(Context context, String oid, String timestamp) {
        Intent intent = newTaskIntent(context, UploadService.TASK_TYPE_UPDATE_OID);
        intent.putExtra("oid_key", oid);
        intent.putExtra("ts_key", timestamp);
        startService(context, intent);
    }

    private static Intent newTaskIntent(Context context, String taskType) {
        Intent intent = new Intent("com.oppo.statistics.upload.action");
        intent.putExtra(UploadService.TASK_TYPE, taskType);
        intent.setPackage(context.getPackageName());
        return intent;
    }

    private static void startService(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            Log.e("com.android.statistics", "startService error: " + e.toString());
        }
    }
}
