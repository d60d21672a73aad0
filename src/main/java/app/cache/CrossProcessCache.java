package app.cache;

import core.ComponentLifecycle;

/**
 * The statistics cache of the main process as the other processes reach it through qgipc: they
 * read and write the main process's values under the same keys.
 */
public interface CrossProcessCache extends ComponentLifecycle {

    String get(String key);

    void put(String key, String value);
}
