/*
 * Folds the six callbacks of the download cache observer into one abstract onChange, so a subclass
 * handles every kind of change in one place. Additions and updates pass their entries through
 * unchanged. Deletions first set each entry's status to DownloadStatus.UNINITIALIZED, so onChange
 * sees a deleted download as one that never started. Log lines before and after that reset are
 * printed only while Logger2 debug logging is on.
 */
package oaps.download;

import android.util.Log;

import com.cdo.oaps.api.download.DownloadStatus;

import app.download.DownloadCacheObserver;

import log.Logger2;

import java.util.Map;

/**
 * 对任意App监听者进行读取监听<p>
 */
public abstract class DownloadChangeListener implements DownloadCacheObserver {

    public DownloadChangeListener() {
    }

    /**
     * Called once for each entry; the map callbacks pass null values through, so info can be null
     * here.
     */
    public abstract void onChange(DownloadInfo info);

    @Override
    public void onAdded(String key, DownloadInfo info) {
        onChange(info);
    }

    @Override
    public void onUpdated(String key, DownloadInfo info) {
        onChange(info);
    }

    @Override
    public void onDeleted(String key, DownloadInfo info) {
        // Null deletions are dropped. The inner null checks below always pass.
        if (info != null) {
            if (Logger2.isDebug()) {
                // toString includes the current status, so the start and end lines show the status
                // before and after the reset.
                Log.d("ondelete: ", "start " + (info == null ? null : info.toString()));
            }

            if (info != null) {
                // Changes the passed object itself, so other holders of the same reference see the
                // new status.
                info.setStatus(DownloadStatus.UNINITIALIZED.index());
            }

            if (Logger2.isDebug()) {
                Log.d("ondelete: ", "end: " + (info == null ? null : info.toString()));
            }

            onChange(info);
        }
    }

    /**
     * Added maps are handled exactly like updates.
     */
    @Override
    public void onAddedMap(Map<String, DownloadInfo> apps) {
        onUpdatedMap(apps);
    }

    @Override
    public void onUpdatedMap(Map<String, DownloadInfo> apps) {
        // A null or empty map calls nothing; keys are ignored and only the values reach onChange.
        if (apps != null && !apps.isEmpty()) {
            for (DownloadInfo info : apps.values()) {
                onChange(info);
            }
        }
    }

    @Override
    public void onDeletedMap(Map<String, DownloadInfo> apps) {
        // Unlike onDeleted(), this still calls onChange() for null entries.
        if (apps != null && !apps.isEmpty()) {
            for (DownloadInfo info : apps.values()) {
                if (Logger2.isDebug()) {
                    Log.d("ondelete: ", "map start: " + (info == null ? null : info.toString()));
                }

                if (info != null) {
                    // The reset changes the map's own values, so the caller's map holds the
                    // UNINITIALIZED status afterwards.
                    info.setStatus(DownloadStatus.UNINITIALIZED.index());
                }

                if (Logger2.isDebug()) {
                    Log.d("ondelete: ", "map end: " + (info == null ? null : info.toString()));
                }

                onChange(info);
            }
        }
    }

}
