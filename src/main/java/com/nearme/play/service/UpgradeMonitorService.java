/*
 * Runs upgrade commands on the IntentService worker thread: the static start helpers put a code
 * under extra.cmd (10 dialog, 11 notification, 12 file check, 13 file dialog), and onHandleIntent
 * dispatches on it. onCreate gets the upgradeManager instance and attaches downloadCallback to it,
 * so every download event comes back here. Each event goes to the static upgradeListener when one
 * is set and drives the ongoing progress notification 10101. A file check attaches checkCallback
 * before it starts; that callback uses the result flag and the retry state kept in UpgradePrefs to
 * choose between the upgrade dialog and notification 10100.
 */
package com.nearme.play.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import com.nearme.play.R;
import com.nearme.play.feature.selfupgrade.UpgradePrefs;
import com.nearme.play.feature.selfupgrade.UpgradeUtils;
import com.nearme.play.view.UpgradeActivity;
import com.oppo.upgrade.a_2;
import com.oppo.upgrade.c_2;
import com.oppo.upgrade.d.b_2;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class UpgradeMonitorService extends IntentService {

    /**
     * Set in onCreate and used to post and cancel progress notification 10101;
     * showUpgradeNotification fetches its own manager instead.
     */
    NotificationManager notificationManager;
    /**
     * Set from c_2.a with the application context in onCreate, before any intent is handled, so
     * every command can rely on it.
     */
    c_2 upgradeManager;

    public UpgradeMonitorService() {
        // IntentService uses this name for its worker thread.
        super("UpgradeMonitor");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        upgradeManager = c_2.a(getApplicationContext());
        // Attached once per service creation, before the first onHandleIntent, so download events
        // from any command reach downloadCallback.
        upgradeManager.a(downloadCallback);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Returns at once on a null intent.
        if (intent == null) return;

        // A missing extra gives -1, which matches no case and is ignored.
        int cmd = intent.getIntExtra("extra.cmd", -1);
        switch (cmd) {
            case 10:
                // NEW_TASK is required because an activity is started from a Service context,
                // which has no task of its own.
                Intent dlg_intent = new Intent(this, UpgradeActivity.class);
                dlg_intent.putExtra("extra.is.cmd", 2);
                dlg_intent.putExtra("extra.dialog.id", 1001);
                dlg_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(dlg_intent);
                break;

            case 11:
                showUpgradeNotification();
                break;

            case 12:
                // Commands 12 and 13 differ only in the type passed to openUpgradeFile: 0 runs a
                // check, 1 opens the dialog.
                String check_filepath = intent.getStringExtra("extra.file");
                openUpgradeFile(check_filepath, 0);
                break;

            case 13:
                String dlg_filepath = intent.getStringExtra("extra.file");
                openUpgradeFile(dlg_filepath, 1);
                break;
        }
    }

    /**
     * A null or empty path stops here. Type 0 attaches checkCallback before calling
     * upgradeManager.a(0, dir), so the callback is already in place when the call is made. Type 1
     * passes the raw path to UpgradeActivity as extra.is.file with extra.is.cmd 1. Any other type
     * does nothing.
     */
    private void openUpgradeFile(String filepath, int type) {
        if (TextUtils.isEmpty(filepath)) {
            b_2.a("project root dir file is null !!!");
            return;
        }

        File dir = new File(filepath);
        if (type == 0) {
            upgradeManager.a(checkCallback);
            upgradeManager.a(0, dir);
        } else if (type == 1) {
            Intent intent = new Intent(this, UpgradeActivity.class);
            intent.putExtra("extra.is.cmd", 1);
            intent.putExtra("extra.is.file", filepath);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Static, so a single listener is shared across service instances. While it is null, a
     * download failure opens failure dialog 1003 instead of being forwarded.
     */
    static com.oppo.upgrade.b_2 upgradeListener;
    public static void setUpgradeListener(com.oppo.upgrade.b_2 upgradeListener) {
        UpgradeMonitorService.upgradeListener = upgradeListener;
    }

    /**
     * Sends command 10; checkCallback also calls it on flag 2 and when a daily retry is allowed.
     */
    public static void startUpgradeDialog(Context context) {
        Intent upgrade_intent = new Intent(context.getApplicationContext(), UpgradeMonitorService.class);
        upgrade_intent.putExtra("extra.cmd", 10);
        context.getApplicationContext().startService(upgrade_intent);
    }

    /**
     * Despite the name, this only sends command 11, which posts the upgrade notification;
     * checkCallback calls it when no retry is allowed.
     */
    public static void startUpgradeCheck(Context context) {
        Intent monitor_intent = new Intent(context.getApplicationContext(), UpgradeMonitorService.class);
        monitor_intent.putExtra("extra.cmd", 11);
        context.getApplicationContext().startService(monitor_intent);
    }

    /**
     * Sends command 12, so the file check is started from the worker thread.
     */
    public static void startFileCheck(Context context, String filepath) {
        Intent dialog_intent = new Intent(context.getApplicationContext(), UpgradeMonitorService.class);
        dialog_intent.putExtra("extra.cmd", 12);
        dialog_intent.putExtra("extra.file", filepath);
        context.getApplicationContext().startService(dialog_intent);
    }

    /**
     * Sends command 13, which opens UpgradeActivity for the path without any check.
     */
    public static void startFileDialog(Context context, String filepath) {
        Intent dialog_intent = new Intent(context.getApplicationContext(), UpgradeMonitorService.class);
        dialog_intent.putExtra("extra.cmd", 13);
        dialog_intent.putExtra("extra.file", filepath);
        context.getApplicationContext().startService(dialog_intent);
    }

    /**
     * Attached to upgradeManager only by a type 0 call to openUpgradeFile.
     */
    a_2 checkCallback = new a_2() {
        @Override
        public void a(int upgradeType) {
            b_2.a( "onStartCheck----------->");
        }

        @Override
        public void a(int upgradeType, boolean hasNewVersion, com.oppo.upgrade.a.b_2 info) {
            b_2.a( "onCompleteCheck----------->");

            b_2.a( "upgradeType:" + upgradeType);
            b_2.a( "hasUpgrade:" + hasNewVersion);
            b_2.a( "upgradeInfo:" + (info == null ? "null" : info.toString()));
            if (info != null) {
                // info.a selects the action: 2 opens the dialog, 3 does nothing further, 0 applies
                // the retry limit, and any other value is ignored.
                switch (info.a) {
                    case 2:
                        startUpgradeDialog(getApplicationContext());
                        break;
                    case 3:
                        b_2.a( "upgradeFlag----------->" + info.a);
                        break;

                    case 0:
                        // A version code that differs from the saved one resets the retry count,
                        // so each new version gets its own three tries.
                        if (UpgradePrefs.getSavedVersionCode(getApplicationContext()) != info.b) {
                            UpgradePrefs.saveVersionCode(getApplicationContext(), info.b);
                            UpgradePrefs.resetRetryCount(getApplicationContext());
                        }

                        // The dialog opens at most once a day and at most three times per version.
                        // For example, count 2 with yesterday saved stores today, raises count to
                        // 3 and opens the dialog; every later result then posts the notification,
                        // because count is no longer below 3.
                        int count = UpgradePrefs.getRetryCount(getApplicationContext());
                        // yyyyMMdd gives a digit string that is compared with the saved date by
                        // equality, so only the calendar day matters.
                        SimpleDateFormat dateFormatter = new SimpleDateFormat(
                                "yyyyMMdd", Locale.CHINA);
                        String date = dateFormatter.format(Calendar.getInstance().getTime());
                        String lastCheckDate = UpgradePrefs.getLastRetryDate(getApplicationContext());
                        if (count < 3 && !date.equals(lastCheckDate)) {
                            UpgradePrefs.saveLastRetryDate(getApplicationContext(), date);
                            UpgradePrefs.saveRetryCount(getApplicationContext(), ++count);
                            startUpgradeDialog(getApplicationContext());
                        } else {
                            // When the dialog is not allowed, command 11 posts the notification
                            // instead.
                            startUpgradeCheck(getApplicationContext());
                        }
                        break;

                    default:
                        break;
                }
            } else {
                // Saving 0 means the next result with a non-zero code counts as a new version and
                // resets the retry count.
                UpgradePrefs.saveVersionCode(getApplicationContext(), 0);
            }
        }

        @Override
        public void a(int upgradeType, int err) {
            b_2.a( "onCheckError----------->" + err);
        }
    };

    /**
     * Each event is forwarded to upgradeListener when set. Every method except the no-argument a()
     * and the progress method cancels 10101, removing the ongoing notification, which the user
     * cannot swipe away.
     */
    com.oppo.upgrade.b_2 downloadCallback = new com.oppo.upgrade.b_2() {
        @Override
        public void a(int length, long total) {
            if (upgradeListener != null) {
                upgradeListener.a(length, total);
            }
            // showDownloadProgress treats length as a percent out of 100; total only reaches the
            // listener.
            showDownloadProgress(length);
        }

        @Override
        public void a() {
            b_2.a( "onStartDownload:");
            if (upgradeListener != null) {
                upgradeListener.a();
            }
        }

        @Override
        public void b() {
            b_2.a( "onPauseDownload:");
            if (upgradeListener != null) {
                upgradeListener.b();
            }
            notificationManager.cancel(10101);
        }

        @Override
        public void a(File patch) {
            app.stat2.StatManager.getInstance().createEvent(StatConstant.StatEvent.CLIENT_UPDATE_SUCCESS, app.stat2.StatManager.getEventType(false)).report();
            b_2.a( "onDownloadSuccess:");
            if (upgradeListener != null) {
                upgradeListener.a(patch);
            }
            notificationManager.cancel(10101);

            // The progress notification is already cancelled when the app goes to the home screen
            // and then hands patch to installApk.
            UpgradeUtils.returnToHome(getApplicationContext());
            UpgradeUtils.installApk(getApplicationContext(), patch);
        }

        @Override
        public void a(int errorCode) {
            app.stat2.StatManager.getInstance().createEvent(StatConstant.StatEvent.CLIENT_UPDATE_FAILED, app.stat2.StatManager.getEventType(false)).report();
            b_2.a( "onDownloadFail:" + errorCode);

            // With a listener set, the failure goes only to it; without one, UpgradeActivity opens
            // dialog 1003 with the error code as extra.fail.reason.
            if (upgradeListener != null) {
                upgradeListener.a(errorCode);
            } else {
                Intent intent = new Intent(UpgradeMonitorService.this, UpgradeActivity.class);
                intent.putExtra("extra.is.cmd", 2);
                intent.putExtra("extra.dialog.id", 1003);
                intent.putExtra("extra.fail.reason", errorCode);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            notificationManager.cancel(10101);
        }

        @Override
        public void a(com.oppo.upgrade.a.b_2 info) {
            b_2.a( "onUpgradeCancel:" + (info == null ? "null" : info.toString()));
            if (upgradeListener != null) {
                upgradeListener.a(info);
            }
            notificationManager.cancel(10101);
        }
    };

    /**
     * Builds notification 10100, whose tap opens dialog 1001 marked as coming from the
     * notification. It posts nothing when upgradeManager or upgradeManager.a() is null, because
     * the content text reads field c of that result; a null c is replaced by a single space.
     */
    void showUpgradeNotification() {
        c_2.a(getApplicationContext()).a("u10001");

        Intent dlg_intent = new Intent(UpgradeMonitorService.this, UpgradeActivity.class);
        dlg_intent.putExtra("extra.is.cmd", 2);
        dlg_intent.putExtra("extra.dialog.id", 1001);
        dlg_intent.putExtra("extra.is.from.notify", true);

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                dlg_intent, PendingIntent.FLAG_ONE_SHOT);

        if (upgradeManager == null || upgradeManager.a() == null) {
            return;
        }

        String title = upgradeManager.f() +
                getString(R.string.upgrade_notify_upgrade_label);

        Notification notification = new NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setContentText(getString(R.string.upgrade_notify_upgrade_content,
                        upgradeManager.a().c == null ? " " : upgradeManager.a().c))
                .setLargeIcon(getLaunchLargeIcon())
                .setContentIntent(pendingIntent)
                .setTicker(title)
                .setAutoCancel(true).build();
        // The small icon is set through the public field after build().
        notification.icon = R.mipmap.ic_launcher;

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.cancel(10100);
        nm.notify(10100, notification);
    }

    /**
     * Called on every progress event. Reposting under the same id 10101 updates the single
     * notification, and setOngoing keeps it until downloadCallback cancels it. A tap opens dialog
     * 1002.
     */
    void showDownloadProgress(int progress) {
        Intent dlg_intent = new Intent(UpgradeMonitorService.this, UpgradeActivity.class);
        dlg_intent.putExtra("extra.is.cmd", 2);
        dlg_intent.putExtra("extra.dialog.id", 1002);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                dlg_intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String title = upgradeManager.f();

        Notification notification = new NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setContentText(progress + "%")
                .setLargeIcon(getLaunchLargeIcon())
                .setContentIntent(pendingIntent)
                .setTicker(title)
                .setOngoing(true)
                .setProgress(100, progress, false).build();
        notification.icon = R.drawable.anim_upgrade_stat_download;

        notificationManager.notify(10101, notification);
    }

    /**
     * A BitmapDrawable returns its own bitmap. Any other drawable is drawn onto a new ARGB_8888
     * bitmap of its intrinsic size. Math.max(1, …) covers drawables that report -1 or 0, which
     * createBitmap rejects; such a drawable gives a 1x1 bitmap.
     */
    private Bitmap getLaunchLargeIcon() {
        Drawable icon = getApplicationContext().getApplicationInfo().loadIcon(getPackageManager());
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
                Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return bitmap;
    }
}
