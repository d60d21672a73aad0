/*
 * Each task is an intent with the upload action, a taskType extra and the app's own package, plus
 * the task's extras. An IllegalStateException from startService, which Android throws when a
 * background app may not start a service, is logged rather than thrown.
 */
package com.oppo.statistics;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

// Stand-in for the statistics SDK's facade: hands upload, key and oid tasks to the SDK's own upload service by intent.
public class NearMeStatistics {

    private static final String ACTION_UPLOAD = "com.oppo.statistics.upload.action";
    private static final String TASK_TYPE = "taskType";

    public static void startUpload(Context context) {
        startService(context, newTaskIntent(context, "taskTypeUpload"));
    }

    public static void startUploadCommonNow(Context context) {
        startService(context, newTaskIntent(context, "taskTypeUploadNow"));
    }

    public static void startUpdateKeys(Context context, String secretKey, int secretKeyId) {
        Intent intent = newTaskIntent(context, "taskTypeUpdateKey");
        intent.putExtra("sk", secretKey);
        intent.putExtra("sk_id", secretKeyId);
        startService(context, intent);
    }

    public static void startUpdateOid(Context context, String oid, String timestamp) {
        Intent intent = newTaskIntent(context, "taskTypeUpdateOid");
        intent.putExtra("oid_key", oid);
        intent.putExtra("ts_key", timestamp);
        startService(context, intent);
    }

    private static Intent newTaskIntent(Context context, String taskType) {
        Intent intent = new Intent(ACTION_UPLOAD);
        intent.putExtra(TASK_TYPE, taskType);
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
