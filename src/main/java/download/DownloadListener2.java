/*
 * Declares the callbacks for an okdownload DownloadTask across its life. These cover the task
 * start and end, a trial connection, per-block connection and fetch stages, and resume decisions.
 * Per-block callbacks carry a non-negative block index, and byte counts are non-negative.
 */
package download;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import downloadinfo.BlockInfo;

import java.util.List;
import java.util.Map;

public interface DownloadListener2 {

    void taskStart(@NonNull DownloadTask task);

    /**
     * cause gives the end reason, and realCause may be null when there is no exception.
     */
    void taskEnd(@NonNull DownloadTask task,
            @NonNull EndCause cause,
            @Nullable Exception realCause);

    /**
     * Is reported for one block at a time, with increaseBytes as the amount passed for this call.
     */
    void fetchProgress(@NonNull DownloadTask task, @IntRange(from = 0) int blockIndex,
            @IntRange(from = 0) long increaseBytes);

    void fetchStart(@NonNull DownloadTask task, @IntRange(from = 0) int blockIndex,
            @IntRange(from = 0) long contentLength);

    void fetchEnd(@NonNull DownloadTask task, @IntRange(from = 0) int blockIndex,
            @IntRange(from = 0) long contentLength);

    /**
     * The trial connection has no block index, unlike connectStart and connectEnd, which are per
     * block.
     */
    void connectTrialStart(@NonNull DownloadTask task,
            @NonNull Map<String, List<String>> requestHeaderFields);

    void connectEnd(@NonNull DownloadTask task,
            @IntRange(from = 0) int blockIndex,
            int responseCode,
            @NonNull Map<String, List<String>> responseHeaderFields);

    void connectTrialEnd(@NonNull DownloadTask task,
            int responseCode,
            @NonNull Map<String, List<String>> responseHeaderFields);

    /**
     * Receives the block info and the reason the existing progress could not be resumed.
     */
    void resumeFailed(@NonNull DownloadTask task, @NonNull BlockInfo blockInfo,
            @NonNull ResumeFailedCause cause);

    void connectStart(@NonNull DownloadTask task, @IntRange(from = 0) int blockIndex,
            @NonNull Map<String, List<String>> requestHeaderFields);

    /**
     * Receives the block info for a task whose download starts from the beginning.
     */
    void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BlockInfo blockInfo);
}
