package app.network2;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;

/**
 * Remembers the IP address each host was last reached at, so a failed request can be sent again
 * straight to that address.
 */
public class AddressReporter {

    private static final Map<String, String> addresses = new ConcurrentHashMap<>();

    private AddressReporter() {
    }

    public static void report(InetAddress address) {
        if (address == null || address.getHostName() == null || address.getHostAddress() == null) {
            return;
        }
        addresses.put(address.getHostName(), address.getHostAddress());
    }

    /**
     * The address the url's host was last reached at, or null when it was never reached or the
     * url is no http(s) url.
     */
    public static String extractHost(String url) {
        HttpUrl httpUrl = url != null ? HttpUrl.parse(url) : null;
        return httpUrl != null ? addresses.get(httpUrl.host()) : null;
    }
}
