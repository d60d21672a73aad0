/*
 * Drives a full-screen flow that checks for a newer platform build, downloads it and hands the APK
 * to the system installer, reporting the outcome through the registered result callback. onCreate
 * shows an indeterminate spinner and starts the check; a check error or a result without an
 * upgrade shows a failure view and finishes after two seconds, while a found upgrade reveals the
 * upgrade button. Clicking it switches to the progress layout and starts the download, whose
 * listener feeds the progress bar and, on success, launches the installer and re-arms the button
 * to launch it again. A package-change receiver registered in onCreate finishes the activity with
 * a success report when the target package is added or replaced. The state field decides whether
 * Back cancels the download or leaves.
 */
package com.heytap.quickgame.sdk.engine.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.heytap.quickgame.sdk.engine.R;
import com.heytap.quickgame.sdk.engine.callback.Result;
import com.heytap.quickgame.sdk.engine.callback.ResultCallback;
import com.heytap.quickgame.sdk.engine.util.CallbackManager;
import com.heytap.quickgame.sdk.engine.util.LogUtil;
import com.heytap.quickgame.sdk.engine.util.ThemeUtil;
import com.heytap.quickgame.sdk.engine.util.UpgradeUtil;
import com.heytap.xgame.upgrade.CheckListener;
import com.heytap.xgame.upgrade.DownloadListener;
import com.heytap.xgame.upgrade.UpgradeManager;
import com.heytap.xgame.upgrade.model.UpgradeInfo;
import com.heytap.xgame.upgrade.util.FileProvider;

import java.io.File;

public class UpdateActivity extends Activity implements View.OnClickListener {

    /**
     * Obtained in onCreate from UpgradeManager.getInstance; onBackPressed and onDestroy call into
     * it, so both rely on onCreate having run.
     */
    private UpgradeManager upgradeManager;
    private Button upgradeButton;
    private ImageView iconView;
    private ProgressBar progressBar;
    private TextView updateDesc1;
    private TextView updateDesc2;
    private ProgressBar indeterminateProgressBar;
    /**
     * Created and registered once in onCreate; released by unregisterPackageReceiver on each exit
     * path and again in onDestroy.
     */
    private BroadcastReceiver packageReceiver;
    /**
     * Built with the activity on the main thread, so the delayed finish posted by
     * finishWithFailure runs on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Only updateViewState changes it: true sets 2 and false sets 1; it stays 0 while the check
     * runs, so Back at that point reports a cancel and closes.
     */
    private int state;//0默认；1等待升级 2 升级中

    /**
     * Must run after setContentView, since every lookup targets views of the router_update_view
     * layout; the other methods use these fields without null checks.
     */
    private void bindViews() {
        upgradeButton = findViewById(R.id.upgrade);
        iconView = findViewById(R.id.icon);
        progressBar = findViewById(R.id.progressBar);
        updateDesc1 = findViewById(R.id.update_desc_1);
        updateDesc2 = findViewById(R.id.update_desc_2);
        indeterminateProgressBar = findViewById(R.id.indeterminateProgressBar);
    }

    /**
     * Does nothing for a null or missing file; otherwise it asks the system to view the file with
     * the APK MIME type, which opens the package installer.
     */
    private void startInstall(File file) {
        if (file != null && file.exists()) {
            LogUtil.debug("XGame.UpdateActivity", "startInstall: " + file.getAbsolutePath());
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            Uri data;
            // SDK_INT above M means API 24 and up, where handing a file URI to another app throws,
            // so a content URI is built from this app's package name plus ".router.upgrade.file"
            // and read and write grants are added; older versions use a plain file URI.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                installIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                data = FileProvider.getUriForFile(this, getPackageName() + ".router.upgrade.file", file);
            } else {
                data = Uri.fromFile(file);
            }
            installIntent.setDataAndType(data, "application/vnd.android.package-archive");
            startActivity(installIntent);
        }
    }

    /**
     * Switches between the two layouts of the flow and records which one is showing: true hides
     * the button and icon in favour of the determinate progress bar and sets state 2; false shows
     * the button, icon and prompt text and sets state 1.
     */
    private void updateViewState(boolean isProgress) {
        updateDesc1.setVisibility(View.VISIBLE);
        updateDesc2.setVisibility(View.VISIBLE);
        if (isProgress) {
            state = 2;
            upgradeButton.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            updateDesc1.setText(R.string.upgrading_desc);
            updateDesc2.setText(R.string.upgraded_desc);
        } else {
            state = 1;
            upgradeButton.setVisibility(View.VISIBLE);
            // Resetting the listener undoes the install-only listener that promptInstall may have
            // set, so after a failed download a click starts a new download.
            upgradeButton.setOnClickListener(this);
            iconView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            updateDesc1.setText(R.string.platform_need_update);
            updateDesc2.setText(R.string.upgrade_desc);
        }
    }

    /**
     * Listens for package added and replaced broadcasts; the "package" data scheme is needed
     * because those broadcasts carry a package URI, and a filter without a scheme would not match
     * them.
     */
    private void registerPackageReceiver() {
        packageReceiver = new PackageReceiver();
        IntentFilter intentForeground = new IntentFilter();
        intentForeground.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentForeground.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentForeground.addDataScheme("package");
        registerReceiver(packageReceiver, intentForeground);
    }

    /**
     * Shows the prompt layout first and only then replaces the button's listener, because
     * updateViewState(false) installs the download listener; reversing the order would make a
     * click download again instead of reopening the installer.
     */
    private void promptInstall(final File file) {
        updateViewState(false);
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startInstall(file);
            }
        });
    }

    /**
     * From API 23 on, toggles only the light-status-bar bit of the current flags: set for dark
     * icons in day mode, cleared in night mode; earlier versions lack the flag, so it returns
     * early.
     */
    private void setLightStatusBar() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (ThemeUtil.isNightMode(this)) {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        } else {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void showProgress() {
        indeterminateProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Called once the check finds an upgrade: drops the spinner and shows the upgrade prompt,
     * which also sets state to 1.
     */
    private void hideProgress() {
        indeterminateProgressBar.setVisibility(View.GONE);
        updateViewState(false);
    }

    @Override
    public void onBackPressed() {
        // While downloading, Back only cancels the download and returns to the prompt; in any
        // other state it reports a user cancel (code -11), drops the receiver and closes.
        if (state == 2) {
            upgradeManager.cancelDownload();
            updateViewState(false);
        } else {
            reportUpdateCancel();
            unregisterPackageReceiver();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the upgrade button routes here; the layout switches first, so state is already 2
        // when the download starts and Back will cancel it.
        if (v.getId() == R.id.upgrade) {
            updateViewState(true);
            startDownload();
        }
    }

    private void startDownload() {
        // Each download sets a fresh listener on the manager, replacing whichever one an earlier
        // attempt set.
        upgradeManager.setDownloadListener(new DownloadListener() {
            @Override
            public void onStartDownload() {
                LogUtil.debug("XGame.UpdateActivity", "onStartDownload: ");
            }

            @Override
            public void onUpgradeCancel(UpgradeInfo upgradeInfo) {
                LogUtil.warn("XGame.UpdateActivity", "onUpgradeCancel: ");
            }

            @Override
            public void onPauseDownload() {
                LogUtil.debug("XGame.UpdateActivity", "onPauseDownload: ");
            }

            @Override
            public void onUpdateDownloadProgress(int percent, long speed) {
                LogUtil.debug("XGame.UpdateActivity", "onUpdateDownloadProgress: " + percent + " - " + speed);
                if (progressBar != null) {
                    progressBar.setProgress(percent);
                }
            }

            @Override
            public void onDownloadFail(int errCode) {
                LogUtil.warn("XGame.UpdateActivity", "onDownloadFail: " + errCode);
                String tip;
                // Codes 21 and 23 map to the not-enough-space text and 22 to the checksum text;
                // any other code, such as 5, falls back to the generic download failure text, and
                // the view then returns to the prompt so the user can retry.
                switch (errCode) {
                    case 21:
                    case 23:
                        tip = getString(R.string.upgrade_no_enough_space);
                        break;
                    case 22:
                        tip = getString(R.string.upgrade_error_md5);
                        break;
                    default:
                        tip = getString(R.string.upgrade_dialog_download_fail);
                        break;
                }

                Toast.makeText(UpdateActivity.this, tip, Toast.LENGTH_SHORT).show();
                updateViewState(false);
            }

            @Override
            public void onDownloadSuccess(File file) {
                LogUtil.debug("XGame.UpdateActivity", "onDownloadSuccess: " + file.getAbsolutePath());
                // Launches the installer at once, then leaves the prompt showing with a button
                // that relaunches it, so the install can be started again if the installer is
                // closed without installing.
                startInstall(file);
                promptInstall(file);
            }
        });
        upgradeManager.startDownload();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setLightStatusBar();
        setContentView(R.layout.router_update_view);
        bindViews();
        showProgress();
        // The check listener is set before checkUpgrade is called so that its callbacks have a
        // handler when the check starts.
        upgradeManager = UpgradeManager.getInstance(this);
        upgradeManager.setCheckListener(new CheckListener() {

            @Override
            public void onStartCheck(int type) {
                LogUtil.debug("XGame.UpdateActivity", "onStartCheck: " + type);
            }

            @Override
            public void onCompleteCheck(int type, boolean hasUpgrade, UpgradeInfo checkBean) {
                LogUtil.debug("XGame.UpdateActivity", "onCompleteCheck: " + type + "--" + hasUpgrade);
                // A positive result without upgrade info counts as a failure, just like no
                // upgrade.
                if (!hasUpgrade || checkBean == null) {
                    finishWithFailure();
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onCheckError(int type, int errorCode) {
                LogUtil.error("XGame.UpdateActivity", "onCheckError: " + errorCode);
                finishWithFailure();
            }
        });
        // The receiver is registered after the check starts and stays registered until one of the
        // finishing paths or onDestroy unregisters it.
        upgradeManager.checkUpgrade(1, UpgradeUtil.getUpgradeParam(this));
        registerPackageReceiver();
    }

    /**
     * Reports code -10, shows the failure view and finishes after 2000 ms, which keeps the failure
     * text on screen for two seconds; the receiver is unregistered just before finishing.
     */
    private void finishWithFailure() {
        reportUpdateError();
        showUpgradeFailedView();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                unregisterPackageReceiver();
                UpdateActivity.this.finish();
            }
        }, 2000);
    }

    /**
     * Hidden views use INVISIBLE rather than GONE, so they keep their layout space while only the
     * failure text and icon show.
     */
    private void showUpgradeFailedView() {
        updateDesc1.setText(getString(R.string.upgrade_fail));
        updateDesc1.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.VISIBLE);
        updateDesc2.setVisibility(View.INVISIBLE);
        upgradeButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        indeterminateProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Each report method builds a Result.Info with a fixed code and message and passes it to the
     * registered callback, doing nothing when none is registered: -10 for a failed check, -11 for
     * a user cancel, 10 for a detected install.
     */
    private void reportUpdateError() {
        ResultCallback manager = CallbackManager.getCallback();
        if (manager != null) {
            Result.Info errorInfo = new Result.Info();
            errorInfo.setCode(-10);
            errorInfo.setMessage("platform need update but error occurred");
            manager.onResult(errorInfo);
        }
    }

    private void reportUpdateCancel() {
        ResultCallback manager = CallbackManager.getCallback();
        if (manager != null) {
            Result.Info errorInfo = new Result.Info();
            errorInfo.setCode(-11);
            errorInfo.setMessage("platform need update but user canceled");
            manager.onResult(errorInfo);
        }
    }

    private void reportUpdateSuccess() {
        ResultCallback manager = CallbackManager.getCallback();
        if (manager != null) {
            Result.Info errorInfo = new Result.Info();
            errorInfo.setCode(10);
            errorInfo.setMessage("platform update success, please call request again");
            manager.onResult(errorInfo);
        }
    }

    /**
     * Several paths can call this for the same receiver, for example Back followed by onDestroy,
     * and unregistering a receiver that is no longer registered throws, so the exception is caught
     * and only printed.
     */
    private void unregisterPackageReceiver() {
        try {
            unregisterReceiver(packageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any running download and unregisters the receiver whichever path finished the
        // activity.
        upgradeManager.cancelDownload();
        unregisterPackageReceiver();
        super.onDestroy();
    }

    /**
     * Inner class so it can report success and finish the enclosing activity directly.
     */
    private class PackageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String pkgName = null;
            if (intent.getData() != null) {
                // Package broadcasts carry a URI of the form package:<name>, so the
                // scheme-specific part is the package name.
                pkgName = intent.getData().getSchemeSpecificPart();
            }
            LogUtil.debug("XGame.UpdateActivity", "onReceive: " + action + "--" + pkgName);
            // Broadcasts for any other package, or with a missing name or action, are logged and
            // ignored.
            if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(action) && (action.equals(Intent.ACTION_PACKAGE_REPLACED) || action.equals(Intent.ACTION_PACKAGE_ADDED)) && pkgName.equals("com.heytap.xgame")) {
                //收到安装或替换事件说明router安装成功
                reportUpdateSuccess();
                unregisterPackageReceiver();
                UpdateActivity.this.finish();
            }
        }
    }
}
