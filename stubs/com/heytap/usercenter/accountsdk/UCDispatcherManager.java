// Stand-in for the account SDK's UCDispatcherManager: keeps the statistic dispatchers the program registers, by key (null for the default one).
package com.heytap.usercenter.accountsdk;

import java.util.HashMap;
import java.util.Map;

public class UCDispatcherManager {

    private static final UCDispatcherManager INSTANCE = new UCDispatcherManager();

    private final Map<String, UCIStatisticsDispatcher> dispatchers = new HashMap<>();

    public static UCDispatcherManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String key, UCIStatisticsDispatcher dispatcher) {
        dispatchers.put(key, dispatcher);
    }
}
