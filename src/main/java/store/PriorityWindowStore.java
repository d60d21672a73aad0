package store;

import android.util.SparseArray;

import app.cache.item.PriorityItem;

/**
 * Keeps, per screen (the hash of its context), the one window that screen shows, so that a
 * window of lower priority never covers one of higher priority.
 */
public class PriorityWindowStore {

    private static final SparseArray<PriorityWindowStore> STORES = new SparseArray<>();

    private PriorityItem shown;

    public static synchronized PriorityWindowStore forHash(int hash) {
        PriorityWindowStore store = STORES.get(hash);
        if (store == null) {
            store = new PriorityWindowStore();
            STORES.put(hash, store);
        }
        return store;
    }

    /**
     * Asks whether the item may show now. It may when nothing is shown or the shown window has no
     * higher priority; the window it takes the place of hears {@link PriorityItem#beReplaced()}, and
     * the window let in hears {@link PriorityItem#onShow()}.
     */
    public synchronized boolean tryShow(PriorityItem item) {
        if (shown == item) {
            return true;
        }
        if (shown != null && shown.getPriority() > item.getPriority()) {
            return false;
        }
        PriorityItem replaced = shown;
        shown = item;
        if (replaced != null) {
            replaced.beReplaced();
        }
        item.onShow();
        return true;
    }

    /**
     * Hands a closed item back: when it is the shown window, the screen shows none any more.
     */
    public synchronized void release(PriorityItem item) {
        if (shown == item) {
            shown = null;
        }
    }
}
