package hostutil;

import okhttp3.internal.Util;

/**
 * Tells how a request's host may be swapped for a resolved address.
 */
public class HostUtil {

    /**
     * True when the host is itself an IP address: then the url can take the new address in its
     * place, as no host name is lost for the Host header or the TLS check. A host name is kept
     * in the url and mapped to the address instead.
     */
    public static boolean canReplaceHostDirectly(String host) {
        return Util.verifyAsIpAddress(host);
    }
}
