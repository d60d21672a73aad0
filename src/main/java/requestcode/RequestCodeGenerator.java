/*
 * Hands out request codes from a shared counter that cycles from 1 through 0xFFFFFF and then wraps
 * back to 1.
 */
package requestcode;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 统一生成requestCode
 */
public final class RequestCodeGenerator {
    // 保证线程安全的原子性递增到0xFFFFFF
    private static final AtomicInteger counter = new AtomicInteger(1);

    /**
     * Retries compare-and-set until no other thread changed the counter in between, then returns
     * the value seen before the increment. So the first call returns 1, and the call that returns
     * 0xFFFFFF stores 1 for the next call.
     */
    public static int nextCode() {
        int prev, next;
        do {
            prev = counter.get();
            next = prev + 1;
            // 超过上限时重置为1
            if (next > 0xFFFFFF) next = 1;
        } while (!counter.compareAndSet(prev, next));
        return prev;
    }
}
