/*
 * Treats a null list the same as an empty one.
 */
package app.http2;

import java.util.List;

public class ListUtils {

    public static <T> boolean isListEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }
}
