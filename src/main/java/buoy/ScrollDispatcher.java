/*
 * Shared hub that forwards list scroll distances and top-edge changes to every registered
 * ScrollListener. It also offers a time-based throttle check and a test for whether a RecyclerView
 * is scrolled near its top.
 */
package buoy;

import androidx.collection.ArraySet;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Set;

/**
 * 将列表滚动事件分发给已注册的监听器
 */
public class ScrollDispatcher {

    private static volatile ScrollDispatcher instance;
    /**
     * Being a set, it keeps one entry when the same listener is added twice.
     */
    private final Set<ScrollListener> listeners = new ArraySet<>();
    private static long lastCallTime;//上次调用时间

    public static ScrollDispatcher getInstance() {
        if (instance == null) {
            synchronized (ScrollDispatcher.class) {
                if (instance == null) {
                    instance = new ScrollDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 去重频繁调用的API
     */
    public static boolean isThrottled(long throttledTime) {
        // Any throttledTime below 3000 clears the stored time, so that call is never throttled.
        // Otherwise, a call within 1000 ms of the last recorded one returns true and leaves the
        // record unchanged; for example, two calls 600 ms apart, each passing 5000, give false and
        // then true.
        if (throttledTime < 3000L) {
            lastCallTime = 0L;
        }

        long now = System.currentTimeMillis();
        if ((now - lastCallTime) < 1000L) {
            return true;
        }
        lastCallTime = now;
        return false;
    }

    public boolean isNearTop(RecyclerView targetList) {
        return targetList.computeVerticalScrollOffset() < 100;
    }

    public void addListener(ScrollListener listener) {
        listeners.add(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void notifyScrolled(int dy) {
        for (ScrollListener listener : listeners) {
            listener.onScrolled(dy);
        }
    }

    public void notifyEdgeChanged(boolean reachedTop) {
        for (ScrollListener listener : listeners) {
            listener.onEdgeChanged(reachedTop);
        }
    }

}
