/*
 * Downloads one game's resource package, verifies it, unpacks it into that game's folder, and
 * reports progress, errors and readiness to a GameLoadCallback. start resets state and enqueues a
 * download task. ResDownloadListener turns byte offsets into a download percent and, when the task
 * ends, hands a result code to handleDownloadResult. On success, decompression runs on an RxJava
 * IO thread and its result is delivered on the Android main thread. The status field tracks the
 * phase; updateProgress maps it to the single value sent to onProgress.
 */
package app.game.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.util.CacheDirectory;
import com.oplus.play.middleware.comp.common.util.JarVerifier;
import com.oplus.play.middleware.comp.common.util.ZipUtil;

import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;

import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;

import java.io.File;
import java.util.List;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import log.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 下载并解压游戏资源包
 */
public class GameResLoader {
    private final GameInfo gameInfo;
    /**
     * onReady and onError end a load; onProgress may arrive many times before either.
     */
    public interface GameLoadCallback {
        void onReady(GameInfo gameInfo);
        void onProgress(GameInfo gameInfo, int progress);
        void onError(GameInfo gameInfo, int errorCode);
    }

    private final GameLoadCallback callback;
    private final String pkgName;
    /**
     * Set by startDownload; cancel does nothing until then.
     */
    private DownloadTask downloadTask;
    private final String gameUrl;
    /**
     * Expected hash of the package, or the literal MD5_NOT_VERTIFY in any case, which skips both
     * the hash and the jar-signature checks.
     */
    private final String md5;

    //0-已完成 2-开始下载 4-文件下载中 5-解压缩中 7-初始
    private int status = 7;

    /**
     * Last value sent through onProgress, on the 0 to 98 scale set by updateProgress.
     */
    private int progress = 0;
    /**
     * Download completion from the listener, at most 99; read only while status is 4.
     */
    private int downloadPercent = 0;

    public GameResLoader(GameInfo gameInfo, GameLoadCallback callback, String gameUrl, String md5) {
        this.callback = callback;
        this.gameInfo = gameInfo;
        this.pkgName = gameInfo.getPkgName();
        this.gameUrl = gameUrl;
        this.md5 = md5;
        Logger2.debug("GameResLoader", "debug! gameurl:" + gameUrl);
    }

    /**
     * Returns 14 unless the folder exists and directly holds both index.html and manifest.json;
     * otherwise 0.
     */
    private int checkGpkFiles(String spath) {
        Logger2.debug("GameStart", "GameResLoader checkGpk gamePath:" + spath);
        if (!CacheDirectory.isDirectory(spath)) {
            return 14;
        }
        String indexfile = spath + GameResPaths.getIndexPath();
        String manifestfile = spath + GameResPaths.getManifestPath();
        if (!CacheDirectory.isFile(indexfile)
                ||
                !CacheDirectory.isFile(manifestfile)) {
            return 14;
        }
        return 0;
    }

    /**
     * Sets phase 5 (progress 94) before any work, then runs doDecompression off the main thread.
     * Code 0 moves status to 0 (progress 98) and calls onReady. Any other code goes straight to
     * onError with status unchanged. A thrown exception is reported as 11.
     */
    private void startDecompression() {
        Logger2.debug("GameStart", "GameResLoader decompression");
        status = 5;
        updateProgress();
        Observable.create((ObservableOnSubscribe<DecompressResult>) emitter -> {
            int code = doDecompression();
            emitter.onNext(new DecompressResult(GameResLoader.this, code));

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DecompressResult>() {
                    @Override
                    public void accept(DecompressResult result) throws Exception {
                        if (result.code == 0) {
                            status = 0;
                            updateProgress();
                            callback.onReady(gameInfo);
                        } else {
                            callback.onError(gameInfo, result.code);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger2.error("GameStart", "GameResLoader decompression error:" + throwable);
                        callback.onError(gameInfo, 11);
                    }
                });
    }

    /**
     * Each step returns at its first failure. Verify the hash (16) and jar signature (13),
     * deleting the download on either. Empty the temp folder (9). Unzip into it (11), deleting the
     * download whether or not that succeeds. Check the unpacked files (14). Empty the target (20).
     * Rename temp to target (12). The old game folder is cleared only after the new files pass the
     * check.
     */
    private int doDecompression() {
        Logger2.debug("GameStart", "GameResLoader doDecompression");
        // resRoot plus package name, the same path startDownload writes to, since it uses the
        // package name as file name.
        String gamePath = GameResPaths.resourcePath(pkgName);
        boolean needVerfiy = !"MD5_NOT_VERTIFY".equalsIgnoreCase(md5);
        Logger2.debug("GameStart", "GameResLoader vdoDecompression needVerfiy md5:" + needVerfiy);
        String fileMd5 = null;
        if (needVerfiy) {
            fileMd5 = CacheDirectory.getFileMd5(gamePath);//获取下载文件的md5
            Logger2.debug("GameStart", "GameResLoader vertify inputmd5:" + md5 + " fileMd5:" + fileMd5);
            if (!fileMd5.equalsIgnoreCase(md5)) {//检测md5
                Logger2.error("game download", "errMd5:protocol:" + md5 + ", calc=" + fileMd5);
                CacheDirectory.deleteFile(gamePath);
                return 16;
            }
            boolean verifyOk = JarVerifier.isValidJar(gamePath);
            if (!verifyOk) {//检测zip签名信息
                CacheDirectory.deleteFile(gamePath);
                return 13;
            }
        }

        String tempPath = GameResPaths.getTempPath(pkgName);
        // Cleared first so leftovers from an earlier attempt don't mix with this unzip.
        if (!CacheDirectory.clearDirectory(tempPath)) {
            return 9;
        }
        boolean unzipOk = ZipUtil.unzipSafely(gamePath, tempPath);
        //删除zip文件
        CacheDirectory.deleteFile(gamePath);
        if (!unzipOk) {
            return 11;
        }
        //替换
        String targetPath = GameResPaths.getPkgRoot(pkgName);
        int checkResult = checkGpkFiles(tempPath);
        if (checkResult != 0) {
            return checkResult;
        }
        if (!CacheDirectory.clearDirectory(targetPath)) {
            return 20;
        }
        if (CacheDirectory.renameFile(tempPath, targetPath)) {
            return 0;
        } else {
            return  12;
        }
    }

    /**
     * Writes into resRoot with the package name as file name. setPassIfAlreadyCompleted(false)
     * makes the library download again even when a completed file is on record. Progress callbacks
     * are spaced at least 64 ms apart. A failure to build or enqueue reports 10 directly.
     */
    private void startDownload() {
        status = 4;
        updateProgress();
        try {
            String gamePath = GameResPaths.getResRoot();
            File file = new File(gamePath);
            Logger2.debug("GameStart", "GameResLoader download game res　" + gameUrl);
            downloadTask = new DownloadTask.Builder(gameUrl, file)
                    .setFilename(pkgName).setMinIntervalMillisCallbackProcess(64).setPassIfAlreadyCompleted(false).build();
            downloadTask.setTag(pkgName);
            downloadTask.enqueue(new ResDownloadListener(this));
        } catch (Exception e) {
            callback.onError(gameInfo, 10);
            e.printStackTrace();
        }
    }



    /**
     * Receives only the download outcome: 0 starts decompression; anything else, which is 10 from
     * the listener, ends the load.
     */
    private void handleDownloadResult(int result) {
        if (result == 0) {
            startDecompression();
        } else {
            callback.onError(gameInfo, result);
        }
    }

    private void updateDownloadPercent(int percent) {
        downloadPercent = percent;
        updateProgress();
    }

    /**
     * Maps status to one overall figure: 0 gives 98, below 4 gives 5, 4 scales downloadPercent to
     * 0 to 89, 5 gives 94, 6 gives 96, and anything else gives 4. Example: 50 percent downloaded
     * gives 50*89/100 = 44 with integer division. No branch reaches 100.
     */
    void updateProgress() {
        if (status == 0) {
            progress = 98;
        } else if (status < 4) {
            progress = 5;
        } else if (status == 4) {
            progress = (downloadPercent * 89) / 100;
        } else if (status == 5) {
            progress = 94;
        } else if (status == 6) {
            progress = 96;
        } else {
            progress = 4;
        }
        callback.onProgress(gameInfo, progress);
    }

    public void cancel() {
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Reports progress 5 for status 2; startDownload then moves status to 4 before enqueueing.
     */
    public void start() {
        this.status = 2;
        this.progress = 0;
        this.downloadPercent = 0;
        updateProgress();
        startDownload();
    }

    /**
     * Turns library callbacks into a percent. length starts at 1, so a progress call before
     * infoReady divides by 1.
     */
    class ResDownloadListener extends DownloadListener4WithSpeed {
        long offset = 0, length = 1;
        GameResLoader loader;
        public ResDownloadListener(GameResLoader loader) {
            this.loader = loader;
        }

        @Override
        public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo block, @NonNull SpeedCalculator speed) {

        }

        @Override
        public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
            offset = info.getTotalOffset();
            length = info.getTotalLength();
            Logger2.debug("GameStart", "GameResLoader info ready:offset " + offset + " length:" + length);
            // Offsets at or past the length are pulled to length-1, capping the percent at 99
            // until taskEnd. Example: offset 500 of length 1000 gives 50.
            if (offset >= length)
                offset = length-1;
            loader.updateDownloadPercent((int) (offset * 100 / (length)));
        }

        @Override
        public void taskStart(@NonNull DownloadTask task) {

        }

        @Override
        public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaders) {

        }

        @Override
        public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaders) {

        }

        @Override
        public void progressBlock(@NonNull DownloadTask task, int blockIndex, long increaseBytes, @NonNull SpeedCalculator speed) {

        }

        @Override
        public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator speed) {
            // Only the offset changes; length keeps the value from infoReady.
            offset = currentOffset;
            Logger2.debug("GameStart", "GameResLoader download info ready:offset " + offset + " length:" + length);
            if (offset >= length)
                offset = length-1;
            loader.updateDownloadPercent((int) (offset * 100 / (length)));
        }


        /**
         * Only COMPLETED continues to decompression. Every other end cause, including a cancel, is
         * reported as 10, and the partial file is then deleted.
         */
        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator speed) {
            if (cause == EndCause.COMPLETED) {
                loader.handleDownloadResult(0);
            } else {
                loader.handleDownloadResult(10);
                Logger2.error("GameStart", "GameResLoader taskEnd error:" + cause + ", realCause=" + realCause);
                File deleteFile = task.getFile();
                if (deleteFile != null && deleteFile.exists()) {
                    deleteFile.delete();
                }
            }
        }
    }

    /**
     * Carries the result code from the IO thread to the main-thread consumer; the loader reference
     * is not read there.
     */
    class DecompressResult {
        public GameResLoader loader;
        public int code;

        public DecompressResult(GameResLoader loader, int code) {
            this.loader = loader;
            this.code = code;
        }
    }
}
