/*
 * Passes both Comparable values to ComparisonUtils.compare and returns its result unchanged.
 */
package compare;

public final class ComparableUtil extends ComparisonExtras {

    public static int compare(Comparable comparable, Comparable comparable1) {
        return ComparisonUtils.compare(comparable, comparable1);
    }
}
