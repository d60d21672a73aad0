// Stand-in for the HTTP DNS SDK's HttpDnsEnv: the server environment and region, and the keys under which requests carry DNS options.
package com.heytap.httpdns.env;

public class HttpDnsEnv {

    /** Names of the per-request DNS options. */
    public static final class Keys {

        private Keys() {
        }

        public static String forceLocalKey() {
            return "httpdns.force_local";
        }

        public static String domainUnitKey() {
            return "httpdns.domain_unit";
        }

        public static String dnUnitSetKey() {
            return "httpdns.dn_unit_set";
        }
    }

    private final ApiEnv apiEnv;
    private final String region;

    public HttpDnsEnv(ApiEnv apiEnv, String region) {
        this.apiEnv = apiEnv;
        this.region = region;
    }

    public ApiEnv getApiEnv() {
        return apiEnv;
    }

    public String getRegion() {
        return region;
    }
}
