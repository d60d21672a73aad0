/*
 * Null-safe emptiness check where a null list and an empty list both count as empty.
 */
package app.util3;

import java.util.List;

/**
 * list 相关util
 * 
 */
public class ListUtils {

	public static <E> boolean isNullOrEmpty(List<E> dataList) {
		return dataList == null || dataList.isEmpty();
	}

}
