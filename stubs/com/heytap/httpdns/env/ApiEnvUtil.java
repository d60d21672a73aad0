// Stand-in for the network SDK's ApiEnvUtil: questions about an ApiEnv.
package com.heytap.httpdns.env;

public final class ApiEnvUtil {

    private ApiEnvUtil() {
    }

    /**
     * Whether the environment is a non-release (test or development) one.
     */
    public static boolean isTestEnv(ApiEnv env) {
        return env != ApiEnv.RELEASE;
    }
}
