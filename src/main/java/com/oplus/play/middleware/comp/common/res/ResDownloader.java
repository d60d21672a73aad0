/*
 * Downloads one archive into a working directory with okdownload, checks its MD5 against the
 * expected value, unzips it into a target directory, then deletes the working directory. It
 * reports progress, completion or a numeric error code to a single listener. start() drives the
 * sequence: startDownload enqueues the task, and the inner listener turns byte counts into a
 * percentage and hands the end cause to onDownloadEnd. onDownloadEnd hashes the file on a
 * computation thread and, on a match, calls decompress, whose unzip runs on an IO thread. The
 * shared stage and downloadPercent fields feed notifyProgress, which builds one overall
 * percentage.
 */
package com.oplus.play.middleware.comp.common.res;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import com.heytap.instant.game.web.proto.plugin.FileInfoDto;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.oplus.play.middleware.comp.common.util.CacheDirectory;
import com.oplus.play.middleware.comp.common.util.ZipUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import log.Logger2;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

/**
 * Description: 下载和解压用的的工具
 */

public class ResDownloader {
    /**
     * onError codes produced here are 9 (clearing the target failed), 10 (the download failed or
     * could not start), 11 (the unzip failed or the file type is unsupported) and 14 (MD5 mismatch
     * or hashing failed).
     */
    public interface ResDownloadListener {
        void onProgress(int progress);

        void onComplete();

        void onError(int errCode);
    }

    private static final String TAG = "GameResLoader";

    private final ResDownloadListener callback;
    private final FileInfoDto fileInfo;
    private final String gameDir;
    private final String targetDir;
    /**
     * Stays null when no file info is given; the archive path is gameDir/fileName.
     */
    private String fileName;

    /**
     * Set only by startDownload; until then cancel does nothing.
     */
    private DownloadTask downloadTask;

    /**
     * Note the order: path becomes targetDir, where the archive is unpacked, and dir becomes
     * gameDir, where it is downloaded and which is deleted after a successful unzip.
     */
    public ResDownloader(String path, String dir, ResDownloadListener callback, FileInfoDto info) {
        this.gameDir = dir;
        this.callback = callback;
        this.fileInfo = info;
        targetDir = path;
        if (info != null) {
            fileName = info.getFileName();
            Logger2.debug(TAG, "debug! gameurl:" + info.getFileUrl());
        }
    }

    /**
     * A cancelled task ends with a cause other than COMPLETED, so the listener reports 10 and
     * deletes the partial file.
     */
    public void cancel() {
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }

    /**
     * Returns true for a null or missing file. For a non-empty directory it deletes each child,
     * continuing past failures, then calls itself on the now-empty directory, which takes the
     * empty branch and deletes it; any failed child makes the call return false and keeps the
     * directory.
     */
    private boolean deleteRecursively(File file) {
        if (file == null) {
            return true;
        }

        try {
            if (file.exists()) {
                if (file.isDirectory()) {
                    File[] children = file.listFiles();
                    if (children != null && children.length != 0) {
                        boolean allDeleted = true;
                        int index = 0;

                        while (index < children.length) {
                            File child = children[index];
                            if (!this.deleteRecursively(child)) {
                                allDeleted = false;
                            }
                            ++index;
                        }
                        // 子文件全部删除后再删除空目录本身
                        return !allDeleted ? false : this.deleteRecursively(file);
                    } else {
                        return file.delete();
                    }
                } else {
                    return file.delete();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Carries the unzip result code from the IO thread to the main-thread consumer.
     */
    class DecompressResult {
        public DecompressResult(ResDownloader loader, int resultCode) {
            this.loader = loader;
            this.resultCode = resultCode;
        }

        public int resultCode;
        public ResDownloader loader;

    }

    private void decompress() {
        Logger2.debug(TAG, "decompression");
        stage = 5;
        notifyProgress();

        final ResDownloader loader = this;
        // doDecompression runs on an IO thread and its result is handled on the main thread. Code
        // 0 sets stage 0 (progress 98), removes gameDir and reports completion; any other code
        // goes to onError unchanged.
        Observable.create(new ObservableOnSubscribe<DecompressResult>() {
            public void subscribe(ObservableEmitter<DecompressResult> e) throws Exception {
                int resultCode = doDecompression();
                e.onNext(new DecompressResult(loader, resultCode));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DecompressResult>() {
            public void accept(DecompressResult ft) throws Exception {
                if (ft.resultCode == 0) {
                    stage = 0;
                    notifyProgress();
                    deleteRecursively(new File(gameDir));
                    callback.onComplete();
                } else {
                    callback.onError(ft.resultCode);
                }

            }
        });
    }

    /**
     * Returns 0 on success. File type "5" empties targetDir first and returns 9 if that fails;
     * type "6" unzips over the existing contents; any other type, or an unzip failure, gives 11.
     */
    private int doDecompression() {
        Logger2.debug(TAG, "-----doDecompression");
        String zipFilePath = this.gameDir + "/" + this.fileName;
        String fileType = this.fileInfo.getFileType();
        Logger2.debug(TAG, "-----zipFilePath = " + zipFilePath + ", fileType = " + fileType);
        if ("5".equals(fileType)) {
            if (!CacheDirectory.clearDirectory(this.targetDir)) {
                return 9;
            }

            if (!ZipUtil.unzipSafely(zipFilePath, this.targetDir)) {
                return 11;
            }
        } else {
            if (!"6".equals(fileType)) {
                return 11;
            }
            if (!ZipUtil.unzipSafely(zipFilePath, this.targetDir)) {
                return 11;
            }
        }
        return 0;
    }

    private void startDownload() {
        stage = 4;
        notifyProgress();

        try {
            File dirFile = new File(this.gameDir);

            Logger2.debug(TAG, "download game res　" + this.fileInfo.getFileUrl());
            // setPassIfAlreadyCompleted(false) keeps the transfer from being skipped when a
            // completed file already exists, and progress callbacks are throttled to at most one
            // every 64 ms.
            this.downloadTask = new DownloadTask.Builder(this.fileInfo.getFileUrl(), dirFile)
                    .setFilename(this.fileName).setMinIntervalMillisCallbackProcess(64).setPassIfAlreadyCompleted(false).build();

            downloadTask.setTag(this.fileName);
            DownloadListener dl = new DownloadListener(this);
            this.downloadTask.enqueue(dl);
        } catch (Exception e) {
            callback.onError(10);
            e.printStackTrace();
        }
    }

    class DownloadListener extends DownloadListener4WithSpeed {
        /**
         * length starts at 1 so that progress() can divide before infoReady supplies the real
         * total.
         */
        long offset = 0;
        long length = 1;
        ResDownloader loader;

        public DownloadListener(ResDownloader loader) {
            this.loader = loader;
        }

        @Override
        public void taskStart(@NonNull DownloadTask task) {
        }

        @Override
        public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
        }

        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
            // Only COMPLETED goes on to verification; every other cause reports 10 and removes
            // whatever file the task wrote.
            if (cause == EndCause.COMPLETED) {
                loader.onDownloadEnd(0);
            } else {
                loader.onDownloadEnd(10);
                Logger2.error(TAG, "taskEnd error:" + cause + ", realCause=" + realCause);

                if (task.getFile() != null) {
                    if (task.getFile().exists()) {
                        task.getFile().delete();
                    }
                }
            }
        }

        @Override
        public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
        }

        @Override
        public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator taskSpeed) {
        }

        @Override
        public void progressBlock(@NonNull DownloadTask task, int blockIndex, long contentLength, @NonNull SpeedCalculator taskSpeed) {
        }

        @Override
        public void progress(@NonNull DownloadTask task, long totalLength, @NonNull SpeedCalculator speedCalculator) {
            // The value is treated as the bytes received so far. Clamping to length-1 keeps the
            // result below 100; for example, 2000 of 2000 bytes becomes offset 1999, which gives
            // progress 99.
            offset = totalLength;
            Logger2.debug(TAG, "download info ready:offset " + offset + " length:" + length);
            if (offset >= length)
                offset = length - 1;
            int progress = (int) ((offset * 100L) / length);
            loader.updateProgress(progress);
        }

        @Override
        public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo breakpointInfo, boolean isResetBlock, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel taskSpeed) {
            // Takes the saved offset and the total from the breakpoint info; for example, 500 of
            // 1000 bytes gives 50, and the same clamp applies.
            offset = breakpointInfo.getTotalOffset();
            length = breakpointInfo.getTotalLength();
            Logger2.debug(TAG, " info ready:offset " + offset + " length:" + length);
            if (offset >= length)
                offset = length - 1;
            int progress = (int) ((offset * 100L) / length);
            loader.updateProgress(progress);
        }
    }

    private void computeFileMd5(ObservableEmitter<String> e) throws Exception {
        // Hashes the finished file and emits the digest; an exception here reaches the observer's
        // onError, which reports 14.
        String md5 = CacheDirectory.getFileMd5(downloadTask.getFile().getPath());
        e.onNext(md5);
    }

    private void onDownloadEnd(int result) {
        if (result == 0) {
            final ResDownloader loader = this;
            Observable.create(
                    new ObservableOnSubscribe<String>() {
                        public void subscribe(ObservableEmitter<String> e) throws Exception {
                            loader.computeFileMd5(e);
                        }
                    }
            ).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                public void onSubscribe(Disposable d) {
                    Logger2.debug(TAG, "onDownloadEnd: onSubscribe");
                }

                public void onNext(String downloadMd5) {
                    Logger2.debug("ResLoadingBusiness", "下载文件的 md5=" + downloadMd5);
                    if (fileInfo != null) {
                        Logger2.debug("ResLoadingBusiness", "接口返回的 md5=" + fileInfo.getFileMd5());
                    }
                    // The comparison ignores case, so an uppercase expected hash matches a
                    // lowercase digest; a null fileInfo fails the check and reports 14.
                    if (fileInfo != null && fileInfo.getFileMd5().equalsIgnoreCase(downloadMd5)) {
                        Logger2.debug("ResLoadingBusiness", "下载完成后，文件存在 md5 校验成功");
                        decompress();
                    } else {
                        Logger2.debug("ResLoadingBusiness", "下载完成后，文件存在 但是md5 校验失败");
                        callback.onError(14);
                    }
                }

                public void onError(Throwable e) {
                    Logger2.debug(TAG, "onDownloadEnd: onError");
                    callback.onError(14);
                }

                public void onComplete() {
                    Logger2.debug(TAG, "onDownloadEnd: onComplete");
                }
            });
        } else {
            // Here result is 10 from the listener, and it is passed straight through.
            this.callback.onError(result);
        }
    }

    /**
     * stage starts at 7, which maps to 4 percent; start sets 2, startDownload 4, decompress 5, and
     * a successful unzip 0.
     */
    int stage = 7;
    int progress = 0;
    int downloadPercent = 0;

    private void updateProgress(int percent) {
        downloadPercent = percent;
        notifyProgress();
    }

    /**
     * Maps stage to an overall percentage and always notifies the callback. Stages below 4 show 5,
     * and the download spans 0 to 88: downloadPercent 50 gives 50*89/100 = 44, and the clamped
     * maximum of 99 gives 88.
     */
    void notifyProgress() {
        if (stage == 0) { // 已完成
            progress = 98;
        } else if (stage < 4) { // 准备下载
            progress = 5;
        } else if (stage == 4) { // 下载中
            progress = downloadPercent * 89 / 100;
        } else if (stage == 5) { // 下载完成，开始解压
            progress = 94;
        } else if (stage == 6) { // 解压完成
            progress = 96;
        } else {
            progress = 4;
        }
        callback.onProgress(progress);
    }

    /**
     * Resets the counters so progress starts from zero, emits the preparing value 5, then begins
     * the download; every later step follows from callbacks.
     */
    public void start() {
        stage = 2;
        progress = 0;
        downloadPercent = 0;
        notifyProgress();
        startDownload();
    }
}
