// Stand-in for the color support library's Pools: androidx's object pools under the kit's name.
package color.support.v4.util;

public final class Pools {

    private Pools() {
    }

    public interface Pool<T> extends androidx.core.util.Pools.Pool<T> {
    }

    public static class SimplePool<T> extends androidx.core.util.Pools.SimplePool<T> implements Pool<T> {

        public SimplePool(int maxPoolSize) {
            super(maxPoolSize);
        }
    }
}
