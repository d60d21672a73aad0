// Stand-in for the account SDK's CollectionFactory: makes collections.
package com.platform.usercenter.common.lib.utils;

import java.util.HashSet;

public class CollectionFactory {

    public static <T> HashSet<T> newHashSet() {
        return new HashSet<>();
    }
}
