/*
 * Runs self-upgrade work as a JobIntentService, driven by the integer in the extra.cmd extra: 12
 * starts an UpgradeSDK check, 13 opens UpgradeActivity with a file path, 10 opens the upgrade
 * dialog and 11 shows a notification. The check result lands in checkCallback. It stores the
 * UpgradeInfo and chooses a dialog or a notification from upgradeFlag and a per-version retry
 * count. It then enqueues that choice as a new command to this same service. downloadListener
 * handles the SDK's download events, forwards each one to the static externalListener when that is
 * set, and on success reports stats and installs the APK.
 */
package com.nearme.play.feature.selfupgrade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import ability.AbilityUtil;
import app.event.SwitchEvent;
import log.Logger2;
import home.cardlist.PreloadManager;
import redpoint.RedPointManager;
import engine.upgrade.UpgradeStatReporter;
import app.stat2.StatManager;
import upgrade.UpgradeCallback;

import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.e_2;
import com.heytap.upgrade.enums.ServerType;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.f_2;
import com.heytap.upgrade.model.UpgradeInfo;
import com.nearme.play.app.App;
import com.nearme.play.view.UpgradeActivity;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.BrandUtil;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.platform.usercenter.tools.device.ClientIdUtils;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@SuppressLint("RestrictedApi")
public class UpgradeMonitorServiceNormal extends JobIntentService {

    private final static String TAG = UpgradeMonitorServiceNormal.class.getSimpleName();

    static String getTag() {
        return TAG;
    }

    /**
     * Set only by checkCallback when an upgrade is available; the download success path reads it
     * for the version name and skips its report while it is still null.
     */
    private UpgradeInfo upgradeInfo;
    /**
     * Static, so one listener set through setUpgradeListener is shared by every instance; while it
     * is null, a download failure opens the fail dialog here instead of being forwarded.
     */
    static e_2 externalListener;

    /**
     * Turns the result of the check started in dispatchCommand into a prompt command, preference
     * updates, red point state and a SwitchEvent.
     */
    UpgradeCallback checkCallback = new UpgradeCallback() {
        @Override
        public void onStart() {
            Logger2.debug(getTag(), "onStartCheck----------->");
        }


        @Override
        public void onError(UpgradeException exception) {

        }

        @Override
        public void onUpgradeInfo(UpgradeInfo upgradeInfo) {
            Logger2.debug(getTag(), "onCompleteCheck@@@@@@----------->");
            String upgradeInfoToString = upgradeInfo == null ? "null" : upgradeInfo.toString();
            boolean  upgradeAvailable = false;
            if (upgradeInfo != null && upgradeInfo.isUpgradeAvailable()) {
                upgradeAvailable = true;
            }

            Logger2.debug(getTag(), "upgradeInfo:" + upgradeInfoToString);
            Logger2.debug(getTag(), "onResult----------->");
            Logger2.debug(getTag(), "upgradeAvailable:" + upgradeAvailable);
            Logger2.debug(getTag(), "upgradeInfo:" + (upgradeInfo == null ? "null" : upgradeInfo.toString()));

            if (upgradeAvailable) {
                UpgradeMonitorServiceNormal.this.upgradeInfo = upgradeInfo;
                UpgradeActivity.setUpgradeInfo(upgradeInfo);
                // upgradeFlag chooses the prompt: 0 is rate-limited below, 2 always enqueues the
                // dialog, 1 does nothing and 3 is only logged; any other value gives no prompt.
                switch (upgradeInfo.upgradeFlag) {
                    case 0:
                        int savedVersion = UpgradePrefs.getSavedVersionCode(getApplicationContext());
                        // A different versionCode restarts the retry count, so the three-prompt
                        // limit counts per offered version.
                        if (savedVersion != upgradeInfo.versionCode) {
                            UpgradePrefs.saveVersionCode(getApplicationContext(), upgradeInfo.versionCode);
                            UpgradePrefs.resetRetryCount(getApplicationContext());
                        }

                        int dailyCount = UpgradePrefs.getRetryCount(getApplicationContext());
                        // Dates compare as yyyyMMdd strings in the default time zone, so a new day
                        // begins at local midnight.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                        String currentDate = sdf.format(Calendar.getInstance().getTime());
                        String lastDate = UpgradePrefs.getLastRetryDate(getApplicationContext());
                        // The dialog appears at most once per calendar day and at most three times
                        // per version; otherwise the notification is sent. Example: count 0 with
                        // lastDate yesterday gives the dialog and count 1; a second check the same
                        // day finds lastDate equal to today and sends the notification; once count
                        // reaches 3, every check sends the notification until the count is reset
                        // above.
                        if (dailyCount >= 3 || currentDate.equals(lastDate)) {
                            sendShowNotificationCommand(getApplicationContext());
                        } else {
                            UpgradePrefs.saveLastRetryDate(getApplicationContext(), currentDate);
                            UpgradePrefs.saveRetryCount(getApplicationContext(), dailyCount + 1);
                            sendShowDialogCommand(getApplicationContext());
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        sendShowDialogCommand(getApplicationContext());
                        break;
                    case 3:
                        Logger2.debug(getTag(), "upgradeFlag----------->" + upgradeInfo.upgradeFlag);
                        break;
                }
            } else {
                // Saving 0 means that a later offer with a nonzero versionCode will not match, so
                // its retry count starts again.
                UpgradePrefs.saveVersionCode(getApplicationContext(), 0);
            }

            Logger2.debug("TAG", " Red point is show upgradeInfo : " + upgradeInfo);

            if (upgradeAvailable) {
                RedPointManager.getInstance().clearPoint("/mine/setting/about/app_verrsion");
                PreloadManager.getInstance(App.getInstance2()).setAutoFlag(false);
            } else {
                RedPointManager.getInstance().removePoint("/mine/setting/about/app_verrsion");
                PreloadManager.getInstance(App.getInstance2()).setAutoFlag(true);
            }
            // The event carries false for a null result or for upgradeFlag 1, and true for any
            // other non-null result, even when no upgrade is available.
            if (upgradeInfo != null) {
                EventBusHelper.post(new SwitchEvent(upgradeInfo.getUpgradeFlag() != 1));
            } else {
                EventBusHelper.post(new SwitchEvent(false));
            }
        }
    };

    com.heytap.upgrade.c_2 emptyCallback = new com.heytap.upgrade.c_2() {

    };

    /**
     * Enqueues command 11 to this service, so onHandleWork later calls showUpgradeNotification on
     * the work thread.
     */
    public void sendShowNotificationCommand(Context context) {
        Intent i = new Intent(context.getApplicationContext(), UpgradeMonitorServiceNormal.class);
        i.putExtra("extra.cmd", 11);
        enqueueUpgradeWork(context, i);
    }



    /**
     * Enqueues command 10, which onHandleWork turns into UpgradeActivity with dialog id 1001.
     */
    public void sendShowDialogCommand(Context context) {
        Intent i = new Intent(context.getApplicationContext(), UpgradeMonitorServiceNormal.class);
        i.putExtra("extra.cmd", 10);
        enqueueUpgradeWork(context, i);
    }

    /**
     * Every override forwards its arguments to externalListener when that is set; the success and
     * failure overrides also commit stat events.
     */
    e_2 downloadListener = new e_2() {


        @Override
        public void n() {
            Logger2.debug(getTag(), "onStartDownload:");
            if (externalListener != null) {
                externalListener.n();
            }
        }

        @Override
        public void g(int progress, long total) {
            if (externalListener != null) {
                externalListener.g(progress, total);
            }
            Logger2.debug("APP_PLAY", "notification:下载进度： " + progress);


            Logger2.debug(getTag(), "notification:下载进度 :" + progress);

            onDownloadProgress(progress);
        }

        @Override
        public void b(File apkFile) {
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CLIENT_UPDATE_SUCCESS,
                    StatManager.getEventType(AppBusinessFacade.INSTANCE.getDefaultProvider().getStatInfo())).commit();
            if (null != upgradeInfo) {
                AppBusinessFacade.INSTANCE.getDataProvider().reportUpgrade(App.getInstance2().getPackageName(),
                        upgradeInfo.versionName, AbilityUtil.getReportExtra(), UpgradeStatReporter.ACTION_SUCCESS);
            }
            Logger2.debug(getTag(), "onDownloadSuccess:");

            if (externalListener != null) {
                externalListener.b(apkFile);
            }

            // Goes to the home screen first and then installs; both use the application instance,
            // so no activity context is needed.
            UpgradeUtils.returnToHome(App.getInstance2());
            UpgradeUtils.installApk(App.getInstance2(), apkFile);
        }

        @Override
        public void A(int failReason) {
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CLIENT_UPDATE_FAILED,
                    StatManager.getEventType(AppBusinessFacade.INSTANCE.getDefaultProvider().getStatInfo())).commit();
            Logger2.debug(getTag(), "onDownloadFail:" + failReason);
            // When an external listener is set, it takes over failure handling; only without one
            // does the service show UpgradeActivity dialog 1003 with the fail reason.
            if (externalListener != null) {
                externalListener.A(failReason);
            } else {
                // No activity is launched while the service has no base context attached.
                if (getBaseContext() != null) {
                    Intent i = new Intent(UpgradeMonitorServiceNormal.this, UpgradeActivity.class);
                    i.putExtra("extra.is.cmd", 2);
                    i.putExtra("extra.dialog.id", 1003);
                    i.putExtra("extra.fail.reason", failReason);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            }
        }

        @Override
        public void V() {
            Logger2.debug(getTag(), "onPauseDownload:");

            if (externalListener != null) {
                externalListener.V();
            }
        }

        @Override
        public void E(UpgradeInfo upgradeInfo) {
            String upgradeInfoToString = upgradeInfo == null ? "null" : upgradeInfo.toString();
            Logger2.debug(getTag(), "onUpgradeCancel:" + upgradeInfoToString);
            if (externalListener != null) {
                externalListener.E(upgradeInfo);
            }
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.debug(TAG, "service create @@@@@@----------->");
        // The test flag and the server type both follow AbilityUtil.isTestEnv(); the region comes
        // from BrandUtil for the app instance.
        f_2 builder = f_2.a()
                .f(AbilityUtil.isTestEnv())
                .i(AbilityUtil.isTestEnv() ? ServerType.SERVER_TEST : ServerType.SERVER_NORMAL)
                .g(BrandUtil.getRegion(App.getInstance2()))
                .h(null);
        // Initialising in onCreate gets the SDK ready before onHandleWork can call checkUpgrade.
        UpgradeSDK.instance.init(App.getInstance2(), builder);
    }


    /**
     * which 0 starts an SDK check and which 1 opens UpgradeActivity with the path; any other value
     * does nothing. An empty path returns early in both cases.
     */
    private void dispatchCommand(String file, int which) {
        if (TextUtils.isEmpty(file)) {
            Logger2.debug(TAG, "project root dir file is null !!!");
            return;
        }

        File dir = new File(file);
        if (which == 0) {
            com.heytap.upgrade.a_2.a_3 upgradeId = new com.heytap.upgrade.a_2.a_3()
                    .d(ClientIdUtils.getClientId(getApplicationContext()));
            // The SDK identifies the request by package name and device client id, and the result
            // comes back through checkCallback.onUpgradeInfo.
            UpgradeSDK.instance.checkUpgrade(com.heytap.upgrade.a_2.a(getPackageName(), upgradeId, checkCallback));

            Logger2.debug(TAG, "checkUpgrade ======================== >  package name : " +
                    getPackageName() + " upgradeId : " + upgradeId);

        } else if (which == 1) {
            if (getBaseContext() != null) {
                Intent i = new Intent(this, UpgradeActivity.class);
                i.putExtra("extra.is.cmd", 1);
                i.putExtra("extra.is.file", file);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        }
    }


    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public static void setUpgradeListener(e_2 downloadListener) {
        UpgradeMonitorServiceNormal.externalListener = downloadListener;
    }

    /**
     * 唯一的工作队列ID
     */
    static final int WORK_ID = 1001;

    /**
     * 将intent对象enqueue到队列中
     */
    public static void enqueueUpgradeWork(Context context, Intent work) {
        // Every command to this class uses WORK_ID, so they share one JobIntentService queue and
        // are handled one after another.
        enqueueWork(context, UpgradeMonitorServiceNormal.class, WORK_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Logger2.debug(TAG, "service handle work @@@@@@----------->");

        if (intent == null) {
            return;
        }
        // A missing extra.cmd reads as -1 and falls to the default branch, which does nothing.
        int command = intent.getIntExtra("extra.cmd", -1);

        switch (command) {
            case 12:
                String file = intent.getStringExtra("extra.file");
                dispatchCommand(file, 0);
                break;
            case 10:
                if (getBaseContext() != null) {
                    Intent i = new Intent(this, UpgradeActivity.class);
                    i.putExtra("extra.is.cmd", 2);
                    i.putExtra("extra.dialog.id", 1001);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
                break;
            case 13:
                String fileManual = intent.getStringExtra("extra.file");
                dispatchCommand(fileManual, 1);
                break;
            case 11:
                Logger2.debug("APP_PLAY", "notification:显示通知栏有更新 ");
                showUpgradeNotification();
                break;
            default:
                break;
        }
    }


    public e_2 getDownloadListener() {
        return downloadListener;
    }

    void onDownloadProgress(int progress) {

    }

    void showUpgradeNotification() {

    }

}
