/*
 * Extends AuthResColor with progress callbacks: removal of a task, the end of a task with its
 * cause and optional exception, the end of a batch of ids, and bytes added to one block.
 */
package app.download.breakpoint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.core.cause.EndCause;

/**
 * Breakpoint storage that also receives task and block progress callbacks.
 */
public interface BreakpointStore extends AuthResColor {

    void onTaskRemoved(int id);

    void onTaskEnd(int id, @NonNull EndCause cause, @Nullable Exception realCause);

    void onBatchEnd(int[] ids);

    void onBlockProgress(@NonNull BlockInfo blockInfo, int blockIndex,
                         long increaseBytes);
}
