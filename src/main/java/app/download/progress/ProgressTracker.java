/*
 * Tracks download progress for each task. onConnected snapshots each block's current offset and
 * the total into a ProgressInfo, onProgress adds byte increments to that snapshot, onBlockEnd
 * reports a finished block, and onTaskEnd removes the record. One task's record sits in lastInfo
 * and all others sit in infos, keyed by task id; getInfo checks lastInfo first. An installed
 * interceptor can replace each new record through createInfo, and it stops an event from reaching
 * the callback by returning true.
 */
package app.download.progress;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.download.breakpoint.BlockInfo;
import app.download.breakpoint.BlockSegment;

import com.liulishuo.okdownload.a_2;
import com.liulishuo.okdownload.core.cause.EndCause;

public class ProgressTracker {

    /** 进度回调 */
    ProgressCallback callback;
    //存储下载进度信息
    private final SparseArray<ProgressInfo> infos = new SparseArray<>();
    @Nullable ProgressInfo lastInfo;
    private ProgressInterceptor interceptor;


    /**
     * Copies each block's current offset into a new map. For example, three blocks at offsets 0,
     * 100 and 50 give {0:0, 1:100, 2:50}, and the total comes from getTotalOffset.
     */
    private synchronized ProgressInfo createInfo(final @NonNull BlockInfo task) {
        SparseArray<Long> blocks = new SparseArray<>();
        for (int id = 0; id < task.getBlockCount(); ++id) {
            blocks.put(id, task.getBlock(id).getCurrentOffset());
        }

        ProgressInfo info = new ProgressInfo(task, task.getTotalOffset(), blocks);
        if (interceptor != null) {
            info = interceptor.createInfo(info);
        }
        // lastInfo is taken only when it is empty or already holds this same task. A different
        // task goes into infos, so the slot stays with its task until onTaskEnd clears it.
        if (lastInfo != null && lastInfo.task.getId() != task.getId()) {
            infos.put(task.getId(), info);
        } else {
            infos.remove(task.getId());
            lastInfo = info;
        }
        return info;
    }

    public  void onProgress(a_2 task, int blockIndex, long increaseBytes) {
        // Progress for a task that has no record from onConnected is dropped.
        ProgressInfo info = getInfo(task.m());
        if (info == null) return;

        // The block and total counts grow by the same increment before the interceptor runs, so an
        // interceptor that consumes the event still sees the new figures. For example, block 1 at
        // 100 plus 20 becomes 120, and a total of 150 becomes 170.
        long blockBytes = info.blockLengths.get(blockIndex) + increaseBytes;
        info.blockLengths.put(blockIndex, blockBytes);
        info.totalLength += increaseBytes;

        if (interceptor != null) {
            // A true return means the interceptor has handled the event, and the callback is
            // skipped.
            if (interceptor.interceptProgress(task, blockIndex, increaseBytes, info)) {
                return;
            }
        }

        if (callback != null) {
            // The callback gets the block's accumulated count, not the increment.
            callback.onProgress(task, blockIndex, blockBytes);
            callback.onTotalProgress(task, info.totalLength);
        }
    }

    public  void onBlockEnd(a_2 task, int blockIndex) {
        ProgressInfo info = getInfo(task.m());
        if (info == null) {
            return;
        }

        if (interceptor != null) {
            if (interceptor.interceptBlockEnd(task, blockIndex, info)) {
                return;
            }
        }
        //回调给最上层
        if (callback != null) {
            // The block segment comes from the BlockInfo captured at connect time, at this index.
            callback.onBlockEnd(task, blockIndex, info.task.getBlock(blockIndex));
        }
    }

    public synchronized ProgressInfo getInfo(int taskId) {
        // When the id matches, lastInfo wins over infos. An unknown id yields null.
        return lastInfo != null && lastInfo.task.getId() == taskId ?
                lastInfo :
                infos.get(taskId);
    }

    public void onConnected(a_2 task, @NonNull BlockInfo blockInfo, boolean isResuem) {
        // Every connect, resumes included, builds a fresh record that replaces any earlier one for
        // the same task id.
        ProgressInfo info = createInfo(blockInfo);
        if (interceptor != null) {
            if(interceptor.interceptConnected(task, blockInfo, isResuem, info))
                return;
        }

        if (callback != null) {
            callback.onConnected(task, blockInfo, isResuem, info);
        }
    }

    public void setInterceptor(@NonNull ProgressInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void setCallback(@NonNull ProgressCallback callback) {
        this.callback = callback;
    }

    /** 关于下载结束的监听 */
    public synchronized void onTaskEnd(a_2 task, EndCause cause,
                                       @Nullable Exception error) {
        int taskId = task.m();
        ProgressInfo info;
        // The record is taken out of whichever store holds it, so later events for this task find
        // nothing until it connects again.
        if (lastInfo != null && lastInfo.task.getId() == taskId) {
            info = lastInfo;
            lastInfo = null;
        } else {
            info = infos.get(taskId);
            infos.remove(taskId);
        }

        // A task that ends without ever connecting still gets a zero-length record built from the
        // task's own fields. That record is passed through the interceptor's createInfo so the
        // interceptor receives the type it builds.
        if (info == null) {
            info = new ProgressInfo(new BlockInfo(task.m(), task.z(), task.q(), task.l()),
                    0, new SparseArray<Long>());
            if (interceptor != null) {
                info = interceptor.createInfo(info);
            }
        }

        if (interceptor != null) {
            if (interceptor.interceptTaskEnd(task, cause, error, info)) {
                return;
            }
        }

        if (callback != null) {
            callback.onTaskEnd(task, cause, error, info);
        }
    }

    /**
     * A mutable record: onProgress updates totalLength and blockLengths in place, and blockLengths
     * is keyed by block index.
     */
    public static class ProgressInfo {
        BlockInfo task;
        long totalLength;
        SparseArray<Long> blockLengths;

        ProgressInfo(@NonNull BlockInfo task, long totalLength, @NonNull SparseArray<Long> blockLengths) {
            this.task = task;
            this.totalLength = totalLength;
            this.blockLengths = blockLengths;
        }
    }


    /**
     * Each intercept method returns true to keep the event from ProgressCallback. createInfo may
     * return a subclass, which the tracker then stores and passes back in every later event.
     */
    public interface ProgressInterceptor {

        boolean interceptConnected(a_2 task, @NonNull BlockInfo blockInfo, boolean isResume,
                                   @NonNull ProgressInfo info);
        //创建进度
        ProgressInfo createInfo(ProgressInfo info);
        //进行进度回调
        boolean interceptProgress(@NonNull a_2 task, int blockIndex, long increaseBytes,
                                  @NonNull ProgressInfo info);
        //回调下载结束进度
        boolean interceptBlockEnd(a_2 task, int blockIndex, ProgressInfo info);

        boolean interceptTaskEnd(a_2 task, EndCause cause, @Nullable Exception error,
                                 @NonNull ProgressInfo info);
    }


    /**
     * Receives only the events the interceptor did not consume. onProgress carries a block's
     * accumulated bytes, and onTotalProgress carries the running total.
     */
    public interface ProgressCallback {
        //进度链接
        void onConnected(a_2 task, @NonNull BlockInfo blockInfo, boolean isResume,
                         @NonNull ProgressInfo info);

        //下载结束
        void onTaskEnd(a_2 task, EndCause cause, @Nullable Exception error,
                       @NonNull ProgressInfo info);

        //进度回调
        void onProgress(a_2 task, int blockIndex, long cacheBytes);

        //进度回调
        void onTotalProgress(a_2 task, long totalLength);

        //结束
        void onBlockEnd(a_2 task, int blockIndex, BlockSegment info);
    }
}
