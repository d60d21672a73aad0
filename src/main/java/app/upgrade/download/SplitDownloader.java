/*
 * Downloads every split package of one upgrade in parallel and reports a single combined result to
 * the listeners. startDownload builds one FutureTask per split and submits it to the download
 * executor. Each task's callback updates shared atomic counters (finished files, counted bytes,
 * last percent) and a per-file byte map, so progress is measured against the summed size of all
 * splits. A failing split is retried with its own counter; past the limit, reasons 20003 and 20004
 * switch to a universal package task and other reasons are reported as failure. The notify methods
 * queue listener calls on the callback executor and stop doing so once stopDownload sets the
 * static AbstractUpgradeHandler.initialized flag.
 */
package app.upgrade.download;

import android.os.AsyncTask;

import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.b_2;
import com.heytap.upgrade.e_2;
import com.heytap.upgrade.model.SplitFileInfoDto;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.h_2;
import com.heytap.upgrade.util.i_2;
import com.heytap.upgrade.util.k_2;
import com.heytap.upgrade.util.m_2;
import com.heytap.upgrade.util.q;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import app.upgrade2.AbstractUpgradeHandler;

import upgrade.DownloadStateCallback;

import logging.BindRealNameRequest;

public class SplitDownloader {

    private String packageName;
    private UpgradeInfo upgradeInfo;
    private List<SplitFileInfoDto> splitFiles;
    private b_2 request;
    private List<e_2> listeners;
    private ExecutorService executor;
    private Executor callbackExecutor;
    private List<FutureTask<Void>> tasks;
    private long totalSize = 0;
    /**
     * Retry count per split name, seeded with 0 in the constructor so later unboxing reads find a
     * value; splits sharing a name share one count.
     */
    private ConcurrentHashMap<String, Integer> retryCounts;
    /**
     * Bytes already counted into the overall percentage, summed over all splits; a file's bytes
     * are added here only when a progress report goes out.
     */
    private volatile AtomicLong downloadedBytes = new AtomicLong(0);
    private volatile AtomicInteger completedCount = new AtomicInteger(0);
    /**
     * Last percentage sent to listeners, used to skip reports that would not raise it.
     */
    private volatile AtomicInteger lastProgress = new AtomicInteger(0);
    /**
     * Keyed by the absolute target path, so two splits with the same md5 write to one entry.
     */
    private volatile ConcurrentHashMap<String, Long> fileProgressMap; // 记录每个文件的下载进度
    private File downloadDir;
    /**
     * Set by cancelTasks and read by isRunning; once set it is never cleared here.
     */
    private AtomicBoolean cancelled = new AtomicBoolean();

    /**
     * Created only when the splits give up after reasons 20003 or 20004, and cancelled together
     * with the split tasks.
     */
    private BitmapCompressor universalTask = null;

    /**
     * Reads the package, upgrade info and split list from the request and takes the executors from
     * SystemProperties2; the total size is computed before any task starts, because onStatus
     * divides by it.
     */
    private SplitDownloader(b_2 request, List<e_2> listeners) {
        this.request = request;
        packageName = request.c();
        upgradeInfo = request.e();
        splitFiles = upgradeInfo.getSplitFileList();
        this.listeners = listeners;
        executor = SystemProperties2.getDownloadExecutor();
        callbackExecutor = SystemProperties2.getCallbackExecutor();
        totalSize = calculateTotalSize();
        fileProgressMap = new ConcurrentHashMap<>(splitFiles.size());
        tasks = new ArrayList<>();
        retryCounts = new ConcurrentHashMap<>();

        downloadDir = UpgradeSDK.instance.getInitParam().b();

        // Every split starts at retry 0, so the first download uses getDownUrl(0).
        if (splitFiles != null) {
            for (SplitFileInfoDto item : splitFiles) {
                retryCounts.put(item.getSplitName(), 0);
            }
        }
    }

    public static SplitDownloader newInstance(b_2 request, List<e_2> listeners) {
        SplitDownloader bundleDownloader = new SplitDownloader(request, listeners);
        return bundleDownloader;
    }

    /**
     * Sums the declared sizes of all splits, for example 300 + 700 gives 1000, the base of the
     * overall percentage; an empty or null list gives 0.
     */
    private long calculateTotalSize() {
        if (splitFiles == null || splitFiles.size() == 0) {
            return 0;
        }
        int totalSize = 0;
        for (SplitFileInfoDto bundleFileDto : splitFiles) {
            totalSize += bundleFileDto.getSize();
        }
        return totalSize;
    }

    /**
     * Each notify method returns early once the static stop flag is set and otherwise hands the
     * listener call to the callback executor, so listeners never run on a download thread.
     */
    private void notifyStartDownload() {
        if (AbstractUpgradeHandler.initialized) {
            return;
        }
        callbackExecutor.execute(() -> {
            dispatchStartDownload();
        });
    }

    private void notifyPauseDownload() {
        if (AbstractUpgradeHandler.initialized) {
            return;
        }
        callbackExecutor.execute(() -> {
            dispatchPauseDownload();
        });
    }

    private void notifyDownloadProgress(int progress) {
        if (AbstractUpgradeHandler.initialized) {
            return;
        }
        callbackExecutor.execute(() -> {
            dispatchDownloadProgress(progress);
        });
    }

    private void notifyDownloadSuccess(File file) {
        if (AbstractUpgradeHandler.initialized) {
            return;
        }
        i_2.b("upgrade_download", "onsDownloadSuccess");
        callbackExecutor.execute(() -> {
            dispatchDownloadSuccess(file);
        });
    }

    private void notifyUpgradeCancel(UpgradeInfo upgradeInfo) {
        if (AbstractUpgradeHandler.initialized) {
            return;
        }
        callbackExecutor.execute(() -> {
            dispatchUpgradeCancel(upgradeInfo);
        });
    }

    /**
     * The dispatch methods skip null entries in the listener list and call each remaining listener
     * in list order.
     */
    private void dispatchUpgradeCancel(UpgradeInfo upgradeInfo) {
        i_2.b("upgrade_download", "onsDownloadCancel");
        if (listeners != null) {
            for (e_2 listener : listeners) {
                if (listener == null) {
                    continue;
                }
                listener.E(upgradeInfo);
            }
        }
    }

    private void dispatchDownloadFailed(int reason) {
        if (listeners != null) {
            for (e_2 listener : listeners) {
                if (listener == null) {
                    continue;
                }
                listener.A(reason);
            }
        }
    }

    private void dispatchDownloadSuccess(File file) {
        if (listeners != null) {
            for (e_2 listener : listeners) {
                if (listener == null) {
                    continue;
                }
                listener.b(file);
            }
        }
    }

    private void dispatchPauseDownload() {
        if (listeners != null) {
            i_2.b("upgrade_download", "onsPauseDownload");
            for (e_2 listener : listeners) {
                if (listener == null) {
                    continue;
                }
                listener.V();
            }
        }
    }

    private void dispatchStartDownload() {
        if (listeners != null) {
            i_2.b("upgrade_download", "onsStartDownload");
            for (e_2 listener : listeners) {
                if (listener == null) {
                    continue;
                }
                listener.n();
            }
        }
    }

    /**
     * Passes the overall percentage plus the bytes counted so far across all splits, not the bytes
     * of a single file.
     */
    private void dispatchDownloadProgress(int percent) {
        if (listeners != null) {
            for (e_2 listener : listeners) {
                if (listener == null) {
                    continue;
                }
                listener.g(percent, downloadedBytes.get());
            }
        }
    }

    /**
     * True only while this instance has not cancelled its tasks and no stopDownload has set the
     * shared static flag.
     */
    public boolean isRunning() {
        return !cancelled.get() && !AbstractUpgradeHandler.initialized;
    }

    /**
     * Sends the start event before checking anything, so even an empty split list first reports
     * start and then failure 20001.
     */
    public void startDownload() {

        i_2.b("upgrade_download", " startDownload, packageName=" + packageName);

        notifyStartDownload();

        // Failure here also calls stopDownload through notifyDownloadFailed, which silences this
        // instance.
        if (splitFiles == null || splitFiles.size() == 0) {
            notifyDownloadFailed(20001);
            return;
        }

        // 检查本地文件，通过则直接回调成功
        if (h_2.b(downloadDir, packageName, upgradeInfo)) {
            notifyDownloadSuccess(null);
            return;
        }

        // The target path is built from the download directory, package name and split md5, the
        // same way executeDownloadTask builds it, so onStatus and the task refer to the same file.
        for (SplitFileInfoDto splitFileInfo : splitFiles) {
            File file = new File(m_2.a(downloadDir.getAbsolutePath(), packageName, splitFileInfo.getMd5()));
            final String featureName = splitFileInfo.getSplitName();
            FutureTask<Void> task = createDownloadTask(packageName, splitFileInfo, new DownloadStateCallback() {
                /**
                 * 文件下载成功
                 *
                 * @param file
                 */
                @Override
                public void onFileReady(File file) {
                    completedCount.incrementAndGet();
                    i_2.b("upgrade_download", "download success, packageName=" + packageName + ", featureName=" + featureName);

                    // Success is reported once the finished count reaches the number of splits,
                    // with a null file because the result is several files.
                    if (completedCount.get() >= splitFiles.size()) {
                        i_2.b("upgrade_download", "all bundle apk download success");
                        //所有分包下载成功
                        notifyDownloadSuccess(null);
                    } else {
                        i_2.b("upgrade_download", "downloading other apks...");
                    }
                }

                /**
                 * 文件下载进度
                 * @param percent 百分比
                 * @param totalDownload  已经下载的字节
                 */
                @Override
                public void onStatus(int percent, long totalDownload) {
                    // Here file is the loop's target file, not a callback parameter, so the map
                    // entry belongs to this split.
                    Long oldValue = fileProgressMap.get(file.getAbsolutePath());
                    if (oldValue == null) {
                        oldValue = 0L;
                    }
                    // Bytes new since this file's last sent report; for example 250 reported after
                    // a stored 100 gives 150.
                    long incremental = totalDownload - oldValue;
                    // With 300 bytes already counted, 150 new and a total of 1000, the progress is
                    // (300 + 150) * 100 / 1000 = 45.
                    int progress = (int) ((downloadedBytes.get() + incremental) * 100L / totalSize);

                    // A percentage above 100 means more bytes arrived than the declared sizes
                    // allow, so the whole download fails with 20005 and this file is deleted.
                    if (progress > 100) {
                        notifyDownloadFailed(20005);
                        file.delete();
                        return;
                    }

                    // Listeners are told only when the percentage rises or at least request.d()
                    // new bytes arrived. The shared total and the stored byte count for this file
                    // are both updated only when the report goes out, so a skipped report's bytes
                    // are counted once, in the next increment.
                    if ((progress <= lastProgress.get()) && (request.d() > incremental)) {
                        return;
                    }
                    downloadedBytes.addAndGet(incremental);
                    notifyDownloadProgress(progress);
                    // Adds the difference to the stored value, which leaves lastProgress equal to
                    // progress.
                    lastProgress.addAndGet(progress - lastProgress.get());
                    // Stores the byte count only after a report is sent, keeping incremental
                    // measured from the last sent report.
                    fileProgressMap.put(file.getAbsolutePath(), totalDownload);
                }

                /**
                 * 取消下载
                 */
                @Override
                public void onCancel() {
                    i_2.b("upgrade_download", "onUpgradeCancel, upgradeInfo=" + upgradeInfo);
                    notifyUpgradeCancel(upgradeInfo);
                }

                /**
                 * 下载暂停
                 */
                @Override
                public void onFinish() {
                    notifyPauseDownload();
                    i_2.b("upgrade_download", "onPauseDownload, packageName=" + packageName + ", featureName=" + featureName);
                }

                /**
                 * 文件下载出错
                 *
                 * @param reason 原因
                 */
                @Override
                public void onPercent(int reason) {
                    // Unboxes the count seeded in the constructor and raised on each retry.
                    int retryTime = retryCounts.get(splitFileInfo.getSplitName());
                    i_2.b("upgrade_download", "onDownloadFail, packageName=" + packageName + ", featureName=" + featureName
                            + ", reason=" + reason + ", try time=" + retryTime);
                    //每个分包最多重试5次
                    int maxTryTime = 5;

                    // The count reaches 5 only after five retries, so each split gets one first
                    // try plus five retries.
                    if (retryTime >= maxTryTime) {
                        i_2.b("upgrade_download", "feature package download retry time limit reached," +
                                " stop retry, packageName=" + packageName + ", featureName=" + featureName);
                        if (reason == 20003 || reason == 20004) {
                            BindRealNameRequest.log("upgrade_download",
                                    "retry time reach " + splitFiles.size() * 5 + "times, try download universal apk");
                            // stopDownload sets AbstractUpgradeHandler.initialized, which silences
                            // every later notify call from this instance. Later callbacks then
                            // come only from the universal task, started after the stop so that
                            // cancelTasks does not cancel it.
                            stopDownload(); //取消其他分包下载任务
                            //下载通用包
                            startUniversalDownload();
                        } else {
                            BindRealNameRequest.log("upgrade_download",
                                    "retry time reach " + splitFiles.size() * 5 + "times, callback onDownloadFailed method");
                            notifyDownloadFailed(reason);
                        }
                        return;
                    }

                    boolean isWrongMd5 = (reason == 20013);
                    if (!isWrongMd5) {
                        //非 md5 错误时重试
                        i_2.b("upgrade_download", "retry download, packageName=" + packageName + ", featureName=" + featureName + "retryTime=" + (retryTime + 1));
                        // The count is raised before downloadFile, so the retry asks getDownUrl
                        // for the next URL index.
                        retryCounts.put(splitFileInfo.getSplitName(), retryTime + 1);
                        // The retry runs directly on whichever thread delivers this callback, with
                        // this same callback, and is not added to the task list.
                        downloadFile(packageName, splitFileInfo, file, this);
                    } else {
                        i_2.b("upgrade_download", "confirm download failed, reason: wrong md5, packageName=" + packageName + ", featureName=" + featureName);
                        //删除下载失败的包，重置计数
                        q.a(file);
                        // An md5 mismatch is not retried; the count goes back to 0 and the failure
                        // is reported at once.
                        retryCounts.put(splitFileInfo.getSplitName(), 0);
                        notifyDownloadFailed(reason);
                    }
                }
            });
            executor.submit(task);
            tasks.add(task);
        }
    }

    /**
     * Stops every instance's notify calls through the static flag, then cancels this instance's
     * tasks with interruption.
     */
    public void stopDownload() {
        i_2.b("upgrade_download", "stopDownload");
        AbstractUpgradeHandler.initialized = true;
        cancelTasks(true);
    }

    /**
     * The stop flag is checked before stopDownload sets it, so this failure is the last event this
     * instance queues.
     */
    private void notifyDownloadFailed(int reason) {
        if (AbstractUpgradeHandler.initialized) {
            return;
        }
        stopDownload();
        i_2.b("upgrade_download", "onDownloadFailed");
        callbackExecutor.execute(() -> {
            dispatchDownloadFailed(reason);
        });
    }

    /**
     * Marks this instance cancelled for isRunning, cancels every queued split task, interrupting
     * it if it is already running, and also cancels the universal task if one exists.
     */
    private void cancelTasks(boolean interruptIfRunning) {
        cancelled.set(true);
        if (tasks != null) {
            for (FutureTask<?> task : tasks) {
                task.cancel(interruptIfRunning);
            }
        }
        if (universalTask != null) {
            universalTask.cancel(true);
        }
    }

    /**
     * Wraps the download in a FutureTask so it can be both submitted to the executor and kept in
     * tasks for cancellation.
     */
    private FutureTask<Void> createDownloadTask(String packageName, SplitFileInfoDto item, DownloadStateCallback downloadStateCallback) {
        Callable<Void> callable = () -> {
            return executeDownloadTask(packageName, item, downloadStateCallback);
        };
        return new FutureTask<>(callable);
    }

    /**
     * Runs on the download executor; the Void result is always null, and any exception ends up
     * inside the FutureTask.
     */
    private Void executeDownloadTask(String packageName, SplitFileInfoDto item, DownloadStateCallback callback) throws Exception {

        File targetFile = new File(m_2.a(downloadDir.getAbsolutePath(), packageName, item.getMd5()));
        // Makes sure the parent directory exists before the download writes the file.
        if (!targetFile.exists()) {
            targetFile.getParentFile().mkdirs(); // 生成文件夹
        }

        downloadFile(packageName, item, targetFile, callback);

        return null;
    }

    /**
     * Each call builds a new k_2 and passes it the URL chosen by the current retry count, the
     * split's md5 and size, and the callback that receives the results.
     */
    private void downloadFile(String packageName, SplitFileInfoDto item, File targetFile, DownloadStateCallback callback) {
        String bundleFileUrl = getDownloadUrl(item);
        i_2.a("package=" + packageName + ", file=" + targetFile.getName() + ",url=" + bundleFileUrl);
        k_2 xDownloadManager = new k_2();
        xDownloadManager.a(packageName, bundleFileUrl, targetFile, item.getMd5(), item.getSize(), callback);
    }

    /**
     * The retry count picks which of the split's URLs is used, so retry 0 asks for getDownUrl(0).
     */
    private String getDownloadUrl(SplitFileInfoDto item) {
        int retryTime = retryCounts.get(item.getSplitName());
        String bundleFileUrl = item.getDownUrl(retryTime);
        return bundleFileUrl;
    }

    /**
     * Reuses the universal task if one was already created and runs it on AsyncTask's shared
     * thread pool with no arguments, passing it the same request and listeners.
     */
    private void startUniversalDownload() {
        if (universalTask == null) {
            universalTask = new BitmapCompressor(request, listeners);
        }
        universalTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
