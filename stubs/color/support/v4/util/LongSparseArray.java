// Stand-in for the color support library's LongSparseArray: androidx's LongSparseArray under the kit's name.
package color.support.v4.util;

public class LongSparseArray<E> extends androidx.collection.LongSparseArray<E> {
}
