// Stand-in for the HTTP DNS SDK's HttpDnsRegistry: keeps the listeners told when HTTP DNS host lists load.
package com.heytap.httpdns;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.ListCallback;

public final class HttpDnsRegistry {

    private static final List<ListCallback> LISTENERS = new CopyOnWriteArrayList<>();

    private HttpDnsRegistry() {
    }

    public static void register(ListCallback listener) {
        LISTENERS.add(listener);
    }

    /** Tells every listener that these hosts were loaded. */
    public static void notifyNamesLoaded(List<String> hosts) {
        for (ListCallback listener : LISTENERS) {
            listener.onNamesLoaded(hosts);
        }
    }
}
