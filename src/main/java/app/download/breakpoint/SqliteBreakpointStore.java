/*
 * Writes through to a database-backed store while serving every lookup from a
 * MemoryBreakpointStore. At construction the memory store is seeded with the infos and filenames
 * read from sqliteStore. Each change is applied to memory first and then persisted, so ids
 * assigned in memory are the ones written.
 */
package app.download.breakpoint;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;

import downloadcore.DebugLogger;

import java.io.IOException;

public class SqliteBreakpointStore implements BreakpointStore {

    protected final MemoryBreakpointStore memoryStore;
    protected final AccountManager sqliteStore;

    public SqliteBreakpointStore(Context context) {
        // The application context is used so this store does not keep the passed context alive.
        this.sqliteStore = new AccountManager(context.getApplicationContext());
        this.memoryStore = new MemoryBreakpointStore(
                this.sqliteStore.getInfos(), this
                .sqliteStore.getFilenames());
    }

    @NonNull
    @Override
    public BlockInfo createInfo(@NonNull DownloadTask task) throws IOException {
        // The memory store assigns the id first; if insert throws, the info stays in memory but
        // not in the database.
        final BlockInfo info = memoryStore.createInfo(task);
        this.sqliteStore.insert(info);
        return info;
    }

    @Override
    public boolean updateInfo(@NonNull BlockInfo info) throws IOException {
        final boolean result = memoryStore.updateInfo(info);
        // The database update runs even when the memory store reported false for an unknown id.
        this.sqliteStore.update(info);
        final String filename = info.getFilename();
        DebugLogger.log("BreakpointStoreOnSQLite", "update " + info);
        if (info.isFilenameFromResponse() && filename != null) {
            this.sqliteStore.saveFilename(info.getUrl(), filename);
        }
        return result;
    }

    @Override
    public int findId(@NonNull DownloadTask task) {
        return memoryStore.findId(task);
    }

    @Override
    public void onTaskRemoved(int id) {
        this.memoryStore.onTaskRemoved(id);
    }

    @Override
    public void onTaskEnd(int id, @NonNull EndCause cause, @Nullable Exception realCause) {
        this.memoryStore.onTaskEnd(id, cause, realCause);
        // Only a completed task is deleted from the database, matching the memory store's
        // onTaskEnd.
        if (cause == EndCause.COMPLETED) this.sqliteStore.remove(id);
    }

    @Override
    public void onBatchEnd(int[] ids) {
    }

    @Override
    @Nullable
    public String findFilename(String url) {
        return memoryStore.findFilename(url);
    }

    @Nullable
    @Override
    public BlockInfo get(int id) {
        return memoryStore.get(id);
    }

    @Nullable
    @Override
    public BlockInfo findAnotherInfo(@NonNull DownloadTask task, @NonNull BlockInfo thisInfo) {
        return this.memoryStore.findAnotherInfo(task, thisInfo);
    }

    @Override
    public void onBlockProgress(@NonNull BlockInfo info, int blockIndex, long increaseBytes) {
        this.memoryStore.onBlockProgress(info, blockIndex, increaseBytes);
        // The offset is read after the memory store adds increaseBytes, so the database receives
        // the block's absolute offset rather than the increment.
        final long currentOffset = info.getBlock(blockIndex).getCurrentOffset();
        this.sqliteStore.updateBlock(info, blockIndex, currentOffset);
    }

    @Override
    public void remove(int id) {
        // Removal is applied to both stores, memory first.
        this.memoryStore.remove(id);
        this.sqliteStore.remove(id);
    }
}
