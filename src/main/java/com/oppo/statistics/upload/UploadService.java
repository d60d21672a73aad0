/*
 * Runs upload work in response to start intents. onStartCommand reads the taskType extra and
 * dispatches to debug logging, a full upload, a realtime common-info upload, receiver
 * registration, a process kill, an OID update or a secret-key update. A record start registers a
 * broadcast receiver; on an app-change or close-system-dialogs broadcast it sets UploadThread's
 * service flag, uploads every record type and unregisters itself. hasRegister, read and written
 * only inside synchronized methods, keeps registration and unregistration from happening twice.
 */
package com.oppo.statistics.upload;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.oppo.statistics.upload.thread.UploadThread;
import com.oppo.statistics.util.LogUtil;

public class UploadService extends Service {

	public static final String TASK_TYPE = "taskType";

	public static final String ACTION_SERVICE = "com.oppo.statistics.upload.action";
	public static final String TASK_TYPE_DEBUG = "taskTypeDebug";
	public static final String TASK_TYPE_RECORD = "taskTypeRecord";
	public static final String TASK_TYPE_UPDATE_OID = "taskTypeUpdateOid";
    public static final String TASK_TYPE_UPDATE_KEY = "taskTypeUpdateKey";
	public static final String TASK_TYPE_UPLOAD = "taskTypeUpload";
	public static final String TASK_TYPE_UPLOAD_NOW = "taskTypeUploadNow";
	public static final String TASK_TYPE_KILL = "taskTypeKill";

	public static final String IS_DEBUG = "isDebug";

	private static final int ANDROID_VERSION_O = 26;

	private static final String ACTION_OPPO_ROM_APP_CHANGE = "android.intent.action.OPPO_ROM_APP_CHANGE";
	private static final String ACTION_OPPO_ROM_APP_CHANGE_API26 = "oppo.intent.action.ROM_APP_CHANGE";
	private static final String ACTION_HOME = "android.intent.action.CLOSE_SYSTEM_DIALOGS";
	private static final String SYSTEM_DIALOG_REASON_KEY = "reason";

	/**
	 * True while mAppChangeReceiver is registered. Unregistering a receiver that is not registered
	 * throws IllegalArgumentException, so both paths check this first.
	 */
	private boolean hasRegister;

	private static final String TAG = "UploadService";

	public UploadService() {
		super();
		hasRegister = false;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A missing taskType ends the start with no work. START_NOT_STICKY is returned on every
		// path, so the system does not recreate the service by itself after it is killed.
		String type = intent.getStringExtra(TASK_TYPE);
		LogUtil.d(TAG, "onStartCommand type: " + type);
		if (type == null) {
            return START_NOT_STICKY;
        }

		// A taskType that matches none of the branches falls through with nothing done.
		if(TASK_TYPE_DEBUG.equals(type)){
		    boolean isDebug = intent.getBooleanExtra(IS_DEBUG, false);
            LogUtil.setDebug(isDebug);
        } else if (TASK_TYPE_UPLOAD.equals(type)) {
            // Sets UploadThread's service flag to true before queuing uploads; a record start
            // below sets it to false.
            UploadThread.setIsUploadService(true);
            UploadManager.uploadAllRecordNow(getApplicationContext());
        } else if (TASK_TYPE_UPLOAD_NOW.equals(type)) {
            // 上传common_info的实时上报log
            UploadManager.uploadAllCommonNowRecordNow(getApplicationContext());
        } else if (TASK_TYPE_RECORD.equals(type)) {
            UploadThread.setIsUploadService(false);
            this.registerReceiver();
        } else if (TASK_TYPE_KILL.equals(type)) {
            killSelf();
        } else if (TASK_TYPE_UPDATE_OID.equals(type)) {
            // Extras under oid_key and ts_key are passed on as they are, and are null if absent.
            String newOid = intent.getStringExtra("oid_key");
            String timestamp = intent.getStringExtra("ts_key");
            StrategyManager.getInstance(this).getOidModel().updateOid(newOid, timestamp);
        } else if (TASK_TYPE_UPDATE_KEY.equals(type)) {
            String keys = intent.getStringExtra("sk");
            int id = intent.getIntExtra("sk_id", 0);
            StrategyManager.getInstance(this).updateSecretKeys(keys, id);
        }

		return START_NOT_STICKY;
	}

	/**
	 * stopSelf runs first, then the whole process is killed, ending every thread in it.
	 */
	public void killSelf() {
		this.stopSelf();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public synchronized void unregisterReceiver() {
		if(hasRegister){
			LogUtil.d(TAG, "unregisterReceiver");
			this.unregisterReceiver(mAppChangeReceiver);
			hasRegister = false;
		}
	}

	public synchronized void registerReceiver() {
		if(!hasRegister){
			LogUtil.d(TAG, "registerReceiver");
			IntentFilter filter = new IntentFilter();
            // From API 26 the app-change broadcast is listened for under a different action name.
            // The close-system-dialogs action is added on every version.
            if (Build.VERSION.SDK_INT >= ANDROID_VERSION_O) {
                LogUtil.d(TAG, "registerReceiver: api 26 or higher");
                filter.addAction(ACTION_OPPO_ROM_APP_CHANGE_API26);
            } else {
                LogUtil.d(TAG, "registerReceiver: api below 26 ");
                filter.addAction(ACTION_OPPO_ROM_APP_CHANGE);
            }
			filter.addAction(ACTION_HOME);
			this.registerReceiver(mAppChangeReceiver, filter);
			hasRegister = true;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver();
		// The receiver is unregistered before the process is killed.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	final BroadcastReceiver mAppChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		    String action = intent.getAction();
			LogUtil.d(TAG, "mAppChangeReceiver-onReceive-action:" + action);
			// Both branches start a full upload and then unregister, so at most one upload runs
			// per registration until the next record start registers again. The reason extra is
			// only logged.
			if (ACTION_OPPO_ROM_APP_CHANGE.equals(action) ||
                ACTION_OPPO_ROM_APP_CHANGE_API26.equals(action)) {
				// start upload process
				UploadThread.setIsUploadService(true);
				UploadManager.uploadAllRecordNow(getApplicationContext());
				unregisterReceiver();
			} else if (ACTION_HOME.equals(action)) {
			    UploadThread.setIsUploadService(true);
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				LogUtil.d(TAG, "mAppChangeReceiver-reason:" + reason);
				UploadManager.uploadAllRecordNow(getApplicationContext());
				unregisterReceiver();
			}
		}
	};
}
