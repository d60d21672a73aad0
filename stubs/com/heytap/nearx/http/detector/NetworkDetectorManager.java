// Stand-in for the network detector's NetworkDetectorManager: the network detector of one cloud product; no detection server is configured here, so it runs no probes.
package com.heytap.nearx.http.detector;

public class NetworkDetectorManager {

    private final String productId;

    public NetworkDetectorManager(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
