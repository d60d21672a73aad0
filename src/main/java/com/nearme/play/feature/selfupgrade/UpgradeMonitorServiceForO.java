/*
 * Runs the app's self-upgrade flow as an IntentService driven by the int extra "extra.cmd". A
 * check command asks UpgradeSDK for an update, and upgradeCallback turns the answer into a dialog,
 * a notification or nothing, updates the red point for the app version path and the preload auto
 * flag, and posts a SwitchEvent; dialogs and notifications are requested by starting this service
 * again with command 10 or 11. downloadListener relays download events to an optional static
 * listener, keeps a progress notification and installs the finished file. Every start puts the
 * service in the foreground at once and schedules stopSelf for that start five seconds later.
 */
package com.nearme.play.feature.selfupgrade;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.enums.ServerType;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.f_2;
import com.heytap.upgrade.model.UpgradeInfo;
import com.nearme.play.app.App;
import com.nearme.play.view.UpgradeActivity;
import com.nearme.stat.R;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.BrandUtil;
import com.platform.usercenter.tools.device.ClientIdUtils;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.NotificationHelper;
import com.oplus.play.middleware.comp.common.util.PendingIntentFlags;
import com.oplus.play.standalone.stat.constant.StatConstant;

import ability.AbilityUtil;
import app.event.SwitchEvent;
import app.stat2.StatManager;
import engine.upgrade.UpgradeStatReporter;
import home.cardlist.PreloadManager;
import log.Logger2;
import redpoint.RedPointManager;
import upgrade.UpgradeCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class UpgradeMonitorServiceForO extends IntentService {
    private static final String logTag = UpgradeMonitorServiceForO.class.getSimpleName();
    /**
     * Command codes read from "extra.cmd": 10 opens the upgrade dialog, 11 posts the new-version
     * notification, and 12 and 13 need an "extra.file" path and map to handleUpgradeCommand with 0
     * and 1.
     */
    private static final int UPGRADE_EXISTS_ACTION = 10;
    private static final int UPDATE_ACTION = 11;
    private static final int DOWNLOAD_ZIP_ACTION = 12;
    private static final int DOWNLOAD_APK_ACTION = 13;
    /**
     * One ID for the silent foreground notification, the progress notification and the new-version
     * notification, so each one posted replaces the last.
     */
    private static final int NOTIFICATION_ID = 10101;
    /**
     * Static, so it outlives any single service instance; when set it receives every download
     * event and takes over failure handling from the default dialog.
     */
    private static com.heytap.upgrade.e_2 externalListener;
    /**
     * Cached by ensureNotificationChannel after its first successful creation; stays null below
     * Android O.
     */
    private NotificationChannel notificationChannel;
    /**
     * Set only when a check reports an available upgrade; while it is null showUpdateNotification
     * posts nothing and the download-success report is skipped.
     */
    private UpgradeInfo upgradeInfo;
    /**
     * Created in onCreate on the main thread, so its messages are handled on the main looper, not
     * on the worker thread.
     */
    private StopServiceHandler stopServiceHandler;
    /**
     * Becomes true once the new-version notification is posted; onDestroy then leaves that
     * notification on screen.
     */
    private boolean keepUpdateNotification;

    UpgradeCallback upgradeCallback = new UpgradeCallback() {
        @Override
        public void onStart() {
            Logger2.d(logTag, "onStartCheck----------->");
        }

        @Override
        public void onUpgradeInfo(UpgradeInfo upgradeInfo) {
            Logger2.d(logTag, "onCompleteCheck@@@@@@----------->");
            Logger2.d(logTag, "upgradeInfo:" + (upgradeInfo == null ? "null" : upgradeInfo.toString()));
            Logger2.d(logTag, "onResult----------->");
            // A null info counts as no upgrade available.
            boolean upgradeAvailable = upgradeInfo != null && upgradeInfo.isUpgradeAvailable();

            Logger2.d(logTag, "upgradeAvailable:" + upgradeAvailable);
            Logger2.d(logTag, "upgradeInfo:" + (upgradeInfo == null ? "null" : upgradeInfo.toString()));

            if (upgradeAvailable) {
                UpgradeMonitorServiceForO.this.upgradeInfo = upgradeInfo;
                UpgradeActivity.setUpgradeInfo(UpgradeMonitorServiceForO.this.upgradeInfo);
                // Flag 2 always asks for the dialog, 3 is only logged, 0 asks for the dialog under
                // the daily and per-version limits below, and 1 or any other value does nothing
                // here.
                switch (upgradeInfo.upgradeFlag) {
                    case 2:
                        requestUpgradeDialog(getApplicationContext());
                        break;
                    case 3:
                        Logger2.d(logTag, "upgradeFlag----------->" + upgradeInfo.upgradeFlag);
                        break;
                    case 0:
                        // A version code different from the stored one starts a new count, so the
                        // limits below apply per offered version.
                        int saveCode = UpgradePrefs.getSavedVersionCode(getApplicationContext());
                        if (saveCode != upgradeInfo.versionCode) {
                            UpgradePrefs.saveVersionCode(getApplicationContext(), upgradeInfo.versionCode);
                            UpgradePrefs.resetRetryCount(getApplicationContext());
                        }
                        int count = UpgradePrefs.getRetryCount(getApplicationContext());
                        // The dialog is shown at most once per calendar day and three times per
                        // version; otherwise a notification is requested. Example: count 2 with
                        // last date yesterday saves today, stores 3 and asks for the dialog; the
                        // next day count is 3, so the notification is requested instead.
                        String dateStr = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Calendar.getInstance().getTime());
                        String spDate = UpgradePrefs.getLastRetryDate(getApplicationContext());
                        if (count < 3 && !dateStr.equals(spDate)) {
                            UpgradePrefs.saveLastRetryDate(getApplicationContext(), dateStr);
                            UpgradePrefs.saveRetryCount(getApplicationContext(), count + 1);
                            requestUpgradeDialog(getApplicationContext());
                        } else {
                            requestUpdateNotification(getApplicationContext());
                        }
                        break;
                    case 1:
                    default:
                        break;
                }
            } else {
                // Storing 0 when nothing is offered means the next offered non-zero version code
                // differs from the stored one and resets the retry count.
                UpgradePrefs.saveVersionCode(getApplicationContext(), 0);
            }
            Logger2.d("TAG", " Red point is show upgradeInfo : " + upgradeInfo);
            if (upgradeAvailable) {
                RedPointManager.getInstance().clearPoint("/mine/setting/about/app_verrsion");
                PreloadManager.getInstance(App.getInstance2()).setAutoFlag(false);

            } else {
                RedPointManager.getInstance().removePoint("/mine/setting/about/app_verrsion");
                PreloadManager.getInstance(App.getInstance2()).setAutoFlag(true);
            }
            // The event carries false for a null info or flag 1 and true for any other flag, even
            // when isUpgradeAvailable is false; for example flag 0 with no upgrade posts true.
            if (upgradeInfo != null) {
                EventBusHelper.post(new SwitchEvent(upgradeInfo.getUpgradeFlag() == 1 ? false : true));
            } else {
                EventBusHelper.post(new SwitchEvent(false));
            }
        }

        @Override
        public void onError(UpgradeException e) {
        }
    };
    com.heytap.upgrade.c_2 placeholderCallback = new com.heytap.upgrade.c_2() {
    };

    public com.heytap.upgrade.e_2 getDownloadListener() {
        return downloadListener;
    }

    /**
     * Each callback forwards to externalListener when one is set, and some add the service's own
     * handling: the progress notification, stat events, the failure dialog and installation.
     */
    com.heytap.upgrade.e_2 downloadListener = new com.heytap.upgrade.e_2() {
        @Override
        public void n() {
            Logger2.d(logTag, "onStartDownload:");
            if (externalListener != null) {
                externalListener.n();
            }
        }

        // i is forwarded first and then shown as a percentage out of 100; for example 40 gives the
        // text "40%" and a bar 40 of 100 full.
        @Override
        public void g(int i, long l) {
            if (externalListener != null) {
                externalListener.g(i, l);
            }
            Logger2.d("APP_PLAY", "notification:下载进度： " + i);
            Logger2.d(logTag, "notification:下载进度 :" + i);
            showDownloadProgress(i);
        }

        @Override
        public void V() {
            Logger2.d(logTag, "onPauseDownload:");
            if (externalListener != null) {
                externalListener.V();
            }
        }

        @Override
        public void A(int i) {
            // The failure stat is always submitted; the dialog with ID 1003 and the reason code
            // opens only when no external listener is set. FLAG_ACTIVITY_NEW_TASK is needed
            // because the activity is started from a service context.
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CLIENT_UPDATE_FAILED, StatManager.getEventType(AppBusinessFacade.INSTANCE.getDefaultProvider().getStatType())).submit();
            Logger2.d(logTag, "onDownloadFail:" + i);
            if (externalListener != null) {
                externalListener.A(i);
            } else {
                if (UpgradeMonitorServiceForO.this.getBaseContext() != null) {
                    Intent updateAction = new Intent(App.getInstance2(), UpgradeActivity.class);
                    updateAction.putExtra("extra.is.cmd", 2);
                    updateAction.putExtra("extra.dialog.id", 1003);
                    updateAction.putExtra("extra.fail.reason", i);
                    updateAction.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(updateAction);
                }
            }
        }

        @Override
        public void b(File file) {
            // The upgrade result report needs the version name of the last offered upgrade, so it
            // is skipped when upgradeInfo was never set in this instance.
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CLIENT_UPDATE_SUCCESS, StatManager.getEventType(AppBusinessFacade.INSTANCE.getDefaultProvider().getStatType())).submit();
            if (UpgradeMonitorServiceForO.this.upgradeInfo != null) {
                AppBusinessFacade.INSTANCE.getDataProvider().reportUpgradeResult(App.getInstance2().getPackageName(), UpgradeMonitorServiceForO.this.upgradeInfo.versionName, AbilityUtil.getReportExtra(), UpgradeStatReporter.ACTION_SUCCESS);
            }
            Logger2.d(logTag, "onDownloadSuccess:");
            if (externalListener != null) {
                externalListener.b(file);
            }

            // Goes to the home screen before starting the install from the downloaded file.
            UpgradeUtils.returnToHome(App.getInstance2());
            UpgradeUtils.installApk(App.getInstance2(), file);
        }

        @Override
        public void E(UpgradeInfo upgradeInfo) {
            Logger2.d(logTag, "onUpgradeCancel:" + (upgradeInfo == null ? "null" : upgradeInfo.toString()));
            if (externalListener != null) {
                externalListener.E(upgradeInfo);
            }
        }
    };

    static String getLogTag() {
        return logTag;
    }

    public UpgradeMonitorServiceForO() {
        super("UpgradeMonitor");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.d(logTag, "service create @@@@@@----------->");
        // The chain passes the test-environment flag, a server type chosen from that same flag,
        // the device region and null, then UpgradeSDK is initialised with it on every service
        // creation.
        f_2 configuration = f_2.a()
                .f(AbilityUtil.isTestEnv())
                .i(AbilityUtil.isTestEnv() ? ServerType.SERVER_TEST : ServerType.SERVER_NORMAL).g(BrandUtil.getRegion(App.getInstance2()))
                .h(null);

        UpgradeSDK.instance.init(App.getInstance2(), configuration);
        stopServiceHandler = new StopServiceHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopForeground(true) removes the shared-ID notification; after the new-version
        // notification was posted it passes false, so that notification stays.
        stopForeground(!keepUpdateNotification);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Logger2.d(logTag, "service handle work @@@@@@----------->");
        if (intent == null) {
            return;
        }
        // Runs on the IntentService worker thread, one queued intent at a time; a missing or
        // unknown command (default -1) does nothing.
        switch (intent.getIntExtra("extra.cmd", -1)) {
            case UPGRADE_EXISTS_ACTION:
                // The launch is skipped when the service has no base context.
                if (UpgradeMonitorServiceForO.this.getBaseContext() != null) {
                    Intent updateAction = new Intent(App.getInstance2(), UpgradeActivity.class);
                    updateAction.putExtra("extra.is.cmd", 2);
                    updateAction.putExtra("extra.dialog.id", 1001);
                    updateAction.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(updateAction);
                }
                break;
            case UPDATE_ACTION:
                Logger2.d("APP_PLAY","notification:显示通知栏有更新 ");
                showUpdateNotification();
                break;
            case DOWNLOAD_ZIP_ACTION:
                handleUpgradeCommand(intent.getStringExtra("extra.file"), 0);
                break;
            case DOWNLOAD_APK_ACTION:
                handleUpgradeCommand(intent.getStringExtra("extra.file"), 1);
                break;
        }
    }

    private void handleUpgradeCommand(String actionFile, int actionCommand) {
        // A null or empty path stops both commands.
        if (TextUtils.isEmpty(actionFile)) {
            Logger2.d(logTag, "project root dir file is null !!!");
            return;
        }

        File file = new File(actionFile);
        if (actionCommand == 0) {
            // Command 0 starts an update check keyed by the package name and the device client ID;
            // its result reaches upgradeCallback.
            com.heytap.upgrade.a_2.a_3 upgradeId = new com.heytap.upgrade.a_2.a_3()
                    .d(ClientIdUtils.getClientId(getApplicationContext()));

            UpgradeSDK.instance.checkUpgrade(
                    com.heytap.upgrade.a_2.a(App.getInstance2().getPackageName(), upgradeId, upgradeCallback));
            Logger2.d(logTag, "checkUpgrade ======================== >  package name : " + getPackageName() + " upgradeId : " + upgradeId);
        } else if (actionCommand == 1) {
            if (UpgradeMonitorServiceForO.this.getBaseContext() != null) {
                Intent updateAction = new Intent(App.getInstance2(), UpgradeActivity.class);
                updateAction.putExtra("extra.is.cmd", 1);
                updateAction.putExtra("extra.is.file", actionFile);
                updateAction.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(updateAction);
            }
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, final int startId) {
        Logger2.d(logTag, "service onStartCommand @@@@@@----------->");
        // Entering the foreground first matters because startServiceCompat uses
        // startForegroundService on Android O and later, and such a service must call
        // startForeground soon after it starts.
        startSilentForeground();
        // 5秒后发送handler消息停止服务自身
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The start ID reaches the main-thread handler as the message code;
                // stopSelf(startId) stops only if no later start has arrived, so each new start
                // extends the service's life by another five seconds. An interrupted sleep sends
                // the stop early.
                stopServiceHandler.sendEmptyMessage(startId);
            }
        }.start();

        // The superclass queues the intent for onHandleIntent.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 显示下载升级包的进度
     */
    void showDownloadProgress(int progress) {
        // Tapping opens UpgradeActivity with dialog ID 1002; FLAG_UPDATE_CURRENT with request code
        // 0 makes each call reuse one PendingIntent.
        Intent notificationIntent = new Intent(App.getInstance2(), UpgradeActivity.class);
        notificationIntent.putExtra("extra.is.cmd", 2);
        notificationIntent.putExtra("extra.dialog.id", 1002);

        PendingIntent pendingIntent = PendingIntent.getActivity(App.getInstance2(), 0, notificationIntent,
                PendingIntentFlags.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        ensureNotificationChannel();
        String appName = UpgradeUtils.getAppName(App.getInstance2());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                App.getInstance2(),
                App.getInstance2().getPackageName())
                .setContentTitle(appName)
        ;


        // Ongoing means the user cannot swipe it away; it shares NOTIFICATION_ID, so it replaces
        // the foreground notification.
        builder.setContentText(progress + "%").setContentIntent(pendingIntent)
                .setTicker(appName)
                .setOngoing(true)
                .setProgress(100, progress, false)
                .setSmallIcon(R.drawable.icon_notify_icon);

        NotificationManager manager = (NotificationManager) App.getInstance2().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, builder.build());

    }

    @TargetApi(Build.VERSION_CODES.O)
    private void startSilentForeground() {
        // Below Android O there is no channel API and the service runs without a foreground
        // notification.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (manager == null) {
            Logger2.i(logTag, "NotificationManager is null when on getSystemService(NOTIFICATION_SERVICE)");

            return;
        }

        // The channel ID is the package name, the same ID the progress and new-version
        // notifications use.
        NotificationChannel channel = new NotificationChannel(App.getInstance2().getPackageName(),
                App.getInstance2().getText(R.string.app_name), NotificationManager.IMPORTANCE_LOW);

        manager.createNotificationChannel(channel);

        android.app.Notification silentForegroundNotification = new android.app.Notification.Builder(
                getApplicationContext(), App.getInstance2().getPackageName()).build();

        Logger2.i(logTag, "silentForegroundNotification");

        // startForeground needs a notification; this one is built with no content.
        startForeground(NOTIFICATION_ID, silentForegroundNotification);
    }

    private void ensureNotificationChannel() {
        // Returns at once after the first successful creation; on Android O and later a missing
        // NotificationManager leaves the field null, so the next call tries again.
        if (notificationChannel != null) {

            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) App.getInstance2()
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            if (manager == null) {
                return;
            }

            NotificationChannel channel = new NotificationChannel(App.getInstance2().getPackageName(),
                    App.getInstance2().getText(R.string.app_name), NotificationManager.IMPORTANCE_LOW);

            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(
                    new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L});

            manager.createNotificationChannel(channel);

            notificationChannel = channel;
        }
    }

    /**
     * 显示有新版本的通知
     */
    void showUpdateNotification() {
        Intent notificationIntent = new Intent(App.getInstance2(), UpgradeActivity.class);
        notificationIntent.putExtra("extra.is.cmd", 2);
        notificationIntent.putExtra("extra.dialog.id", 1001);
        notificationIntent.putExtra("extra.is.from.notify", true);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntentFlags.getImmutableFlag(PendingIntent.FLAG_ONE_SHOT));
        // Without an offered upgrade in this instance nothing is posted and keepUpdateNotification
        // stays false.
        if (upgradeInfo != null) {
            String appName = UpgradeUtils.getAppName(App.getInstance2());
            String title = appName + getString(R.string.notification_title_tips);
            ensureNotificationChannel();
            // A null versionName is shown as a single space.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance2(), App.getInstance2().getPackageName())
                    .setContentTitle(title)
                    .setContentText(getString(R.string.new_version_info, upgradeInfo.versionName == null?" ":upgradeInfo.versionName))
                    .setContentIntent(pendingIntent)
                    .setTicker(title)
                    .setAutoCancel(true)
            ;
            builder.setSmallIcon(R.drawable.icon_notify_icon);

            NotificationManager manager = (NotificationManager) App.getInstance2().getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancelling the shared ID first removes a progress or foreground notification before
            // this one is posted; the flag then keeps it past onDestroy.
            manager.cancel(NOTIFICATION_ID);
            manager.notify(NOTIFICATION_ID, builder.build());
            keepUpdateNotification = true;
        }
    }

    /**
     * Picks startForegroundService on Android O and later; a service started that way must call
     * startForeground, which onStartCommand does.
     */
    public static void startServiceCompat(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getApplicationContext().startForegroundService(intent);
        } else {
            context.getApplicationContext().startService(intent);
        }
    }

    /**
     * Called from upgradeCallback; instead of opening the dialog directly it queues command 10 to
     * this service, which opens it in onHandleIntent.
     */
    public void requestUpgradeDialog(Context context) {
        Intent startIntent = new Intent(context.getApplicationContext(), UpgradeMonitorServiceForO.class);
        startIntent.putExtra("extra.cmd", UPGRADE_EXISTS_ACTION);
        UpgradeMonitorServiceForO.startServiceCompat(context, startIntent);
    }

    /**
     * Queues command 11 the same way, which leads to showUpdateNotification.
     */
    public void requestUpdateNotification(Context context) {
        Intent startIntent = new Intent(context.getApplicationContext(), UpgradeMonitorServiceForO.class);
        startIntent.putExtra("extra.cmd", UPDATE_ACTION);
        UpgradeMonitorServiceForO.startServiceCompat(context, startIntent);
    }

    /**
     * Static and shared by all instances; passing null restores the default failure dialog and
     * leaves every other event to the service's own handling.
     */
    public static void setExternalListener(com.heytap.upgrade.e_2 externalListener) {
        UpgradeMonitorServiceForO.externalListener = externalListener;
    }

    /**
     * Handles messages whose what field is a start ID and stops the service for that start.
     */
    private class StopServiceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UpgradeMonitorServiceForO.this.stopSelf(msg.what);
        }
    }
}
