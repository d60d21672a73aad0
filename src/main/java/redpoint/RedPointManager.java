/*
 * Single shared entry point for red points. It owns a RedPointTree that resolves slash-separated
 * keys to nodes, a RedPointStore holding persisted flags and counts, and a
 * ServerRedPointCalculator. initTree must run before any key-based method finds a node; until then
 * lookups return null and the store ignores them. register hands the internal callback to the
 * calculator, which turns each reported change into a store update and then forwards it to the
 * weakly held observer.
 */
package redpoint;

import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointCalculateType;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import java.lang.ref.WeakReference;

public class RedPointManager {
    private static RedPointManager instance;
    /**
     * 0 means shouldRefresh has not yet been called.
     */
    private long lastRefreshTime = 0;
    private WeakReference<RedPointObserver> observerRef;
    private final RedPointTree tree;
    private final RedPointStore store;
    private final ServerRedPointCalculator calculator;
    private final RedPointCallback callback = new RedPointCallback() {
        @Override
        public void onChanged(String key, boolean isHidden, int date, RedPointCalculateType calculateType) {
            // A true isHidden with type NONE flags the key and its unflagged ancestors; with any
            // other type the count is recalculated and propagated; false clears the flag through
            // showNode.
            if (isHidden) {
                if (calculateType == RedPointCalculateType.NONE) {
                    clearPoint(key);
                } else {
                    updateCount(key, date, calculateType);
                }
            } else {
                removePoint(key);
            }
            // The observer is held weakly, so a collected observer is skipped silently.
            if (observerRef != null) {
                RedPointObserver observer = observerRef.get();
                if (observer != null) {
                    observer.onRedPointChanged(key, isHidden, date, calculateType);
                }
            }
        }
    };

    private RedPointManager() {
        store = new RedPointStore();
        tree = new RedPointTree();
        calculator = new ServerRedPointCalculator(store);
    }

    public static synchronized RedPointManager getInstance() {
        if (instance == null) {
            instance = new RedPointManager();
        }
        return instance;
    }

    public interface RedPointListener {
        void onChanged();
    }

    public void removePoint(String key) {
        RedPointNode node = this.tree.findNode(key);
        this.store.showNode(node);
    }

    public void register() {
        this.calculator.fetchRedPoints(callback);
    }

    public void unregister(String key) {
        this.calculator.checkSingleModulePoint(callback, key);
    }

    /**
     * Queries the red points of the given comma-separated reminder types again.
     */
    public void requestRedPoints(String types) {
        unregister(types);
    }

    public int getCount(String key) {
        RedPointNode node = this.tree.findNode(key);
        return this.store.countOf(node);
    }

    public void initTree() {
        try {
            this.tree.buildDefaultTree();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasDot(String key) {
        RedPointNode node = this.tree.findNode(key);
        return this.store.isNodeHidden(node);
    }

    public boolean shouldRefresh(long currentTime) {
        // The config value is in seconds: 60 gives 60000 ms, so after a last refresh at 1000 a
        // call at 62000 returns true and stores 62000, while a call at 61000 returns false.
        long interval = CommonConfigUtil.getReqRedPointRefreshTimeDiffer() * 1000L;
        long delta = currentTime - lastRefreshTime;
        // The first call only records the time and reports no refresh.
        if (lastRefreshTime == 0) {
            lastRefreshTime = currentTime;
            return false;
        }
        if (delta > interval) {
            lastRefreshTime = currentTime;
            return true;
        }
        return false;
    }

    public boolean isHidden(String key) {
        // Reads the flag map by the raw key, so it works even before initTree.
        return this.store.isFlagged(key);
    }

    public void subscribe(int angleType, RedPointListener listener) {
        this.calculator.reportRemind(angleType, listener);
    }

    /**
     * Rewrites the node's current count so that parent totals are summed again under the new
     * hidden value.
     */
    public void setFlag(String key, boolean isHidden) {
        RedPointNode node = this.tree.findNode(key);
        this.store.setHidden(node, isHidden);
        int currentCount = this.store.countOf(node);
        this.store.updateNodeCount(node, currentCount);
    }

    public void setObserver(RedPointObserver observer) {
        this.observerRef = new WeakReference<>(observer);
    }

    public void clearPoint(String key) {
        RedPointNode node = this.tree.findNode(key);
        this.store.hideAncestors(node);
    }

    public void updateCount(String key, int date, RedPointCalculateType calculateType) {
        int newCount = this.calculator.calculate(key, date, calculateType);
        RedPointNode node = this.tree.findNode(key);
        this.store.updateNodeCount(node, newCount);
    }
}
