// Stand-in for the cloud SDK's NetworkChecker: the host's answer to whether a network is available.
package com.heytap.nearx.net;

public interface NetworkChecker {

    boolean isNetworkAvailable();
}
