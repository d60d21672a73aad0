// Stand-in for the color support library's ArrayMap: androidx's ArrayMap under the kit's name.
package color.support.v4.util;

public class ArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> {
}
