// Stand-in for the account SDK's Lists: list checks.
package com.platform.usercenter.tools.datastructure;

import java.util.Collection;

public class Lists {

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
