package app.download;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import oaps.download.DownloadInfo;

/**
 * The download states of the apps the store reported, by package name; every change is told to
 * the registered observers.
 */
public class DownloadCache {

    private static final DownloadCache INSTANCE = new DownloadCache();

    private final Map<String, DownloadInfo> infos = new HashMap<>();
    private final List<DownloadCacheObserver> observers = new CopyOnWriteArrayList<>();

    public static DownloadCache getInstance() {
        return INSTANCE;
    }

    public void addListener(DownloadCacheObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeListener(DownloadCacheObserver observer) {
        observers.remove(observer);
    }

    /**
     * Tells the observers of an added app when the package was not cached yet, otherwise of an
     * updated one.
     */
    public synchronized void put(String key, DownloadInfo info) {
        boolean added = infos.put(key, info) == null;
        for (DownloadCacheObserver observer : observers) {
            if (added) {
                observer.onAdded(key, info);
            } else {
                observer.onUpdated(key, info);
            }
        }
    }

    /**
     * A copy of the cached states.
     */
    public synchronized Map<String, DownloadInfo> getAll() {
        return new HashMap<>(infos);
    }

    /**
     * Caches the apps and tells the observers they were updated.
     */
    public synchronized void putAll(Map<String, DownloadInfo> apps) {
        if (apps == null || apps.isEmpty()) {
            return;
        }
        infos.putAll(apps);
        for (DownloadCacheObserver observer : observers) {
            observer.onUpdatedMap(apps);
        }
    }

    /**
     * Caches the apps and tells the observers they were added.
     */
    public synchronized void putAllMissing(Map<String, DownloadInfo> apps) {
        if (apps == null || apps.isEmpty()) {
            return;
        }
        infos.putAll(apps);
        for (DownloadCacheObserver observer : observers) {
            observer.onAddedMap(apps);
        }
    }
}
