/*
 * Fetches and installs a platform APK. start hands checkAndDownload to ThreadUtils.executeWork.
 * checkAndDownload reuses a cached file whose MD5 equals the value from
 * EngineVersionManager.getEncryptMethod; otherwise it deletes the file and queues a fresh download
 * through ThreadUtils.runOnMainThread. The inner DownloadListener shows a progress dialog when the
 * task starts, feeds percent values to onDownloadProgress and reports the end through
 * onDownloadFinished, which installs on success. apkPath, progressDialog, progressBar and
 * downloadTask are shared between the handler and the listener.
 */
package app.battle.bridge;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.progressbar.COUIHorizontalProgressBar;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.CacheDirectory;

import app.gamescene.EngineVersionManager;
import log.Logger2;
import app.resid.ResourceIdsPrimary;
import app.resid.ResourceIdsSingle;
import app.resid.ToastStrings;
import app.util.AndroidVersionUtil;
import app.util.ThreadUtils;

import ability.AbilityUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

public class InstantPlatformHandler {
    /**
     * Full APK path, built as directory plus file name; it stays empty until checkAndDownload sets
     * it, and installApk depends on it.
     */
    private String apkPath = "";
    private final Context context;
    private AlertDialog progressDialog;
    private COUIHorizontalProgressBar progressBar;
    private DownloadTask downloadTask;

    public InstantPlatformHandler(Context context) {
        this.context = context;
    }

    /**
     * Checks the file's MD5 again before installing; on a mismatch it deletes the file and returns
     * without installing. Before Android N the installer gets a file URI, and from N on a
     * FileProvider content URI, because file URIs shared with other apps are rejected there.
     */
    private void installApk() {
        String md5 = EngineVersionManager.getEncryptMethod();
        if (!CacheDirectory.getFileMd5(this.apkPath).equalsIgnoreCase(md5)) {
            CacheDirectory.deleteFile(this.apkPath);
            Logger2.info("InstantPlatformHandler", "MD5 not equal");
            return;
        }
        Intent newIntent = new Intent("android.intent.action.VIEW");
        // The new-task flag is needed when the context is not an activity.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!AndroidVersionUtil.isAndroidNOrAbove()) {
            Logger2.info("InstantPlatformHandler", "install " + this.apkPath);
            newIntent.setDataAndType(Uri.fromFile(new File(this.apkPath)), "application/vnd.android.package-archive");
        } else {
            Logger2.info("InstantPlatformHandler", "install(N) " + this.apkPath);
            // Grants read and write URI permission to the installer.
            newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The authority is the app authority plus ".file", which must match a FileProvider
            // declared for the app.
            newIntent.setDataAndType(
                    FileProvider.getUriForFile(
                            this.context,
                            (AbilityUtil.getAuthority() + ".file"),
                            new File(this.apkPath)),
                    "application/vnd.android.package-archive");
        }
        this.context.startActivity(newIntent);
    }

    /**
     * Progress callbacks come at most every 64 ms. With passIfAlreadyCompleted false the library
     * downloads again even when it has the file recorded as complete. The version is stored as the
     * task tag.
     */
    private void startDownload(String downloadUrl, File parentFile, String fileName, String version) {
        DownloadTask.Builder builder = new DownloadTask.Builder(downloadUrl, parentFile);
        builder.setFilename(fileName);
        builder.setMinIntervalMillisCallbackProcess(64);
        builder.setPassIfAlreadyCompleted(false);
        this.downloadTask = builder.build();
        this.downloadTask.setTag(version);
        this.downloadTask.enqueue(new DownloadListener(this));
        Logger2.info("InstantPlatformHandler", "begin download:" + this.apkPath);
    }

    /**
     * Before Android N the file goes to a folder under external Downloads instead of the instant
     * cache directory. Example: version 3 gives instant_platform_v3.apk, appended directly to the
     * directory string, which therefore must end in a separator.
     */
    private void checkAndDownload() {
        String downloadLink = EngineVersionManager.getDownloadLink();
        String latestVersion = EngineVersionManager.getLatestVersion();

        String fileName = "instant_platform_v" + latestVersion + ".apk";

        try {
            String path = CacheDirectory.getInstantDir();
            if (!AndroidVersionUtil.isAndroidNOrAbove()) {
                path = getDownloadDirectory();
            }

            Logger2.info("InstantPlatformHandler", "path " + path);
            File parentFile = new File(path);
            this.apkPath = path + fileName;
            File targetFile = new File(this.apkPath);
            // A cached file with the expected MD5 is installed without a download; a file with any
            // other MD5 is deleted and fetched again.
            if (targetFile.exists()) {
                String encryptMethod = EngineVersionManager.getEncryptMethod();
                String calculateMd5 = CacheDirectory.getFileMd5(this.apkPath);
                if (calculateMd5.equalsIgnoreCase(encryptMethod)) {
                    installApk();
                    return;
                } else {
                    CacheDirectory.deleteFile(this.apkPath);
                    Logger2.info("InstantPlatformHandler", "MD5 not equal, re download");
                }
            }
            Logger2.info("download instant platform res", downloadLink);
            ThreadUtils.runOnMainThread(() -> startDownload(downloadLink, parentFile, fileName, latestVersion));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the external Downloads files path plus a fixed two-level subfolder, ending with '/'.
     * mkdir creates only the last level when that folder is missing.
     */
    private String getDownloadDirectory() {
        String downloadDir = CacheDirectory.getExternalFilesPath(BaseApp.getInstance(), Environment.DIRECTORY_DOWNLOADS) + '/';
        File heytap = new File(downloadDir + "ExampleVendor/" + "QuickGame");
        if (heytap.exists()) {
            return heytap.getAbsolutePath() + '/';
        } else {
            heytap.mkdir();
            return heytap.getAbsolutePath() + '/';
        }
    }

    /**
     * Shows a dialog that back or an outside tap cannot dismiss; the cancel listener runs only
     * when the dialog is cancelled in code. The progress bar is looked up by id in the dialog
     * window and set to the range 0 to 100, starting at 0.
     */
    private AlertDialog showProgressDialog(
            @NonNull Context context,
            String title,
            DialogInterface.OnCancelListener onCancelListener
    ) {
        AlertDialog dialog =
                new COUIAlertDialogBuilder(context, ResourceIdsSingle.singleId)
                        .setCancelable(false)
                        .setTitle(title)
                        .show();
        dialog.setOnCancelListener(onCancelListener);
        ProgressBar progress = dialog.getWindow().findViewById(ResourceIdsPrimary.secondId);
        if (null != progress) {
            progress.setProgress(0);
            progress.setMax(100);
        }
        return dialog;
    }

    /**
     * Returns after handing checkAndDownload to ThreadUtils.executeWork, where the checking,
     * hashing and file work run.
     */
    public void start() {
        ThreadUtils.executeWork(this::checkAndDownload);
    }

    /**
     * Code 0 means the task completed: the dialog is closed and installation starts. Any other
     * code only closes the dialog if it is showing.
     */
    public void onDownloadFinished(int errorCode) {

        if (errorCode == 0) {
            Logger2.info("InstantPlatformHandler", "download complete: " + this.apkPath);
            this.progressDialog.dismiss();
            installApk();
        } else if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * The listener passes at most 99. Values are ignored until taskStart has found the progress
     * bar.
     */
    public void onDownloadProgress(int percent) {
        Logger2.info("InstantPlatformHandler", "onDownloadProgress: " + percent);
        if (this.progressBar != null) {
            this.progressBar.setProgress(percent);
        }
    }

    /**
     * Inner class that also keeps an explicit handler reference, through which it sets the
     * handler's dialog and progress bar.
     */
    class DownloadListener extends DownloadListener4WithSpeed {
        InstantPlatformHandler handler;

        /**
         * Start at 0 and 1 so a percent computed before infoReady divides by one, not zero.
         */
        long offset = 0L;
        long length = 1L;

        public DownloadListener(InstantPlatformHandler handler) {
            this.handler = handler;
        }

        @Override
        public void taskStart(@NonNull DownloadTask task) {
            // Shows the dialog and stores it on the handler so onDownloadFinished and the cancel
            // handler can close it.
            this.handler.progressDialog =
                    this.handler.showProgressDialog(
                            this.handler.context,
                            BaseApp.getInstance()
                                    .getResources()
                                    .getString(ToastStrings.downloadTitle),
                            DownloadListener.this::onDialogCancel);

            this.handler.progressBar =
                    this.handler.progressDialog
                            .getWindow()
                            .findViewById(ResourceIdsPrimary.secondId);
        }

        /**
         * Closes the dialog and cancels the task; the task then ends with a non-completed cause,
         * so taskEnd reports code 10 and deletes the partial file.
         */
        private void onDialogCancel(DialogInterface dialog) {
            handler.progressDialog.dismiss();
            handler.downloadTask.cancel();
        }

        /**
         * Block and connection callbacks are required by the abstract listener and do nothing
         * here.
         */
        @Override
        public void blockEnd(
                @NonNull DownloadTask task,
                int blockIndex,
                BlockInfo info,
                @NonNull SpeedCalculator speed) {
        }

        @Override
        public void progressBlock(
                @NonNull DownloadTask task,
                int blockIndex,
                long increaseBytes,
                @NonNull SpeedCalculator speed) {
        }

        @Override
        public void taskEnd(
                @NonNull DownloadTask task,
                @NonNull EndCause enCause,
                @Nullable Exception realCause,
                @NonNull SpeedCalculator speed) {
            Logger2.info("download", "taskEnd ");

            // Only EndCause.COMPLETED counts as success; every other cause reports code 10 and
            // removes any file the task wrote.
            if (enCause == EndCause.COMPLETED) {
                handler.onDownloadFinished(0);
            } else {
                handler.onDownloadFinished(10);
                Logger2.error("download", "taskEnd error:" + enCause + ", realCause=" + realCause);
                if (task.getFile() != null) {
                    if (task.getFile().exists()) {
                        task.getFile().delete();
                    }
                }
            }
        }

        @Override
        public void infoReady(
                @NonNull DownloadTask task,
                @NonNull BreakpointInfo info,
                boolean fromBreakpoint,
                @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel speed) {
            // The total offset can be above zero when the download resumes from a breakpoint.
            this.offset = info.getTotalOffset();
            this.length = info.getTotalLength();
            Logger2.info("download", " info ready:offset " + offset + " length:" + length);
            // Clamping to length − 1 keeps the percent below 100 until taskEnd: length 200 with
            // offset 200 gives 199 × 100 / 200 = 99, and offset 50 gives 25.
            if (this.offset >= this.length) {
                this.offset = this.length - 1;
            }

            handler.onDownloadProgress((int) (this.offset * 100L / this.length));
        }

        @Override
        public void progress(
                @NonNull DownloadTask task, long offset, @NonNull SpeedCalculator speed) {
            // Same clamp and percent as infoReady, using the length recorded there; long
            // arithmetic keeps offset × 100 from overflowing an int.
            this.offset = offset;
            Logger2.info("download", " info ready:offset " + offset + " length:" + length);
            if (this.offset >= this.length) {
                this.offset = this.length - 1;
            }

            handler.onDownloadProgress((int) (this.offset * 100L / this.length));
        }

        @Override
        public void connectEnd(
                @NonNull DownloadTask task,
                int blockIndex,
                int responseCode,
                @NonNull Map<String, List<String>> requestHeaderFields) {
        }

        @Override
        public void connectStart(
                @NonNull DownloadTask task,
                int responseCode,
                @NonNull Map<String, List<String>> responseHeaderFields) {
        }
    }

}
