/*
 * Drives the app self-upgrade screens through managed dialogs, choosing the flow from the integer
 * "extra.is.cmd" intent extra on each onCreate and onNewIntent. Command 2 resolves an UpgradeInfo
 * and shows the dialog named by "extra.dialog.id". Command 1 runs an upgrade check against a file
 * path and reacts through upgradeListener. The activity registers itself with
 * UpgradeMonitorService as download listener in onCreate and unregisters in onDestroy, so
 * progress, failure and success update the dialogs while it lives. Dialogs 1001, 1002, 1004, 1005
 * and 1006 are built in onCreateDialog. Declining while the upgrade flag is 2 exits the process
 * once the activity is destroyed.
 */
package com.nearme.play.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.calvofen.support.dialog.app.ColorProgressSpinnerDialog;
import com.nearme.play.R;
import com.nearme.play.service.UpgradeMonitorService;
import com.nearme.play.util.ui.DialogFactory;
import com.oppo.upgrade.CheckUpgradeListener;
import com.oppo.upgrade.UpgradeDownloadListener;
import com.oppo.upgrade.UpgradeManager;
import com.oppo.upgrade.model.UpgradeInfo;
import com.oppo.upgrade.util.LogUtil;
import com.oppo.upgrade.util.UpgradeInfoHelper;

import java.io.File;

import app.util.AndroidVersionUtil;

public class UpgradeActivity extends Activity implements UpgradeDownloadListener {
    /**
     * Shared manager from UpgradeManager.getInstance. Dialog callbacks use this field, while some
     * event uploads fetch the instance again.
     */
    UpgradeManager upgradeManager;

    /**
     * Dialog id from the last command-2 intent, or -1 when the extra is absent.
     */
    private int dialogId;
    /**
     * Built once for id 1002 and kept so onDownloadProgress can update it. It stays set after
     * removeDialog, so a later showDialog(1002) reuses the same object.
     */
    private ColorProgressSpinnerDialog progressDialog = null;
    /**
     * Set by command 2. The upgrade dialog reads it, and the decline handlers check its
     * upgradeFlag.
     */
    private UpgradeInfo upgradeInfo;
    /**
     * Set when the user declines or abandons with upgradeFlag 2; onDestroy then calls
     * System.exit(0).
     */
    private boolean forceExit = false;
    /**
     * The upgrade the self-upgrade service found with the newer upgrade SDK; command 2 shows it
     * when the older SDK's manager holds none.
     */
    private static com.heytap.upgrade.model.UpgradeInfo foundUpgradeInfo;

    /**
     * Static, so the service can store its result before this activity exists. handleCommand reads
     * it only as a fallback.
     */
    public static void setUpgradeInfo(com.heytap.upgrade.model.UpgradeInfo upgradeInfo) {
        foundUpgradeInfo = upgradeInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (AndroidVersionUtil.supportsStatusBarColor()) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // 0x10: light navigation bar
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | 0x10);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        // The listener is registered before the command runs, so a download started by command 2
        // reports to this activity.
        upgradeManager = UpgradeManager.getInstance(getApplicationContext());
        UpgradeMonitorService.setUpgradeListener(this);
        handleCommand(getIntent().getIntExtra("extra.is.cmd", -1));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleCommand(getIntent().getIntExtra("extra.is.cmd", -1));
    }

    /**
     * Any command other than 1 or 2, including the -1 default for a missing extra, does nothing
     * and leaves the activity open.
     */
    private void handleCommand(int command) {
        if (command == 2) {
            upgradeInfo = upgradeManager.getUpgradeInfo();
            // Only upgradeFlag is carried over from the other model, so the upgrade dialog built
            // from this object gets no other field from it.
            if (upgradeInfo == null && foundUpgradeInfo != null) {
                upgradeInfo = new UpgradeInfo();
                upgradeInfo.upgradeFlag = foundUpgradeInfo.upgradeFlag;
            }
            if (upgradeInfo == null) {
                // Last fallback: start the monitor service and read the info UpgradeInfoHelper
                // keeps for the context. If that is also null, the activity closes.
                startService(new Intent(getApplicationContext(), UpgradeMonitorService.class));
                upgradeInfo = UpgradeInfoHelper.getUpgradeInfo(getApplicationContext());
            }

            if (upgradeInfo == null) {
                finish();
                return;
            }

            dialogId = getIntent().getIntExtra("extra.dialog.id", -1);

            // For id 1002 the download starts right away, and the progress dialog is shown next.
            if (upgradeInfo != null && dialogId == 1002) {
                upgradeManager.startDownload();
            }

            // 1003 is not a dialog id. It routes the "extra.fail.reason" code to onDownloadFail,
            // which shows failure dialog 1004 in place of the progress dialog.
            if (dialogId != 1003) {
                showDialog(dialogId);
            } else {
                onDownloadFail(getIntent().getIntExtra("extra.fail.reason", -1));
            }

            if (getIntent().getBooleanExtra("extra.is.from.notify", false)) {
                UpgradeManager.getInstance(getApplicationContext()).uploadEvent("u10002");
            }
        } else if (command == 1) {
            // The listener is set before checkUpgrade so no callback is missed. An empty or
            // missing path closes the activity without checking.
            upgradeManager.setCheckUpgradeListener(upgradeListener);
            String downloadUrl = getIntent().getStringExtra("extra.is.file");
            if (TextUtils.isEmpty(downloadUrl)) {
                LogUtil.debug("project root dir file is null !!!");
                finish();
                return;
            }
            File downloadFile = new File(downloadUrl);
            upgradeManager.checkUpgrade(1, downloadFile);
        }
    }

    /**
     * Check callbacks for command 1. Start shows the checking dialog 1005, error code 11 swaps it
     * for the network-error dialog 1006, and completion removes it.
     */
    CheckUpgradeListener upgradeListener = new CheckUpgradeListener() {
        @Override
        public void onStartCheck(int upgradeType) {
            LogUtil.debug("onStartCheck----------->");
            showDialog(1005);
        }

        @Override
        public void onCheckError(int upgradeType, int errCode) {
            LogUtil.debug("onCheckError----------->" + errCode);
            // Other error codes are only logged, leaving the checking dialog on screen. The guards
            // skip the dialog when the activity is finishing or, from API 17 where isDestroyed
            // exists, already destroyed.
            if (errCode == 11) {
                if (isFinishing()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                    return;
                }
                removeDialog(1005);
                Bundle bundle = new Bundle();
                bundle.putString("extra.dialog.msg", getString(R.string.upgrade_network_error));
                showDialog(1006, bundle);
            }
        }

        @Override
        public void onCompleteCheck(int upgradeType, boolean hasUpgrade, UpgradeInfo upgradeInfo) {
            removeDialog(1005);
            LogUtil.debug("onCompleteCheck----------->");
            LogUtil.debug("upgradeType:" + upgradeType);
            LogUtil.debug("hasUpgrade:" + hasUpgrade);
            LogUtil.debug("upgradeInfo:" + (upgradeInfo == null ? "null" : upgradeInfo.toString()));

            // Only check type 1 is handled, matching the type command 1 passes. A found upgrade
            // goes to UpgradeMonitorService.startUpgradeDialog; otherwise a toast shows and the
            // activity closes.
            if (upgradeType == 1) {
                if (upgradeInfo != null) {
                    UpgradeMonitorService.startUpgradeDialog(UpgradeActivity.this);
                } else {
                    Toast.makeText(UpgradeActivity.this.getApplicationContext(), R.string.tip_upgrade_update_already, Toast.LENGTH_SHORT).show();
                    UpgradeActivity.this.finish();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Clears the static listener so the service stops calling into this instance.
        UpgradeMonitorService.setUpgradeListener(null);
        super.onDestroy();
        // Runs after super.onDestroy, so the activity is torn down before the process exits.
        if (forceExit) {
            System.exit(0);
        }
    }

    /**
     * The message travels in the args bundle, which onCreateDialog case 1004 reads back. Managed
     * dialogs are cached per id, so a new message only shows if dialog 1004 was removed first.
     */
    void showFailDialog(String failReason) {
        Bundle bundle = new Bundle();
        bundle.putString("extra.dialog.msg", failReason);
        showDialog(1004, bundle);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Dialog dialog = null;
        String msg;
        switch (id) {
            case 1001:
                dialog = DialogFactory.createUpgradeDialog(this, upgradeInfo, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        UpgradeManager.getInstance(getApplicationContext()).uploadEvent("u10004");
                        if (upgradeManager.startDownload()) {
                            removeDialog(1001);
                            showDialog(1002);
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        UpgradeManager.getInstance(getApplicationContext()).uploadEvent("u10005");
                        upgradeManager.cancelUpgrade();
                        // Decline and back-cancel act the same: cancel the upgrade, mark forced
                        // exit when upgradeFlag is 2, then finish.
                        if (upgradeInfo.upgradeFlag == 2) {
                            forceExit = true;
                        }
                        finishDelayed();
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        UpgradeManager.getInstance(getApplicationContext()).uploadEvent("u10005");
                        upgradeManager.cancelUpgrade();
                        if (upgradeInfo.upgradeFlag == 2) {
                            forceExit = true;
                        }
                        finishDelayed();
                    }
                });
                // Recorded when the upgrade dialog is built, not each time it is shown.
                UpgradeManager.getInstance(getApplicationContext()).uploadEvent("u10003");
                break;
            case 1005:
                dialog = DialogFactory.createLoadingDialog(this, getString(R.string.upgrade_update_checking), new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        upgradeManager.cancelUpgrade();
                    }
                });
                break;
            case 1002:
                // Built only when upgradeInfo is known; otherwise dialog stays null for 1002.
                if (progressDialog == null && upgradeInfo != null) {
                    progressDialog = DialogFactory.createDownloadDialog(this, upgradeManager, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            UpgradeManager u = UpgradeManager.getInstance(getApplicationContext());
                            // Cancels only a download that is still running, then closes.
                            if (u.isDownloading()) u.cancelUpgrade();
                            finishDelayed();
                            if (upgradeInfo.upgradeFlag == 2) {
                                forceExit = true;
                            }
                            finishDelayed();
                        }
                    });
                }
                dialog = progressDialog;
                break;
            case 1006:
                msg = args.getString("extra.dialog.msg");
                dialog = DialogFactory.createFailDialog(this, getString(R.string.upgrade_check_fail), msg, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry restarts the check, whose callbacks go back to
                                // upgradeListener.
                                upgradeManager.retryCheck();
                            }
                        }, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {}
                        }
                );
                break;
            case 1004:
                msg = args.getString("extra.dialog.msg");
                dialog = DialogFactory.createFailDialog(this, getString(R.string.upgrade_fail), msg, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Swaps to the progress dialog only when startDownload reports
                                // success; otherwise the failure dialog stays.
                                if (upgradeManager.startDownload()) {
                                    removeDialog(1004);
                                    showDialog(1002);
                                }
                            }
                        }, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finishDelayed();
                                if (upgradeInfo.upgradeFlag == 2) {
                                    forceExit = true;
                                }
                                finishDelayed();
                            }
                        }
                );
                break;
        }
        return dialog;
    }

    /**
     * Posting finish with zero delay runs it on a later pass of the calling thread's message loop,
     * after the current dialog callback has returned.
     */
    private void finishDelayed() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                UpgradeActivity.this.finish();
            }
        }, 0);
    }

    @Override
    public void onStartDownload() {

    }

    @Override
    public void onPauseDownload() {

    }

    @Override
    public void onDownloadProgress(int curPos, long totalLength) {
        // There is nothing to update until dialog 1002 has been built.
        if (progressDialog != null) {
            progressDialog.setProgress(curPos);
        }
    }

    @Override
    public void onDownloadFail(int errCode) {
        // Each case removes the progress dialog, then shows dialog 1004 with a message. Codes 21
        // and 23 give the no-space text, 22 the MD5 text, and any other code the general download
        // failure.
        switch (errCode) {
            case 21:
                removeDialog(1002);
                showFailDialog(getString(R.string.upgrade_no_enough_space));
                break;
            case 22:
                removeDialog(1002);
                showFailDialog(getString(R.string.upgrade_error_md5));
                break;
            case 23:
                removeDialog(1002);
                showFailDialog(getString(R.string.upgrade_no_enough_space));
                break;
            default:
                removeDialog(1002);
                showFailDialog(getString(R.string.upgrade_dialog_download_fail));
                break;
        }

    }

    @Override
    public void onDownloadSuccess(File apkFile) {
        removeDialog(1002);
        // The flag is read from the manager, not the upgradeInfo field. With flag 2 the upgrade
        // dialog 1001 shows again instead of the activity closing.
        if (upgradeManager.getUpgradeInfo() != null && upgradeManager.getUpgradeInfo().upgradeFlag == 2) {
            showDialog(1001);
        } else {
            finish();
        }
    }

    @Override
    public void onUpgradeCancel(UpgradeInfo upgradeInfo) {

    }

}
