package app.download;

import java.util.Map;

import oaps.download.DownloadInfo;

/**
 * Hears the changes of the download cache: one app or a map of apps keyed by package name,
 * added, updated or deleted.
 */
public interface DownloadCacheObserver {

    void onAdded(String key, DownloadInfo info);

    void onUpdated(String key, DownloadInfo info);

    void onDeleted(String key, DownloadInfo info);

    void onAddedMap(Map<String, DownloadInfo> apps);

    void onUpdatedMap(Map<String, DownloadInfo> apps);

    void onDeletedMap(Map<String, DownloadInfo> apps);
}
