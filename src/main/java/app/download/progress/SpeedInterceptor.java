/*
 * Adds speed measurement on top of ProgressTracker. createInfo wraps each record in a SpeedInfo
 * holding one SpeedCalculator per block plus one for the total, progress events feed bytes into
 * those calculators, and block or task end resets them. Every intercept method returns true, so
 * once this interceptor is installed all reporting goes through SpeedCallback instead of the
 * tracker's callback. The SpeedInfo casts hold for records the tracker built while this
 * interceptor was installed.
 */
package app.download.progress;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.download.breakpoint.BlockInfo;
import app.download.breakpoint.BlockSegment;

import com.liulishuo.okdownload.a_2;
import com.liulishuo.okdownload.core.cause.EndCause;

import download.SpeedCalculator;

/**
 * 进行相关的速度监听
 */
public class SpeedInterceptor implements  ProgressTracker.ProgressInterceptor{

    //速度回调
    private SpeedCallback callback;

    @Override
    public boolean interceptConnected(a_2 task, @NonNull BlockInfo blockInfo, boolean isResume, @NonNull ProgressTracker.ProgressInfo info) {
        if (callback != null) {
            // The event is consumed even when no SpeedCallback is set.
            callback.onConnected(task, blockInfo, isResume, (SpeedInfo) info);
        }
        return true;
    }

    @Override
    public ProgressTracker.ProgressInfo createInfo(ProgressTracker.ProgressInfo info) {
        return new SpeedInfo(info);
    }

    @Override
    public boolean interceptProgress(@NonNull a_2 task, int blockIndex, long increaseBytes,
                                     @NonNull ProgressTracker.ProgressInfo info) {
        SpeedInfo speedInfo = (SpeedInfo) info;
        // The same increment feeds both the block's calculator and the total calculator, so the
        // two see identical byte streams.
        speedInfo.blockSpeeds.get(blockIndex).addBytes(increaseBytes);
        speedInfo.totalSpeed.addBytes(increaseBytes);

        if (callback != null) {
            // The block's byte count comes from blockLengths, which the tracker has already raised
            // by this increment.
            callback.onBlockProgress(task, blockIndex, info.blockLengths.get(blockIndex), speedInfo.getBlockSpeed(blockIndex));
            callback.onTotalProgress(task, info.totalLength, speedInfo.totalSpeed);
        }
        return true;
    }

    @Override
    public boolean interceptBlockEnd(a_2 task, int blockIndex, ProgressTracker.ProgressInfo info) {
        SpeedInfo speedInfo = (SpeedInfo) info;
        SpeedCalculator speed = speedInfo.blockSpeeds.get(blockIndex);
        // The block's calculator is reset before the callback receives it.
        speed.reset();

        if (callback != null) {
            callback.onBlockEnd(task, blockIndex, info.task.getBlock(blockIndex), speedInfo.getBlockSpeed(blockIndex));
        }
        return true;
    }

    @Override
    public boolean interceptTaskEnd(a_2 task, EndCause cause, @Nullable Exception error, @NonNull ProgressTracker.ProgressInfo info) {
        SpeedInfo speedInfo = (SpeedInfo) info;
        // The total calculator is reset before onTaskEnd hands it to the callback.
        speedInfo.totalSpeed.reset();

        if (callback != null) {
            callback.onTaskEnd(task, cause, error, speedInfo.totalSpeed);
        }
        return true;
    }


    public void setCallback(SpeedCallback callback) {
        this.callback = callback;
    }

    /**
     * Reuses the wrapped record's BlockInfo and blockLengths map by reference, so the tracker's
     * updates land in this object's data.
     */
    public static class SpeedInfo extends ProgressTracker.ProgressInfo {
        final SpeedCalculator totalSpeed = new SpeedCalculator();
        final SparseArray<SpeedCalculator> blockSpeeds = new SparseArray<>();

        public SpeedInfo(ProgressTracker.ProgressInfo fetched) {
            super(fetched.task, fetched.totalLength, fetched.blockLengths);
            // Adds one calculator for each block index from 0 to getBlockCount() - 1, matching the
            // keys the tracker put into blockLengths at connect time.
            for (int i = 0; i < this.task.getBlockCount(); i++) {
                blockSpeeds.put(i, new SpeedCalculator());
            }
        }

        public SpeedCalculator getBlockSpeed(int blockIndex) {
            return blockSpeeds.get(blockIndex);
        }
    }


    /**
     * Speed-aware replacement for ProgressCallback. Each method pairs a byte figure with the
     * SpeedCalculator that measured it.
     */
    public interface  SpeedCallback {

        void onConnected(@NonNull a_2 task, @NonNull BlockInfo blockInfo,
                         boolean isFromBreakpoint, @NonNull SpeedInfo info);

        void onBlockProgress(@NonNull a_2 task, int blockIndex, long currentOffset,
                             @NonNull SpeedCalculator blockSpeed);

        void onBlockEnd(@NonNull a_2 task, int blockIndex, BlockSegment info,
                        @NonNull SpeedCalculator blockSpeed);

        void onTotalProgress(@NonNull a_2 task, long totalOffset, @NonNull SpeedCalculator totalSpeed);

        void onTaskEnd(@NonNull a_2 task, @NonNull EndCause cause, @Nullable Exception realCause,
                       @NonNull SpeedCalculator speed);
    }


}
