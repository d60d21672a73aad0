/*
 * Runs upgrade work as a JobIntentService: the static helpers put a command code in EXTRA_CMD and
 * enqueue it under one job id, and onHandleWork dispatches on that code to open UpgradeActivity,
 * call showUpgradeNotification or process an upgrade file. onCreate fetches the
 * NotificationManager and the d_2 instance and hands it downloadListener, and handleUpgradeFile
 * hands it upgradeCheckListener before the file. The check listener chooses dialog or notification
 * bar through UpgradePrefs and enqueues that choice; the download listener forwards events to the
 * static externalListener and cancels the one notification id.
 */
package com.nearme.play.feature.selfupgrade;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.heytap.upgrade.d_2;
import com.heytap.upgrade.util.e;
import com.nearme.play.common.event.UpgradeCheckEvent;
import com.nearme.play.common.stat.StatConstants;
import com.nearme.play.common.stat.StatEventBuilder;
import com.nearme.play.common.util.ActivityUiUtil;
import log.Logger2;
import com.nearme.play.view.UpgradeActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class UpgradeMonitorService extends JobIntentService {
    NotificationManager notificationManager;
    d_2 upgradeManager;
    /**
     * Static, so a listener set through setExternalListener is shared by every instance of the
     * service until it is replaced or set to null.
     */
    static com.heytap.upgrade.c_2 externalListener;
    // 升级检测回调
    com.heytap.upgrade.a_2 upgradeCheckListener = new com.heytap.upgrade.a_2() {
        @Override
        public void a(int checkType) {
            e.a("onStartCheck----------->");
        }

        @Override
        public void a(int upgradeType, boolean hasUpgrade, com.heytap.upgrade.c.b_2 upgradeInfo) {
            e.a("onCompleteCheck@@@@@@----------->");
            e.a("upgradeType:" + upgradeType);
            e.a("hasUpgrade:" + hasUpgrade);
            e.a("upgradeInfo:" + (upgradeInfo == null ? "null" : upgradeInfo.toString()));
            if (upgradeInfo != null) {
                // Only flags 0 and 2 lead to a prompt; 1 and 4 do nothing and 3 is only passed to
                // e.a.
                switch (upgradeInfo.a) {
                    case 0:
                        // 更新标识符
                        if (UpgradePrefs.getSavedVersion(getApplicationContext()) != upgradeInfo.b) {
                            UpgradePrefs.saveVersion(getApplicationContext(), upgradeInfo.b);
                            UpgradePrefs.resetPromptRecord(getApplicationContext());
                        }

                        // 对话框提示次数
                        int counter = UpgradePrefs.getPromptCount(getApplicationContext());
                        // 上次提示日期
                        String preDay = UpgradePrefs.getLastPromptDate(getApplicationContext());
                        String curDay = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Calendar.getInstance().getTime());
                        // At most one dialog per day and three until the next reset: with counter
                        // 2 and a last prompt on an earlier day, the dialog shows and counter
                        // becomes 3, after which every later flag 0 check goes to the notification
                        // bar, as does a second check on the same day.
                        if (counter < 3&&!curDay.equals(preDay)) {
                            UpgradePrefs.setLastPromptDate(getApplicationContext(), curDay);
                            UpgradePrefs.setPromptCount(getApplicationContext(), counter + 1);
                            showUpgradeDialog(getApplicationContext());
                        } else {
                            showUpgradeNotificationBar(getApplicationContext());
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        // Flag 2 shows the dialog every time, without reading or updating the
                        // prompt count or date.
                        showUpgradeDialog(getApplicationContext());
                        break;
                    case 3:
                        e.a("upgradeFlag----------->" + upgradeInfo.a);
                        break;
                    case 4:
                        break;
                }
            } else {
                // With no upgradeInfo the saved version becomes 0, so any later upgradeInfo.b
                // other than 0 counts as new in case 0.
                UpgradePrefs.saveVersion(getApplicationContext(), 0);
            }
            // The event carries true whenever upgradeInfo is non-null, whatever hasUpgrade or the
            // flag says.
            ActivityUiUtil.postEvent(new UpgradeCheckEvent(upgradeInfo == null ? false : true));
        }

        @Override
        public void a(int checkType, int errorCode) {
            e.a("onCheckError----------->" + errorCode);
        }
    };
    // 下载控制回调
    com.heytap.upgrade.c_2 downloadListener = new com.heytap.upgrade.c_2() {
        @Override
        public void a(int progress, long downloadedSize) {
            // Each download event goes to externalListener when one is set; every event except the
            // start one then also updates or cancels notification NOTIFICATION_ID.
            if (externalListener != null) {
                externalListener.a(progress, downloadedSize);
            }

            Logger2.log("APP_PLAY", "notification:下载进度： " + progress);
            updateProgressNotification(progress);
        }

        @Override
        public void a() {
            e.a("onStartDownload:");
            if (externalListener != null) {
                externalListener.a();
            }
        }

        @Override
        public void b() {
            e.a("onPauseDownload:");
            if (externalListener != null) {
                externalListener.b();
            }

            notificationManager.cancel(NOTIFICATION_ID);
        }

        @Override
        public void a(File file) {
            // Success is reported to stats, the notification is cancelled, and
            // UpgradeFileHandler.prepare runs before install is given the downloaded file.
            StatEventBuilder.getInstance().createEvent(StatConstants.StatEventType.CLIENT_UPDATE_SUCCESS,StatEventBuilder.commonParams(false)).report();
            e.a("onDownloadSuccess:");
            if (externalListener != null) {
                externalListener.a(file);
            }

            notificationManager.cancel(NOTIFICATION_ID);
            UpgradeFileHandler.prepare(getApplicationContext());
            UpgradeFileHandler.install(getApplicationContext(), file);
        }

        @Override
        public void a(int throwable) {
            StatEventBuilder.getInstance().createEvent(StatConstants.StatEventType.CLIENT_UPDATE_FAILED,StatEventBuilder.commonParams(false)).report();
            e.a("onDownloadFail:" + throwable);
            if (externalListener != null) {
                // A registered externalListener takes over the failure; only without one does the
                // service open UpgradeActivity itself with dialog id 1003 and the failure code.
                externalListener.a(throwable);
            } else {
                Intent intent = new Intent(UpgradeMonitorService.this, UpgradeActivity.class);
                intent.putExtra("extra.is.cmd", 2);
                intent.putExtra("extra.dialog.id", 1003);
                intent.putExtra("extra.fail.reason", throwable);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // Service context, not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            notificationManager.cancel(NOTIFICATION_ID);
        }

        @Override
        public void a(com.heytap.upgrade.c.b_2 upgradeInfo) {
            e.a("onUpgradeCancel:" + (upgradeInfo == null ? "null" : upgradeInfo.toString()));
            if (externalListener != null) {
                externalListener.a(upgradeInfo);
            }
            notificationManager.cancel(NOTIFICATION_ID);
        }
    };

    /**
     * Single notification id shared by all the cancel calls above.
     */
    static final int NOTIFICATION_ID = 10101;
    /**
     * JobIntentService requires the same job id for all work enqueued for one service class;
     * enqueueIntent always passes this one.
     */
    static final int NOTIFICATION_JOB_ID = 1001;
    public static final String EXTRA_CMD = "extra.cmd";
    public static final String EXTRA_FILE = "extra.file";
    private static final int CMD_SHOW_UPGRADE_DIALOG = 10;
    private static final int CMD_SHOW_UPGRADE_NOTIFICATION = 11;
    private static final int CMD_HANDLE_UPGRADE_FILE = 12;
    private static final int CMD_HANDLE_UPGRADE_FILE_FROM_NOTIFICATION = 13;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        upgradeManager = d_2.a(getApplicationContext());
        // downloadListener is handed to upgradeManager here, on every creation of the service.
        upgradeManager.a(downloadListener);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (intent == null)
            return;

        // A missing extra yields -1, which matches no case, so the work item is dropped.
        int cmd = intent.getIntExtra(EXTRA_CMD, -1);
        switch (cmd) {
            case CMD_SHOW_UPGRADE_DIALOG:
                Intent upgradeDialogIntent = new Intent(this, UpgradeActivity.class);
                upgradeDialogIntent.putExtra("extra.is.cmd", 2);
                upgradeDialogIntent.putExtra("extra.dialog.id", 1001);
                upgradeDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(upgradeDialogIntent);
                break;
            case CMD_SHOW_UPGRADE_NOTIFICATION:
                Logger2.log("APP_PLAY", "notification:显示通知栏有更新 ");
                showUpgradeNotification();
                break;
            case CMD_HANDLE_UPGRADE_FILE:
                // Second argument 0 passes the file to upgradeManager; 1 opens UpgradeActivity
                // with the path instead.
                handleUpgradeFile(intent.getStringExtra(EXTRA_FILE), 0);
                break;
            case CMD_HANDLE_UPGRADE_FILE_FROM_NOTIFICATION:
                handleUpgradeFile(intent.getStringExtra(EXTRA_FILE), 1);
                break;
        }
    }

    private void handleUpgradeFile(String path, int fromNotice) {
        // A null or empty path stops here, before any File is built or activity started.
        if (TextUtils.isEmpty(path)) {
            e.a("project root dir file is null !!!");
            return;
        }
        File file = new File(path);
        if (fromNotice == 0) {
            // upgradeCheckListener is handed to upgradeManager before upgradeManager.a(0, file) is
            // called with the file.
            upgradeManager.a(upgradeCheckListener);
            upgradeManager.a(0, file);
        } else if (fromNotice == 1) {
            Intent intent = new Intent(this, UpgradeActivity.class);
            // Unlike the dialog intents, which send extra.is.cmd 2, this one sends 1 together with
            // the file path.
            intent.putExtra("extra.is.cmd", 1);
            intent.putExtra("extra.is.file", path);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    void updateProgressNotification(int progress) {

    }

    void showUpgradeNotification() {

    }

    /**
     * Passing null makes later download failures open UpgradeActivity from the service again.
     */
    public static void setExternalListener(com.heytap.upgrade.c_2 listener) {
        externalListener = listener;
    }

    public static void showUpgradeDialog(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), UpgradeMonitorService.class);
        intent.putExtra(EXTRA_CMD, CMD_SHOW_UPGRADE_DIALOG);
        // Each static helper builds an intent for this service with one command code and enqueues
        // it through enqueueIntent.
        enqueueIntent(context, intent);
    }

    public static void showUpgradeNotificationBar(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), UpgradeMonitorService.class);
        intent.putExtra(EXTRA_CMD, CMD_SHOW_UPGRADE_NOTIFICATION);
        enqueueIntent(context, intent);
    }

    public static void startUpgradeFromFile(Context context, String path) {
        Intent intent = new Intent(context.getApplicationContext(), UpgradeMonitorService.class);
        intent.putExtra(EXTRA_CMD, CMD_HANDLE_UPGRADE_FILE);
        intent.putExtra(EXTRA_FILE, path);
        enqueueIntent(context, intent);
    }

    public static void enqueueIntent(Context context, Intent intent) {
        enqueueWork(context, UpgradeMonitorService.class, NOTIFICATION_JOB_ID, intent);
    }
}
