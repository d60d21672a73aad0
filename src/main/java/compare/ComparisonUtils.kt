/*
 * Offers a static null-safe comparison that orders null before any value, so compare(null, 5)
 * returns -1.
 */
package compare

public open class ComparisonUtils {
    public companion object {
        @JvmStatic
        public fun <T : Comparable<T>> compare(a: T?, b: T?): Int {
            if (a === b) return 0 // Same instance, or both null
            if (a === null) return -1
            if (b === null) return +1
            return a.compareTo(b)
        }
    }
}
